package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Step of the school year.
 */
public class NetworkStep {
    @SerializedName("Etape")
    private int id;

    public int getId() {
        return id;
    }
}
