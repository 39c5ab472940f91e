/*
 * Gson model for the logged-in user's profile: identifiers, name parts, photo, school, whether
 * averages are shown, and the names of the displayed services. It does not extend
 * BaseNetworkModel. Two identifiers sit side by side, key from CleUnique and id from NoSeqWeb,
 * both held as strings. toString prints every field, including the full photo string.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Info about the user we are logged under.
 */
public class NetworkInfoStudent {

    /**
     * A unique key for this user.
     */
    @SerializedName("CleUnique")
    private String key;

    /**
     * A string here, while NetworkSearch reads the same NoSeqWeb key into an int.
     */
    @SerializedName("NoSeqWeb")
    private String id;

    /**
     * If true, the average is displayed. False, not.
     */
    @SerializedName("EvaluationsAfficherMoyenne")
    private boolean displayAverage;

    /**
     * Kept apart from firstname; nothing here joins them into a full name.
     */
    @SerializedName("Nom")
    private String name;

    @SerializedName("Prenom")
    private String firstname;

    /**
     * The photo of the student.
     */
    @SerializedName("Photographie")
    private String photo;

    /**
     * A String here, unlike the int school in NetworkSearch and NetworkFollowUpTemplate.
     */
    @SerializedName("Ecole")
    private String school;

    /**
     * Contain names for each service that is displayed.
     */
    @SerializedName("ServicesAffiches")
    private List<String> enabledServiceList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Returns the stored list itself, so a service is checked by name membership; the list is
     * null, not empty, when the key is missing.
     */
    public List<String> getEnabledServiceList() {
        return enabledServiceList;
    }

    public void setEnabledServiceList(List<String> enabledServiceList) {
        this.enabledServiceList = enabledServiceList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * False when EvaluationsAfficherMoyenne is absent.
     */
    public boolean isDisplayAverage() {
        return displayAverage;
    }

    public void setDisplayAverage(boolean displayAverage) {
        this.displayAverage = displayAverage;
    }

    /**
     * The photo value is printed in full, which can make the resulting string long.
     */
    @Override
    public String toString() {
        return "NetworkInfoStudent{" +
                "key='" + key + '\'' +
                ", id='" + id + '\'' +
                ", displayAverage=" + displayAverage +
                ", name='" + name + '\'' +
                ", firstname='" + firstname + '\'' +
                ", photo='" + photo + '\'' +
                ", school='" + school + '\'' +
                ", enabledServiceList=" + enabledServiceList +
                '}';
    }
}
