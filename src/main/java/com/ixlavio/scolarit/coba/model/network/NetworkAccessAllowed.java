package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Tells whether the logged user may use the app, with the message to show if not.
 */
public class NetworkAccessAllowed {
    @SerializedName("AccesPermis")
    private boolean accessGranted;
    @SerializedName("Message")
    private String message;

    public boolean isAccessGranted() {
        return accessGranted;
    }

    public String getMessage() {
        return message;
    }
}
