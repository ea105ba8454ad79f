/*
 * Describes one notification through the nested Result: its type, its message, its creation date
 * as text, a user id, another user's id and a job type. The outer class has no fields or methods
 * of its own and only encloses Result.
 */
package com.galmerel.addressbook.model.pojo;

public class NotiRespoPojo {

    public static class Result {

        private String type;
        private String message;
        private String createddate;
        private String userid;
        private String otheruserid;
        private String jobtype;

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateddate() {
            return createddate;
        }

        public String getUserid() {
            return userid;
        }

        public String getOtheruserid() {
            return otheruserid;
        }

        public String getJobtype() {
            return jobtype;
        }
    }
}
