/*
 * Holds one consequence of a follow-up template, filled by Gson from the JSON keys in its
 * @SerializedName annotations and exposed through read-only getters; absent keys leave null.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Consequence of a follow-up template.
 */
public class NetworkFollowUpTemplateConsequence {
    @SerializedName("CleUnique")
    private String key;
    @SerializedName("Consequence")
    private String consequence;
    @SerializedName("Description")
    private String description;

    public String getKey() {
        return key;
    }

    public String getConsequence() {
        return consequence;
    }

    public String getDescription() {
        return description;
    }
}
