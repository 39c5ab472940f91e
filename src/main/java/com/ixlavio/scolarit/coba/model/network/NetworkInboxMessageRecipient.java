package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Recipient of an inbox message; the type is to, cc or cci.
 */
public class NetworkInboxMessageRecipient {
    @SerializedName("NoSeqWeb")
    private String key;
    @SerializedName("Nom")
    private String name;
    @SerializedName("Type")
    private int type;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
