/*
 * Holds one skill of a session parsed by Gson; key and title are null when their JSON keys are
 * absent.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Skill of a session.
 */
public class NetworkSessionSkill {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Titre")
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
