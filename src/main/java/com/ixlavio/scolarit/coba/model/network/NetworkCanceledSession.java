/*
 * Holds one canceled session parsed from JSON by Gson, which fills each private field by
 * reflection from the key in its @SerializedName; the getters only return those values, and
 * nothing sets them afterwards. Absent keys leave null strings and lists and a false fullDay.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A canceled session.
 */
public class NetworkCanceledSession extends BaseNetworkModel {
    /**
     * Two separate identifiers come from the JSON, Id here and CleUnique in key; the class keeps
     * both and does not link them.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Titre")
    private String title;
    @SerializedName("JourneeComplete")
    private boolean fullDay;
    @SerializedName("TypeClasse")
    private String type;
    @SerializedName("Message")
    private String message;
    @SerializedName("Groupe")
    private String group;
    @SerializedName("Cours")
    private String code;
    /**
     * Start and end hours and the date stay raw JSON strings, with no parsing or format check.
     */
    @SerializedName("HeureDebut")
    private String startHour;
    @SerializedName("HeureFin")
    private String endHour;
    @SerializedName("Date")
    private String date;
    @SerializedName("Enseignants")
    private List<NetworkTeacher> teacherList;
    @SerializedName("Locaux")
    private List<NetworkPlace> placeList;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFullDay() {
        return fullDay;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getGroup() {
        return group;
    }

    public String getCode() {
        return code;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getDate() {
        return date;
    }

    public List<NetworkTeacher> getTeacherList() {
        return teacherList;
    }

    public List<NetworkPlace> getPlaceList() {
        return placeList;
    }
}
