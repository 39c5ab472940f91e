package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a write request; a status of 0 means success.
 */
public class NetworkGenericResponse extends BaseNetworkModel {
    @SerializedName("Statut")
    private int statut;

    public int getStatut() {
        return statut;
    }
}
