package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Token of the push service and its validity in epoch seconds.
 */
public class NetworkPushLoginResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("token_validity")
    private long tokenValidity;

    public String getToken() {
        return token;
    }

    public long getTokenValidity() {
        return tokenValidity;
    }
}
