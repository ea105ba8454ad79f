/*
 * Holds the twelve criteria of a matrimonial search, each stored as a string exactly as passed,
 * including the age bounds and the annual income. The constructor is the only place that sets
 * them, and no accessors are declared, so code reading the values has to reach the fields
 * directly.
 */
package com.galmerel.addressbook.model.pojo;

public class MatrimonialSearchPojo {

    private String searchfor;
    /**
     * Both age bounds are text; nothing here checks that they are numbers or that agefrom is not
     * above ageto.
     */
    private String agefrom;
    private String ageto;
    private String manglik;
    private String shani;
    private String city;
    private String education;
    private String maritalstatus;
    private String religiousSects;
    private String gotra;
    private String occupation;
    private String anualincome;

    public MatrimonialSearchPojo(String searchfor,
            String agefrom,
            String ageto,
            String manglik,
            String shani,
            String city,
            String education,
            String maritalstatus,
            String religiousSects,
            String gotra,
            String occupation,
            String anualincome) {
        this.searchfor = searchfor;
        this.agefrom = agefrom;
        this.ageto = ageto;
        this.manglik = manglik;
        this.shani = shani;
        this.city = city;
        this.education = education;
        this.maritalstatus = maritalstatus;
        this.religiousSects = religiousSects;
        this.gotra = gotra;
        this.occupation = occupation;
        this.anualincome = anualincome;
    }
}
