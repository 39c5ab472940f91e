/*
 * Holds the place of a session; Gson fills name from the Description key.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Place of a session.
 */
public class NetworkPlace {
    @SerializedName("Description")
    private String name;

    public String getName() {
        return name;
    }
}
