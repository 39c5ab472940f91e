/*
 * Describes one student's entry inside an absence declaration, mapped field by field from JSON
 * keys by Gson. Its toString is what the parent's toString shows for each element when it prints
 * its list.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other network models, it does not extend BaseNetworkModel, so it carries only the
 * fields declared here.
 */
public class NetworkTeacherAbsenceItem {
    @SerializedName("CleUniqueEleveAbsence")
    private String key;
    @SerializedName("CleUniqueEleve")
    private String studentKey;
    @SerializedName("Nom")
    private String lastname;
    @SerializedName("Prenom")
    private String firstname;
    /**
     * absenceType and lateMinutes are ints, so an absent key leaves 0, and after decoding 0 cannot
     * be told apart from a missing value.
     */
    @SerializedName("TypeAbsence")
    private int absenceType;
    @SerializedName("NbMinutesRetard")
    private int lateMinutes;
    /**
     * The field is bound to the key in its annotation, not to one derived from the field name, so
     * renaming lateReason keeps the same JSON key.
     */
    @SerializedName("MotifAbsence")
    private String lateReason;
    /**
     * A per-item flag, decoded separately from the parent declaration's own alterable field; an
     * absent key gives false.
     */
    @SerializedName("Modifiable")
    private boolean alterable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getAbsenceType() {
        return absenceType;
    }

    public void setAbsenceType(int absenceType) {
        this.absenceType = absenceType;
    }

    public int getLateMinutes() {
        return lateMinutes;
    }

    public void setLateMinutes(int lateMinutes) {
        this.lateMinutes = lateMinutes;
    }

    public String getStudentKey() {
        return studentKey;
    }

    public void setStudentKey(String studentKey) {
        this.studentKey = studentKey;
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

    public String getLateReason() {
        return lateReason;
    }

    public void setLateReason(String lateReason) {
        this.lateReason = lateReason;
    }

    public boolean isAlterable() {
        return alterable;
    }

    public void setAlterable(boolean alterable) {
        this.alterable = alterable;
    }

    @Override
    public String toString() {
        return "NetworkTeacherAbsenceItem{" +
                "key='" + key + '\'' +
                ", studentKey='" + studentKey + '\'' +
                ", lastname='" + lastname + '\'' +
                ", firstname='" + firstname + '\'' +
                ", absenceType=" + absenceType +
                ", lateMinutes=" + lateMinutes +
                ", lateReason='" + lateReason + '\'' +
                ", alterable=" + alterable +
                '}';
    }
}
