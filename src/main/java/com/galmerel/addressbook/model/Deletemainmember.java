/*
 * Wraps one id string, mainmeberid; no shown code assigns it.
 */
package com.galmerel.addressbook.model;

public class Deletemainmember {

    private String mainmeberid;

    public String getMainmeberid() {
        return mainmeberid;
    }
}
