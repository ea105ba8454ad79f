/*
 * Short job list: each Result carries type, title, category, company and description text, plus
 * images that each hold one image string.
 */
package com.galmerel.addressbook.model.pojo;

import java.util.List;

public class JobListRespoPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String jobid;
        private String jobtype;
        private String jobtitle;
        private String categoryname;
        private String companyname;
        /**
         * Holds only listing fields; details such as salary or contact are in JobDetailResPojo.
         */
        private String description;
        private List<Imagedatum> imagedata;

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

        public String getDescription() {
            return description;
        }

        /**
         * Returns the stored list itself; null until assigned.
         */
        public List<Imagedatum> getImagedata() {
            return imagedata;
        }

        /**
         * Separate from JobDetailResPojo.Imagedatum, though both hold one image string.
         */
        public static class Imagedatum {

            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
