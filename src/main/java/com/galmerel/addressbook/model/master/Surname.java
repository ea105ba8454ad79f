/*
 * Splits surname entries into shwetambar and digambar lists of Shwetambar and Digambar names.
 */
package com.galmerel.addressbook.model.master;

import java.util.List;

public class Surname {

    private List<Shwetambar> shwetambar;
    private List<Digambar> digambar;

    public List<Shwetambar> getShwetambar() {
        return shwetambar;
    }

    public List<Digambar> getDigambar() {
        return digambar;
    }
}
