/*
 * Holds one possible message receiver parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Person who can receive a message.
 */
public class NetworkInboxReceiver extends BaseNetworkModel {
    /**
     * NoSeqWeb and CleUnique are two separate identifiers, and both are kept as strings.
     */
    @SerializedName("NoSeqWeb")
    private String id;
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Nom")
    private String name;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
