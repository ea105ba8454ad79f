/*
 * One family-member record made of text fields, with the created_at and updated_at JSON keys
 * mapped to camelCase fields through Gson's @SerializedName. It can be filled from JSON or built
 * with the 17-argument constructor. Only userid has a setter.
 */
package com.galmerel.addressbook.model;

import com.google.gson.annotations.SerializedName;

public class OtherMemberPojo {

    private String id;
    private String userid;
    /**
     * Without this annotation Gson would look for a createdAt key, not created_at.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    private String confirmed;
    private String name;
    private String fathername;
    private String religiousSects;
    private String surname;
    /**
     * dob is stored as text; no format is enforced here.
     */
    private String dob;
    private String study;
    private String occupation;
    private String relation;
    private String maritalstatus;
    private String bloodgroup;
    /**
     * Kept as a String, so leading zeros and non-digit characters survive where a number type
     * would drop them.
     */
    private String phoneno;
    private String ispublic;
    /**
     * isdonar and ismatromony are not constructor parameters, so objects built with the
     * constructor return null from their getters.
     */
    private String isdonar;
    private String ismatromony;

    /**
     * Every argument is a String, so the compiler cannot catch a swapped pair; createdAt and
     * updatedAt come third and fourth, before confirmed.
     */
    public OtherMemberPojo(String id,
            String userid,
            String createdAt,
            String updatedAt,
            String confirmed,
            String name,
            String fathername,
            String religiousSects,
            String surname,
            String dob,
            String study,
            String occupation,
            String relation,
            String maritalstatus,
            String bloodgroup,
            String phoneno,
            String ispublic) {
        this.id = id;
        this.userid = userid;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.confirmed = confirmed;
        this.name = name;
        this.fathername = fathername;
        this.religiousSects = religiousSects;
        this.surname = surname;
        this.dob = dob;
        this.study = study;
        this.occupation = occupation;
        this.relation = relation;
        this.maritalstatus = maritalstatus;
        this.bloodgroup = bloodgroup;
        this.phoneno = phoneno;
        this.ispublic = ispublic;
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The only setter, so userid is the one field callers can change through a method after
     * construction.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getName() {
        return name;
    }

    public String getFathername() {
        return fathername;
    }

    public String getReligiousSects() {
        return religiousSects;
    }

    public String getSurname() {
        return surname;
    }

    public String getDob() {
        return dob;
    }

    public String getStudy() {
        return study;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getRelation() {
        return relation;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getIspublic() {
        return ispublic;
    }

    public String getIsdonar() {
        return isdonar;
    }

    public String getIsmatromony() {
        return ismatromony;
    }
}
