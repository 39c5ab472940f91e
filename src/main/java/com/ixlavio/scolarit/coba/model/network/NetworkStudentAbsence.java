/*
 * Holds one absence of a student as parsed by Gson from the keys in its @SerializedName
 * annotations; the getters only read the values back.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Absence of a student.
 */
public class NetworkStudentAbsence extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Date")
    private String date;
    @SerializedName("Description")
    private String description;
    /**
     * Enseignant is a single nested NetworkTeacher, unlike the teacher lists of the agenda models,
     * and is null when absent.
     */
    @SerializedName("Enseignant")
    private NetworkTeacher teacher;
    /**
     * The period number stays a string.
     */
    @SerializedName("NoPeriode")
    private String periodNumber;
    /**
     * The session fields reuse the JSON keys of NetworkAgenda (CleClasse, Titre, Groupe,
     * TypeClasse, Cours) under session-prefixed names.
     */
    @SerializedName("CleClasse")
    private String sessionKey;
    @SerializedName("Titre")
    private String sessionTitle;
    @SerializedName("Groupe")
    private String sessionGroup;
    @SerializedName("TypeClasse")
    private String sessionType;
    @SerializedName("Cours")
    private String sessionCode;

    public String getKey() {
        return key;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public NetworkTeacher getTeacher() {
        return teacher;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public String getSessionGroup() {
        return sessionGroup;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getSessionCode() {
        return sessionCode;
    }
}
