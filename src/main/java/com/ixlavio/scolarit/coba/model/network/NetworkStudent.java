/*
 * Holds one student record decoded from a JSON response by Gson, which fills each field directly
 * from the key named in its SerializedName annotation. The values are exposed through plain
 * getters and setters, and toString gives a debugging dump. The Java field names can change
 * freely, but editing an annotation string changes which JSON key is read or written.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

public class NetworkStudent extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("CleUniqueEleve")
    private String studentKey;
    @SerializedName("Eleve")
    private String student;
    /**
     * Declared as an int, so Gson expects a JSON number or numeric string here; an absent key
     * leaves 0, and a non-numeric value makes decoding fail.
     */
    @SerializedName("Ecole")
    private int school;
    @SerializedName("Nom")
    private String lastname;
    @SerializedName("Prenom")
    private String firstname;
    @SerializedName("Foyer")
    private String foyer;
    @SerializedName("NoSeqWeb")
    private String number;
    /**
     * Keeps the text of that key exactly as received; this class does no HTML handling on it.
     */
    @SerializedName("AutresInformations")
    private String informationsHTML;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getInformationsHTML() {
        return informationsHTML;
    }

    public void setInformationsHTML(String informationsHTML) {
        this.informationsHTML = informationsHTML;
    }

    public String getStudentKey() {
        return studentKey;
    }

    public void setStudentKey(String studentKey) {
        this.studentKey = studentKey;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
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

    @Override
    public String toString() {
        // Prints the fields in a fixed order that differs from declaration order, with school
        // after number. A null String prints as null inside the quotes.
        return "NetworkStudent{" +
                "key='" + key + '\'' +
                ", studentKey='" + studentKey + '\'' +
                ", student='" + student + '\'' +
                ", lastname='" + lastname + '\'' +
                ", firstname='" + firstname + '\'' +
                ", number='" + number + '\'' +
                ", school=" + school +
                ", foyer='" + foyer + '\'' +
                ", informationsHTML='" + informationsHTML + '\'' +
                '}';
    }
}
