/*
 * Key/value string pair set once in the constructor; no method here changes it afterwards.
 */
package com.galmerel.addressbook.model;

public class JsonRequestModel {

    private String key;
    private String value;

    public JsonRequestModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
