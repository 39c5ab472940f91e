/*
 * Holds one agenda entry as Gson parses it from JSON: each private field is filled by reflection
 * from the key named in its @SerializedName, and the getters only hand the values back. No setter
 * changes a field after parsing. Keys absent from the JSON leave the Java defaults, which are null
 * for strings and lists and false for fullDay.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the agenda (a class slot or a full-day event).
 */
public class NetworkAgenda extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String id;
    @SerializedName("CleClasse")
    private String sessionKey;
    @SerializedName("Cours")
    private String code;
    @SerializedName("TypeClasse")
    private String type;
    @SerializedName("Groupe")
    private String group;
    @SerializedName("TypeSeance")
    private String typeSession;
    @SerializedName("Titre")
    private String title;
    /**
     * Period number, date and hours stay the raw strings of the JSON; nothing here parses them or
     * checks their format.
     */
    @SerializedName("NoPeriode")
    private String periodNumber;
    @SerializedName("OrdreJourneeComplete")
    private String fullDayOrder;
    @SerializedName("JourneeComplete")
    private boolean fullDay;
    @SerializedName("Date")
    private String date;
    @SerializedName("HeureDebut")
    private String startHour;
    @SerializedName("HeureFin")
    private String endHour;
    /**
     * Both lists hold nested teacher and place objects parsed by Gson; each is null, not empty,
     * when its key is absent.
     */
    @SerializedName("Enseignants")
    private List<NetworkTeacher> teacherList;
    @SerializedName("Locaux")
    private List<NetworkPlace> placeList;

    public String getId() {
        return id;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getTypeSession() {
        return typeSession;
    }

    public String getTitle() {
        return title;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public String getFullDayOrder() {
        return fullDayOrder;
    }

    public boolean isFullDay() {
        return fullDay;
    }

    public String getDate() {
        return date;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public List<NetworkTeacher> getTeacherList() {
        return teacherList;
    }

    public List<NetworkPlace> getPlaceList() {
        return placeList;
    }
}
