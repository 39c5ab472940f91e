/*
 * Holds one grouping of a follow-up template, filled by Gson from the JSON keys named in
 * @SerializedName; the getters only read the values, which are null where a key is absent.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Grouping of a follow-up template.
 */
public class NetworkFollowUpTemplateGrouping {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Regroupement")
    private String grouping;
    @SerializedName("Description")
    private String description;

    public String getKey() {
        return key;
    }

    public String getGrouping() {
        return grouping;
    }

    public String getDescription() {
        return description;
    }
}
