/*
 * Gson fills serviceNotAvailable from the JSON key ServicesNonDisponibles. Every response model
 * that extends this class inherits the field, so one check covers any of them.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

public class BaseNetworkModel {

    /**
     * True if the service is not available.
     */
    @SerializedName("ServicesNonDisponibles")
    private boolean serviceNotAvailable;

    /**
     * Returns false when the key was absent, because the primitive keeps Java's default.
     */
    public boolean isServiceNotAvailable() {
        return serviceNotAvailable;
    }

    public void setServiceNotAvailable(boolean serviceNotAvailable) {
        this.serviceNotAvailable = serviceNotAvailable;
    }

    @Override
    public String toString() {
        return "BaseNetworkModel{" +
                "serviceNotAvailable=" + serviceNotAvailable +
                '}';
    }
}
