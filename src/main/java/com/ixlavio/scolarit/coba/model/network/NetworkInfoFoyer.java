/*
 * Gson model for a foyer: its key and description, whether absences are entered with a reason, and
 * the NetworkInfoFoyerReason entries read from Motifs. It does not extend BaseNetworkModel, so it
 * has no service-availability flag.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Info about the current foyer
 */
public class NetworkInfoFoyer {

    @SerializedName("CleUnique")
    private String key;

    @SerializedName("Description")
    private String description;

    /**
     * False when SaisieAbsencesAvecMotif is missing, since the primitive keeps its default.
     */
    @SerializedName("SaisieAbsencesAvecMotif")
    private boolean withReason;

    @SerializedName("Motifs")
    private List<NetworkInfoFoyerReason> reasonList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isWithReason() {
        return withReason;
    }

    public void setWithReason(boolean withReason) {
        this.withReason = withReason;
    }

    /**
     * Returns the stored list itself. It is null if Motifs was absent, and it is not cleared when
     * withReason is false.
     */
    public List<NetworkInfoFoyerReason> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<NetworkInfoFoyerReason> reasonList) {
        this.reasonList = reasonList;
    }

    @Override
    public String toString() {
        return "NetworkInfoFoyer{" +
                "key='" + key + '\'' +
                ", description='" + description + '\'' +
                ", withReason=" + withReason +
                ", reasonList=" + reasonList +
                '}';
    }
}
