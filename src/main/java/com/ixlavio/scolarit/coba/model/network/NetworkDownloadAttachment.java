package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Address of a file to download; its last path segment is the file name.
 */
public class NetworkDownloadAttachment extends BaseNetworkModel {
    @SerializedName("Url")
    private String url;

    public String getUrl() {
        return url;
    }
}
