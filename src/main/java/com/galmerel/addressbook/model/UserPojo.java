/*
 * Full user profile of 32 String fields, some mapped from JSON keys that differ from the field
 * names through Gson's @SerializedName. A 30-argument constructor fills every field except state
 * and isdonar, which stay null for objects built that way. All members after the constructor are
 * read-only getters.
 */
package com.galmerel.addressbook.model;

import com.google.gson.annotations.SerializedName;

public class UserPojo {

    private String id;
    private String email;
    private String name;
    private String fathername;
    private String surname;
    /**
     * sex is free text; no set of allowed values is checked here.
     */
    private String sex;
    private String dob;
    /**
     * phone and phone2 are independent strings; nothing requires phone2 to be present when phone
     * is.
     */
    private String phone;
    private String phone2;
    private String study;
    private String occupation;
    /**
     * The JSON key is OccupationDetail with a capital O, and Gson matches keys case-sensitively,
     * so the annotation is needed for the value to arrive.
     */
    @SerializedName("OccupationDetail")
    private String occupationDetail;
    private String address1;
    private String address2;
    /**
     * Kept as a String, so leading zeros survive; a code starting with 0 is not shortened the way
     * an int would shorten it.
     */
    private String pincode;
    private String area;
    /**
     * native is a Java keyword and cannot name a field, so the field is _native and the annotation
     * restores the JSON key native.
     */
    @SerializedName("native")
    private String _native;
    private String bloodgroup;
    private String maritalstatus;
    private String city;
    private String religiousSects;
    /**
     * Maps the capitalised JSON key Sangh to the field sangh.
     */
    @SerializedName("Sangh")
    private String sangh;
    private String gotra;
    /**
     * ispublic, isadmin and confirmed are strings, not booleans, so tests must compare text rather
     * than use them as conditions.
     */
    private String ispublic;
    private String profilephoto;
    private String isadmin;
    private String confirmed;
    private String relation;
    /**
     * The created_at and updated_at keys map to camelCase fields here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * state and isdonar are left out of the constructor, so they stay null unless filled from
     * JSON.
     */
    private String state;
    private String isdonar;

    /**
     * Arguments follow field declaration order from id through updatedAt; all are Strings, so a
     * misordered call still compiles.
     */
    public UserPojo(String id,
            String email,
            String name,
            String fathername,
            String surname,
            String sex,
            String dob,
            String phone,
            String phone2,
            String study,
            String occupation,
            String occupationDetail,
            String address1,
            String address2,
            String pincode,
            String area,
            String _native,
            String bloodgroup,
            String maritalstatus,
            String city,
            String religiousSects,
            String sangh,
            String gotra,
            String ispublic,
            String profilephoto,
            String isadmin,
            String confirmed,
            String relation,
            String createdAt,
            String updatedAt) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.fathername = fathername;
        this.surname = surname;
        this.sex = sex;
        this.dob = dob;
        this.phone = phone;
        this.phone2 = phone2;
        this.study = study;
        this.occupation = occupation;
        this.occupationDetail = occupationDetail;
        this.address1 = address1;
        this.address2 = address2;
        this.pincode = pincode;
        this.area = area;
        this._native = _native;
        this.bloodgroup = bloodgroup;
        this.maritalstatus = maritalstatus;
        this.city = city;
        this.religiousSects = religiousSects;
        this.sangh = sangh;
        this.gotra = gotra;
        this.ispublic = ispublic;
        this.profilephoto = profilephoto;
        this.isadmin = isadmin;
        this.confirmed = confirmed;
        this.relation = relation;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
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

    public String getSex() {
        return sex;
    }

    public String getDob() {
        return dob;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getStudy() {
        return study;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOccupationDetail() {
        return occupationDetail;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPincode() {
        return pincode;
    }

    public String getArea() {
        return area;
    }

    /**
     * Exposes _native under a conventional getter name, keeping the keyword-avoiding underscore
     * internal.
     */
    public String getNative() {
        return _native;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public String getCity() {
        return city;
    }

    public String getReligiousSects() {
        return religiousSects;
    }

    public String getSangh() {
        return sangh;
    }

    public String getGotra() {
        return gotra;
    }

    public String getIspublic() {
        return ispublic;
    }

    public String getProfilephoto() {
        return profilephoto;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getRelation() {
        return relation;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getState() {
        return state;
    }

    public String getIsdonar() {
        return isdonar;
    }
}
