/*
 * Holds an error answer of the push service as parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Error of the push service.
 */
public class NetworkPushError {
    /**
     * The error code is an int and is 0 when the key is absent.
     */
    @SerializedName("error")
    private int error;
    @SerializedName("error_description")
    private String error_description;

    public int getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }
}
