/*
 * Gson model for a student search result: the student's key and numeric id, name parts, NoSeqWeb
 * and school as ints, the foyer as a string, and whether the search went through a parent. It
 * extends BaseNetworkModel, so the availability flag comes with each result.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a search for a new student.
 */
public class NetworkSearch extends BaseNetworkModel {

    /**
     * The unique student key.
     */
    @SerializedName("CleUniqueEleve")
    private String key;

    /**
     * The unique student id.
     */
    @SerializedName("Eleve")
    private int student;

    /**
     * The name of the student.
     */
    @SerializedName("Nom")
    private String name;

    /**
     * Firstname of the student.
     */
    @SerializedName("Prenom")
    private String firstname;

    /**
     * An int here, though NetworkInfoStudent reads NoSeqWeb as a String; a non-numeric value makes
     * Gson throw while parsing.
     */
    @SerializedName("NoSeqWeb")
    private int noSeqWeb;

    /**
     * School Id.
     */
    @SerializedName("Ecole")
    private int school;

    /**
     * Kept as a plain string; no NetworkInfoFoyer object is built from it.
     */
    @SerializedName("Foyer")
    private String foyer;

    /**
     * False when RechercheViaResponsable is missing.
     */
    @SerializedName("RechercheViaResponsable")
    private boolean searchFromParent;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the numeric id, or 0 when Eleve was absent.
     */
    public int getStudent() {
        return student;
    }

    public void setStudent(int student) {
        this.student = student;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public int getNoSeqWeb() {
        return noSeqWeb;
    }

    public void setNoSeqWeb(int noSeqWeb) {
        this.noSeqWeb = noSeqWeb;
    }

    public int getSchool() {
        return school;
    }

    public void setSchool(int school) {
        this.school = school;
    }

    public String getFoyer() {
        return foyer;
    }

    public void setFoyer(String foyer) {
        this.foyer = foyer;
    }

    public boolean isSearchFromParent() {
        return searchFromParent;
    }

    public void setSearchFromParent(boolean searchFromParent) {
        this.searchFromParent = searchFromParent;
    }

    /**
     * Unlike the other models, wraps every value in single quotes, numbers and the boolean
     * included, for example student='42'.
     */
    @Override
    public String toString() {
        return "NetworkSearch{" +
                "key='" + key + '\'' +
                ", student='" + student + '\'' +
                ", name='" + name + '\'' +
                ", firstname='" + firstname + '\'' +
                ", noSeqWeb='" + noSeqWeb + '\'' +
                ", school='" + school + '\'' +
                ", foyer='" + foyer + '\'' +
                ", searchFromParent='" + searchFromParent + '\'' +
                '}';
    }
}
