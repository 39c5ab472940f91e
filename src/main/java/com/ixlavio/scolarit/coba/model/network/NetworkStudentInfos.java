/*
 * Holds the information page of a student as a single string, which Gson fills from the
 * Informations key.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Information page about a student.
 */
public class NetworkStudentInfos extends BaseNetworkModel {
    @SerializedName("Informations")
    private String informations;

    public String getInformations() {
        return informations;
    }
}
