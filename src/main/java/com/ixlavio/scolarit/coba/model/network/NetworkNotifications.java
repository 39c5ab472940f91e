/*
 * Holds one entry of the push notification history, parsed by Gson from lower-case JSON keys; the
 * getters only read the values back.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the push notification history.
 */
public class NetworkNotifications {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    /**
     * category is an int and is 0 when absent; extra_1 and extra_2 are opaque strings whose
     * meaning this class does not fix.
     */
    @SerializedName("category")
    private int category;
    @SerializedName("extra_1")
    private String extra1;
    @SerializedName("extra_2")
    private String extra2;
    /**
     * The date is kept as the raw JSON string.
     */
    @SerializedName("date")
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getCategory() {
        return category;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getDate() {
        return date;
    }
}
