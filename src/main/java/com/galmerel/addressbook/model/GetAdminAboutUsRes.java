/*
 * The outer class is only a namespace for the nested AboutUsAdminPojo, which holds four read-only
 * strings: name, city, phoneno and profileimage.
 */
package com.galmerel.addressbook.model;

public class GetAdminAboutUsRes {

    public static class AboutUsAdminPojo {

        private String name;
        private String city;
        private String phoneno;
        private String profileimage;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public String getProfileimage() {
            return profileimage;
        }
    }
}
