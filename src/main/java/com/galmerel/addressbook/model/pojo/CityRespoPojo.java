/*
 * List of cities, each with an id, a name, two count strings and a settable checked flag.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class CityRespoPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String name;
        private String usercount;
        /**
         * bgusercount is a second count, kept separately from usercount; both are text and need
         * parsing for arithmetic.
         */
        private String bgusercount;
        /**
         * Starts false and changes in code only through setChecked.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsercount() {
            return usercount;
        }

        public String getBgusercount() {
            return bgusercount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
