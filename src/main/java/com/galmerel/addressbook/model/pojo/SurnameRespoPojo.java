/*
 * Wraps a list of surnames, each an id, a name and a count as strings. With only getters declared,
 * getResult stays null unless the field is filled from outside.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class SurnameRespoPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String name;
        private String count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
