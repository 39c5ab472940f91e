/*
 * Holds one study period parsed by Gson from the keys in its @SerializedName annotations.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Study period.
 */
public class NetworkSemester extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Description")
    private String description;
    /**
     * DateDebut stays a raw string; nothing here parses it or compares periods by it.
     */
    @SerializedName("DateDebut")
    private String beginDate;

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getBeginDate() {
        return beginDate;
    }
}
