/*
 * One state entry of id, statename and count, all strings; count needs parsing before arithmetic.
 */
package com.galmerel.addressbook.model.master;

public class State {

    private String id;
    private String statename;
    private String count;

    public String getId() {
        return id;
    }

    public String getStatename() {
        return statename;
    }

    public String getCount() {
        return count;
    }
}
