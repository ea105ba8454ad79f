/*
 * List of category entries, each with an id, a name, an image string and an Integer count.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class BDCategoryPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String categoryname;
        private String image;
        /**
         * Integer, not int, so it can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer count;

        public String getId() {
            return id;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getImage() {
            return image;
        }

        public Integer getCount() {
            return count;
        }
    }
}
