/*
 * Holds one information tab parsed by Gson; its keys titre and contenu are lower case, and Gson
 * matches key names exactly, case included.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * One information tab.
 */
public class NetworkInfoTabs {
    @SerializedName("titre")
    private String title;
    @SerializedName("contenu")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
