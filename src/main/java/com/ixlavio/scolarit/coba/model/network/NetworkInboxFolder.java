/*
 * Holds one inbox folder parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Inbox folder.
 */
public class NetworkInboxFolder extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    /**
     * NumeroDossier is read as an int, unlike the string key, and is 0 when the key is absent.
     */
    @SerializedName("NumeroDossier")
    private int id;
    @SerializedName("Nom")
    private String name;

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
