/*
 * Gson model for a notifications check: eight independent booleans, one per kind of news (message,
 * college message, resource, result, canceled class, room change, absences, follow-up), plus the
 * inherited availability flag. Each flag is false when its key is missing, so an empty JSON object
 * reads as nothing new. The flags are never combined here; callers query each one through its
 * is-getter.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

public class NetworkListNotifications extends BaseNetworkModel {

    /**
     * Separate from newCollegeMessage, which comes from NouveauMessageDuCollege.
     */
    @SerializedName("NouveauMessage")
    private boolean newMessage;

    @SerializedName("NouveauMessageDuCollege")
    private boolean newCollegeMessage;

    @SerializedName("NouvelleRessource")
    private boolean newRessource;

    @SerializedName("NouveauResultat")
    private boolean newResult;

    /**
     * A yes/no flag only; no session key comes with it.
     */
    @SerializedName("CoursAnnules")
    private boolean canceledSession;

    @SerializedName("ChangementDeLocal")
    private boolean placeMoved;

    /**
     * A single boolean, so it says only whether absences exist, not how many.
     */
    @SerializedName("Absences")
    private boolean absence;

    /**
     * Also just a yes/no flag; no count or key comes with it.
     */
    @SerializedName("Suivi")
    private boolean followUp;

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public boolean isNewCollegeMessage() {
        return newCollegeMessage;
    }

    public void setNewCollegeMessage(boolean newCollegeMessage) {
        this.newCollegeMessage = newCollegeMessage;
    }

    public boolean isNewRessource() {
        return newRessource;
    }

    public void setNewRessource(boolean newRessource) {
        this.newRessource = newRessource;
    }

    public boolean isNewResult() {
        return newResult;
    }

    public void setNewResult(boolean newResult) {
        this.newResult = newResult;
    }

    public boolean isCanceledSession() {
        return canceledSession;
    }

    public void setCanceledSession(boolean canceledSession) {
        this.canceledSession = canceledSession;
    }

    public boolean isPlaceMoved() {
        return placeMoved;
    }

    public void setPlaceMoved(boolean placeMoved) {
        this.placeMoved = placeMoved;
    }

    public boolean isAbsence() {
        return absence;
    }

    public void setAbsence(boolean absence) {
        this.absence = absence;
    }

    public boolean isFollowUp() {
        return followUp;
    }

    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    /**
     * Prints the eight flags in declaration order and leaves out serviceNotAvailable from
     * BaseNetworkModel.
     */
    @Override
    public String toString() {
        return "NetworkListNotifications{" +
                "newMessage=" + newMessage +
                ", newCollegeMessage=" + newCollegeMessage +
                ", newRessource=" + newRessource +
                ", newResult=" + newResult +
                ", canceledSession=" + canceledSession +
                ", placeMoved=" + placeMoved +
                ", absence=" + absence +
                ", followUp=" + followUp +
                '}';
    }
}
