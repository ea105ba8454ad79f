package com.galmerel.addressbook.model;

import java.util.List;

public class AreaByCity {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String name;

        public String getName() {
            return name;
        }
    }
}
