/*
 * Holds one attachment of an inbox message as parsed by Gson; the attachment number stays a
 * string, not a parsed int.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Attachment of an inbox message.
 */
public class NetworkInboxAttachmentFile {
    @SerializedName("NoPieceJointe")
    private String number;
    @SerializedName("Nom")
    private String name;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
