package com.galmerel.addressbook.model;

public class CastAreaTempModel {

    private String name;
    private int count;

    public CastAreaTempModel(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
