/*
 * Master lookup lists: surname, gotra and sangh, each split into shwetambar and digambar, plus
 * profession and state lists.
 */
package com.galmerel.addressbook.model.master;

import java.util.List;

/**
 * Other model classes nest types also called Result; importing both needs a qualified name.
 */
public class Result {

    private Surname surname;
    private Gotra gotra;
    private Sangh sangh;
    private List<Profession> profession;
    private List<State> state;

    public Surname getSurname() {
        return surname;
    }

    public Gotra getGotra() {
        return gotra;
    }

    public Sangh getSangh() {
        return sangh;
    }

    public List<Profession> getProfession() {
        return profession;
    }

    public List<State> getState() {
        return state;
    }
}
