/*
 * Holds one inbox message parsed from JSON by Gson, which fills each private field from the key in
 * its @SerializedName; the getters return the values as stored, and no setter changes them. Nested
 * recipients and attachments are parsed into their own types.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inbox message.
 */
public class NetworkInboxMessage extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("NumeroMessage")
    private int messageNumber;
    @SerializedName("NoSeqWebExpediteur")
    private String senderId;
    @SerializedName("NomExpediteur")
    private String senderName;
    /**
     * The recipient and attachment lists are null, not empty, when their keys are absent.
     */
    @SerializedName("Destinataires")
    private List<NetworkInboxMessageRecipient> recipientList;
    @SerializedName("PiecesJointes")
    private List<NetworkInboxAttachmentFile> attachmentFileList;
    @SerializedName("Date")
    private String date;
    /**
     * Date and hour arrive as two separate raw strings; nothing here joins or parses them.
     */
    @SerializedName("Heure")
    private String hour;
    @SerializedName("Objet")
    private String subject;
    @SerializedName("Texte")
    private String message;
    /**
     * Texte and TexteBrut are kept side by side as two independent strings; the class does not
     * derive one from the other.
     */
    @SerializedName("TexteBrut")
    private String messageBrut;
    @SerializedName("Lu")
    private boolean read;
    @SerializedName("Urgent")
    private boolean urgent;

    public String getKey() {
        return key;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public List<NetworkInboxMessageRecipient> getRecipientList() {
        return recipientList;
    }

    public List<NetworkInboxAttachmentFile> getAttachmentFileList() {
        return attachmentFileList;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageBrut() {
        return messageBrut;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
