/*
 * Wraps one id string, memberid, exposed only through a getter.
 */
package com.galmerel.addressbook.model;

public class Deletemember {

    private String memberid;

    public String getMemberid() {
        return memberid;
    }
}
