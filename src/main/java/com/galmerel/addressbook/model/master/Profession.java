/*
 * Holds one occupation name, mapped from the JSON key occupationname into the field
 * occupationName.
 */
package com.galmerel.addressbook.model.master;

import com.google.gson.annotations.SerializedName;

public class Profession {

    @SerializedName("occupationname")
    private String occupationName;

    public String getOccupationName() {
        return occupationName;
    }
}
