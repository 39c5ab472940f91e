/*
 * Carries one absence declaration decoded by Gson: a key, a declaration type, an alterable flag
 * and the list of per-student entries, each built as a NetworkTeacherAbsenceItem.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkTeacherAbsence extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("TypeDeclaration")
    private String declarationType;
    @SerializedName("Modifiable")
    private boolean alterable;
    /**
     * Gson builds this list from a JSON array. If the key is absent the field stays null rather
     * than empty, so callers must check before iterating.
     */
    @SerializedName("Eleves")
    private List<NetworkTeacherAbsenceItem> studentList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDeclarationType() {
        return declarationType;
    }

    public void setDeclarationType(String declarationType) {
        this.declarationType = declarationType;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<NetworkTeacherAbsenceItem> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<NetworkTeacherAbsenceItem> studentList) {
        this.studentList = studentList;
    }

    public boolean isAlterable() {
        return alterable;
    }

    public void setAlterable(boolean alterable) {
        this.alterable = alterable;
    }

    @Override
    public String toString() {
        return "NetworkTeacherAbsence{" +
                "key='" + key + '\'' +
                ", declarationType='" + declarationType + '\'' +
                ", alterable=" + alterable +
                ", studentList=" + studentList +
                '}';
    }
}
