package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Address of the school web service.
 */
public class NetworkUrl {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
