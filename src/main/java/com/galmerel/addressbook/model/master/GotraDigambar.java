/*
 * Holds a single gotra name, read from the JSON key gotraname into the camelCase field gotraName.
 */
package com.galmerel.addressbook.model.master;

import com.google.gson.annotations.SerializedName;

public class GotraDigambar {

    @SerializedName("gotraname")
    private String gotraName;

    public String getGotraName() {
        return gotraName;
    }
}
