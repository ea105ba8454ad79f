/*
 * Full job postings: each Result holds job, company, salary, experience, contact and status text,
 * plus a list of Imagedatum entries carrying one image string each. Lowercase JSON keys for the
 * time category and the experience bounds are mapped to camelCase fields with @SerializedName.
 */
package com.galmerel.addressbook.model.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class JobDetailResPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String jobid;
        private String userid;
        private String jobtype;
        private String jobtitle;
        private String categoryname;
        private String companyname;
        /**
         * Maps jobtimecategory onto the camelCase jobTimeCategory; Gson matches keys
         * case-sensitively, so without the annotation the field stays null.
         */
        @SerializedName("jobtimecategory")
        private String jobTimeCategory;
        private String description;
        /**
         * The JSON key is spelled minexpirence; the annotation must keep that exact spelling for
         * the value to arrive.
         */
        @SerializedName("minexpirence")
        private String minExpirence;
        @SerializedName("maxexpirence")
        private String maxExpirence;
        /**
         * Salary and experience bounds are strings; nothing checks min against max, so compare
         * them only after parsing.
         */
        private String minsalary;
        private String maxsalary;
        private String name;
        private String city;
        private String address;
        private String website;
        private String phoneno;
        private String email;
        /**
         * resume is a single string; its contents are not interpreted here.
         */
        private String resume;
        /**
         * status is text; no set of allowed values is enforced here.
         */
        private String status;
        /**
         * Imagedatum here holds an image field, unlike the imageurl used by other listing classes.
         */
        private List<Imagedatum> imagedata;

        public String getJobid() {
            return jobid;
        }

        public String getUserid() {
            return userid;
        }

        public String getJobtype() {
            return jobtype;
        }

        public String getJobtitle() {
            return jobtitle;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getJobTimeCategory() {
            return jobTimeCategory;
        }

        public String getDescription() {
            return description;
        }

        public String getMinExpirence() {
            return minExpirence;
        }

        public String getMaxExpirence() {
            return maxExpirence;
        }

        public String getMinsalary() {
            return minsalary;
        }

        public String getMaxsalary() {
            return maxsalary;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getWebsite() {
            return website;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public String getEmail() {
            return email;
        }

        public String getResume() {
            return resume;
        }

        public String getStatus() {
            return status;
        }

        public List<Imagedatum> getImagedata() {
            return imagedata;
        }

        public static class Imagedatum {

            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
