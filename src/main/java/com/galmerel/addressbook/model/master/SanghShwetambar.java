/*
 * Same shape as SanghDigambar: a single sanghname string.
 */
package com.galmerel.addressbook.model.master;

public class SanghShwetambar {

    private String sanghname;

    public String getSanghname() {
        return sanghname;
    }
}
