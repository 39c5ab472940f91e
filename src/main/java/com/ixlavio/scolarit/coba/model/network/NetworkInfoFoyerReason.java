/*
 * Holds one absence reason parsed by Gson from the JSON keys in its @SerializedName annotations.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Absence reason of a foyer, for one absence type.
 */
public class NetworkInfoFoyerReason {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Description")
    private String description;
    /**
     * TypeAbsence is read as an int, and a missing key gives 0.
     */
    @SerializedName("TypeAbsence")
    private int reasonType;

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public int getReasonType() {
        return reasonType;
    }
}
