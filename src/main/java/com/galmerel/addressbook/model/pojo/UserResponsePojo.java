/*
 * Carries a reply listing users: a status and message as text, a numeric user count, and a list of
 * users, each with id, names, area, phone and profile photo. Every value is read-only except the
 * nested Result's checked flag, which setChecked can change after the object exists, so a list can
 * mark users as selected.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class UserResponsePojo {

    private String status;
    private String message;
    /**
     * Unlike the text fields, the count is an int, so it reads 0 rather than null when it was
     * never set.
     */
    private int usercount;
    private List<Result> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getUsercount() {
        return usercount;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String name;
        private String fathername;
        private String surname;
        private String area;
        private String phone;
        private String profilephoto;
        /**
         * Starts false; it is the only field in this file with a setter.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFathername() {
            return fathername;
        }

        public String getSurname() {
            return surname;
        }

        public String getArea() {
            return area;
        }

        public String getPhone() {
            return phone;
        }

        public String getProfilephoto() {
            return profilephoto;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
