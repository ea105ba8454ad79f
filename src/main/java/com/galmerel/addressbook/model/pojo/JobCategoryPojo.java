/*
 * Namespace for Result, which holds one category name string.
 */
package com.galmerel.addressbook.model.pojo;

public class JobCategoryPojo {

    public static class Result {

        private String categoryname;

        public String getCategoryname() {
            return categoryname;
        }
    }
}
