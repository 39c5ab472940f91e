/*
 * Holds the token answer of the login as parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Token answer of the login.
 */
public class NetworkLogin {
    @SerializedName("access_token")
    private String access_token;
    /**
     * expires_in is read as a long and is 0 when the key is absent.
     */
    @SerializedName("expires_in")
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
