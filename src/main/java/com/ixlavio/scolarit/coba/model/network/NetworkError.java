package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Error of the web service; the code is the HTTP status, set by NetworkManager.
 */
public class NetworkError {
    private int code;
    @SerializedName("error_description")
    private String error_description;

    public int getCode() {
        return code;
    }

    public String getError_description() {
        return error_description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
