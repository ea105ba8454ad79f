/*
 * List of business listings; each Result holds contact, address, opening-hours and description
 * text. Each also holds a list of Imagedatum entries with an id and an image URL. Every field is
 * read-only from here.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class BusinessRespoPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String businessid;
        private String userid;
        private String categoryname;
        private String title;
        private String name;
        /**
         * shortdescription and description are separate fields; neither is derived from the other.
         */
        private String shortdescription;
        private String description;
        private String phoneno;
        /**
         * Second phone number, independent of phoneno.
         */
        private String phoneno2;
        private String address;
        /**
         * The pincode is kept as text, so leading zeros survive.
         */
        private String pincode;
        private String city;
        private String state;
        private String website;
        /**
         * fromtime and totime are raw text; no time format and no from-before-to order is checked
         * here.
         */
        private String fromtime;
        private String totime;
        /**
         * workingdays is one string, not a list; any splitting is left to callers.
         */
        private String workingdays;
        private List<Imagedatum> imagedata;

        public String getBusinessid() {
            return businessid;
        }

        public String getUserid() {
            return userid;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getShortdescription() {
            return shortdescription;
        }

        public String getDescription() {
            return description;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public String getPhoneno2() {
            return phoneno2;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getWebsite() {
            return website;
        }

        public String getFromtime() {
            return fromtime;
        }

        public String getTotime() {
            return totime;
        }

        public String getWorkingdays() {
            return workingdays;
        }

        /**
         * Returns the stored list itself, so edits made through it change this object; null until
         * assigned.
         */
        public List<Imagedatum> getImagedata() {
            return imagedata;
        }

        /**
         * Distinct from the other Imagedatum classes in these packages, which hold different
         * fields.
         */
        public static class Imagedatum {

            private String id;
            private String imageurl;

            public String getId() {
                return id;
            }

            public String getImageurl() {
                return imageurl;
            }
        }
    }
}
