/*
 * Splits sangh names into shwetambar and digambar lists of single-name entries.
 */
package com.galmerel.addressbook.model.master;

import java.util.List;

public class Sangh {

    private List<SanghShwetambar> shwetambar;
    private List<SanghDigambar> digambar;

    public List<SanghShwetambar> getShwetambar() {
        return shwetambar;
    }

    public List<SanghDigambar> getDigambar() {
        return digambar;
    }
}
