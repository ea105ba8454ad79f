/*
 * List of area entries, each with id, name and count strings plus a checked flag that callers can
 * toggle.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class AreaRespoPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String areaname;
        private String count;
        /**
         * Not read-only like the rest; as a boolean it starts false and changes in code only
         * through setChecked.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getCount() {
            return count;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
