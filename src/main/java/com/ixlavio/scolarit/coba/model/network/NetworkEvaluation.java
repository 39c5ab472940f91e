/*
 * Gson model for one evaluation: a unique key, accumulated points against a maximum, and a list of
 * NetworkEvaluationCategory entries, each holding its own NetworkEvaluationWork list. Because it
 * extends BaseNetworkModel, the same JSON object also carries the service-availability flag.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkEvaluation extends BaseNetworkModel {

    /**
     * The unique key of the evaluation.
     */
    @SerializedName("CleUnique")
    private String key;

    /**
     * Current total points.
     */
    @SerializedName("NombrePointsAccumules")
    private double points;

    /**
     * A double like points, so fractional totals such as 42.5 out of 50 keep their decimals;
     * nothing here checks that points stays within maxPoints.
     */
    @SerializedName("NombreMaximumDePoints")
    private double maxPoints;

    /**
     * List of evaluations categories.
     */
    @SerializedName("Categories")
    private List<NetworkEvaluationCategory> categoryList;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(double maxPoints) {
        this.maxPoints = maxPoints;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the JSON had no Categories key.
     */
    public List<NetworkEvaluationCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<NetworkEvaluationCategory> categoryList) {
        this.categoryList = categoryList;
    }

}
