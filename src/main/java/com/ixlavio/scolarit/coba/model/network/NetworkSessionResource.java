/*
 * Holds one document or link of a session as parsed by Gson, which fills each field from the JSON
 * key in its @SerializedName; the getters only read the values back.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Document or link of a session.
 */
public class NetworkSessionResource {
    @SerializedName("CleUnique")
    private String key;
    /**
     * The teacher is described by three separate strings, NoSeqWebEnseignant, CleUniqueEnseignant
     * and NomEnseignant, rather than by a nested NetworkTeacher.
     */
    @SerializedName("NoSeqWebEnseignant")
    private String teacherId;
    @SerializedName("Titre")
    private String title;
    @SerializedName("Description")
    private String description;
    /**
     * Lien, like Date below, is kept as a raw string with no format check.
     */
    @SerializedName("Lien")
    private String link;
    @SerializedName("CleUniqueEnseignant")
    private String teacherKey;
    @SerializedName("NomEnseignant")
    private String teacherName;
    @SerializedName("Date")
    private String date;

    public String getKey() {
        return key;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getTeacherKey() {
        return teacherKey;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDate() {
        return date;
    }
}
