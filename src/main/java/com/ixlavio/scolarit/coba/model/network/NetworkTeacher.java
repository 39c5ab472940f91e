/*
 * Holds one teacher of a session parsed by Gson; NoSeqWeb is kept as a string id.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Teacher of a session.
 */
public class NetworkTeacher {
    @SerializedName("NoSeqWeb")
    private String id;
    @SerializedName("Nom")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
