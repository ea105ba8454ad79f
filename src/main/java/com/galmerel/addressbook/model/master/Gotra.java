/*
 * Groups gotra names into two lists, shwetambar and digambar, each made of single-name entries.
 */
package com.galmerel.addressbook.model.master;

import java.util.List;

public class Gotra {

    private List<GotraShwetambar> shwetambar;
    private List<GotraDigambar> digambar;

    public List<GotraShwetambar> getShwetambar() {
        return shwetambar;
    }

    public List<GotraDigambar> getDigambar() {
        return digambar;
    }
}
