/*
 * Response carrying status and datetime strings and a list of SignUpRes.SignUpResult records, each
 * pairing a user with members. It also holds two lists of single-id objects, Deletemainmember and
 * Deletemember.
 */
package com.galmerel.addressbook.model;

import java.util.List;

public class GetListResPojo {

    private String status;
    private String datetime;
    /**
     * SignUpResult is a non-static inner class of SignUpRes.
     */
    private List<SignUpRes.SignUpResult> result;
    private List<Deletemainmember> deletemainmember;
    private List<Deletemember> deletemember;

    public String getStatus() {
        return status;
    }

    public String getDatetime() {
        return datetime;
    }

    public List<SignUpRes.SignUpResult> getResult() {
        return result;
    }

    public List<Deletemainmember> getDeletemainmember() {
        return deletemainmember;
    }

    public List<Deletemember> getDeletemember() {
        return deletemember;
    }
}
