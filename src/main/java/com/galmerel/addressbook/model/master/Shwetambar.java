/*
 * Holds one name string; Surname keeps lists of these.
 */
package com.galmerel.addressbook.model.master;

public class Shwetambar {

    private String name;

    public String getName() {
        return name;
    }
}
