/*
 * Holds one parent record parsed by Gson.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parent of the logged student.
 */
public class NetworkInfoParent {
    @SerializedName("CleUnique")
    private String key;
    /**
     * NoSeqWeb is an int here, while NetworkTeacher reads the same key as a string; a missing key
     * gives 0.
     */
    @SerializedName("NoSeqWeb")
    private int id;
    @SerializedName("Prenom")
    private String firstname;
    @SerializedName("Nom")
    private String name;

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getName() {
        return name;
    }
}
