package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * A feature the server blocks, with the message shown instead.
 */
public class NetworkBlockedFeature {
    @SerializedName("Service")
    private String service;
    @SerializedName("Message")
    private String message;

    public String getService() {
        return service;
    }

    public String getMessage() {
        return message;
    }
}
