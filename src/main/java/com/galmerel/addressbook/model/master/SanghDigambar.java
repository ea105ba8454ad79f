/*
 * Holds one sangh name; the field name doubles as its JSON key.
 */
package com.galmerel.addressbook.model.master;

public class SanghDigambar {

    private String sanghname;

    public String getSanghname() {
        return sanghname;
    }
}
