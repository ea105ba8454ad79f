package com.galmerel.addressbook.model;

public class CityVillage {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
