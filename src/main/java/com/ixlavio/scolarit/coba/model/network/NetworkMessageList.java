/*
 * Gson model for a message listing: the number of the folder the listing refers to, and the
 * message keys. The keys arrive as one string under ListeCles and are not split here.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

public class NetworkMessageList extends BaseNetworkModel {

    /**
     * Send request to this folder.
     */
    @SerializedName("NumeroDossier")
    private int folderId;

    /**
     * List of all messages keys.
     */
    @SerializedName("ListeCles")
    private String messageList;

    /**
     * Zero when NumeroDossier is absent.
     */
    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    /**
     * Returns the raw ListeCles string unchanged.
     */
    public String getMessageList() {
        return messageList;
    }

    public void setMessageList(String messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "NetworkMessageList{" +
                "folderId=" + folderId +
                ", messageList='" + messageList + '\'' +
                '}';
    }
}
