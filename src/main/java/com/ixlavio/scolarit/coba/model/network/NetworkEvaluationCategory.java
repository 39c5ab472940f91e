/*
 * Gson model for one evaluation category: a description and the NetworkEvaluationWork entries read
 * from the Devoirs array. It does not extend BaseNetworkModel, so it carries no
 * service-availability flag.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkEvaluationCategory {

    /**
     * Evaluation category description.
     */
    @SerializedName("Description")
    private String description;

    /**
     * List of all evaluation's work.
     */
    @SerializedName("Devoirs")
    private List<NetworkEvaluationWork> workList;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<NetworkEvaluationWork> getWorkList() {
        return workList;
    }

    public void setWorkList(List<NetworkEvaluationWork> workList) {
        this.workList = workList;
    }

}
