/*
 * Matrimonial profiles: each Result holds personal, family, horoscope, career and income text, a
 * list of Relation contacts and a list of Imagedatum image URLs. All profile fields are read-only
 * from here. Only Relation has setters, so its entries can be built or edited in code.
 */
package com.galmerel.addressbook.model.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MatrimonialPojo {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String matrimonialid;
        private String userid;
        private String name;
        private String lastname;
        private String gender;
        private String email;
        private String phone;
        private String religiousSects;
        private String gotra;
        private String occupation;
        private String city;
        private String maritalstatus;
        private String education;
        private String address;
        /**
         * dob and timeofbirth are separate text fields; no date or time format is enforced.
         */
        private String dob;
        /**
         * height and weight are text with no unit or range checks, so parse them before comparing.
         */
        private String height;
        private String weight;
        private String hobbies;
        private String aboutpersonality;
        /**
         * Maps the lowercase key aboutlifepartner onto the camelCase aboutLifepartner; without the
         * annotation Gson would not fill the field.
         */
        @SerializedName("aboutlifepartner")
        private String aboutLifepartner;
        private String aboutfamily;
        private String timeofbirth;
        /**
         * The field and getter keep the name believeinhoroscopr, which is also the JSON key Gson
         * matches by default.
         */
        private String believeinhoroscopr;
        /**
         * manglick and shani are plain strings, not booleans; compare their text.
         */
        private String manglick;
        private String shani;
        private String achievement;
        private String designation;
        /**
         * Incomes are text; parse them before any arithmetic or range filter.
         */
        private String personalincome;
        private String familyincome;
        /**
         * Each Relation carries its own relation string, so that value is stored per entry rather
         * than for the whole list.
         */
        private List<Relation> relation;
        /**
         * status is free text; no allowed values are checked here.
         */
        private String status;
        private List<Imagedatum> imagedata;

        public String getMatrimonialid() {
            return matrimonialid;
        }

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getLastname() {
            return lastname;
        }

        public String getGender() {
            return gender;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getReligiousSects() {
            return religiousSects;
        }

        public String getGotra() {
            return gotra;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getCity() {
            return city;
        }

        public String getMaritalstatus() {
            return maritalstatus;
        }

        public String getEducation() {
            return education;
        }

        public String getAddress() {
            return address;
        }

        public String getDob() {
            return dob;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getHobbies() {
            return hobbies;
        }

        public String getAboutpersonality() {
            return aboutpersonality;
        }

        public String getAboutLifepartner() {
            return aboutLifepartner;
        }

        public String getAboutfamily() {
            return aboutfamily;
        }

        public String getTimeofbirth() {
            return timeofbirth;
        }

        public String getBelieveinhoroscopr() {
            return believeinhoroscopr;
        }

        public String getManglick() {
            return manglick;
        }

        public String getShani() {
            return shani;
        }

        public String getAchievement() {
            return achievement;
        }

        public String getDesignation() {
            return designation;
        }

        public String getPersonalincome() {
            return personalincome;
        }

        public String getFamilyincome() {
            return familyincome;
        }

        /**
         * Returns the stored list itself, so edits change this profile; null until assigned.
         */
        public List<Relation> getRelation() {
            return relation;
        }

        public String getStatus() {
            return status;
        }

        public List<Imagedatum> getImagedata() {
            return imagedata;
        }

        /**
         * Holds only imageurl, unlike BusinessRespoPojo.Imagedatum, which adds an id.
         */
        public static class Imagedatum {

            private String imageurl;

            public String getImageurl() {
                return imageurl;
            }
        }

        /**
         * Unlike the other nested types, every field has a setter, so instances can be filled
         * field by field after the implicit no-argument constructor.
         */
        public static class Relation {

            private String id;
            private String name;
            private String city;
            /**
             * contactno is text, so leading zeros survive.
             */
            private String contactno;
            /**
             * Shares the name relation with the outer list field but is a single string for this
             * one contact.
             */
            private String relation;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getContactno() {
                return contactno;
            }

            public void setContactno(String contactno) {
                this.contactno = contactno;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }
        }
    }
}
