/*
 * Holds one lesson of a session parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Lesson of a session.
 */
public class NetworkSessionLesson {
    /**
     * Etape is read as an int and is 0 when absent; Competence is a plain string, not a skill
     * object.
     */
    @SerializedName("Etape")
    private int step;
    @SerializedName("Competence")
    private String skill;
    @SerializedName("Description")
    private String description;

    public int getStep() {
        return step;
    }

    public String getSkill() {
        return skill;
    }

    public String getDescription() {
        return description;
    }
}
