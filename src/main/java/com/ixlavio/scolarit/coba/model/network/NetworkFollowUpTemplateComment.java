/*
 * Holds one comment of a follow-up template, parsed by Gson from the JSON keys in each
 * @SerializedName and read back through getters only.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Comment of a follow-up template, attached to a grouping code.
 */
public class NetworkFollowUpTemplateComment {
    @SerializedName("CleUnique")
    private String key;
    /**
     * Regroupement is a plain string here; the class does not resolve it to any grouping object.
     */
    @SerializedName("Regroupement")
    private String grouping;
    @SerializedName("Commentaire")
    private String comment;
    @SerializedName("NombrePoints")
    private int points;
    @SerializedName("Description")
    private String description;
    /**
     * Both flags read false when their keys are absent.
     */
    @SerializedName("Publie")
    private boolean published;
    @SerializedName("AAutoriser")
    private boolean toAuthorize;

    public String getKey() {
        return key;
    }

    public String getGrouping() {
        return grouping;
    }

    public String getComment() {
        return comment;
    }

    public int getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isToAuthorize() {
        return toAuthorize;
    }
}
