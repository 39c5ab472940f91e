/*
 * Gson model for one follow-up record read from a JSON object. Grouping, comment and consequence
 * each arrive as a pair of fields: a key, and a description taken from a separate JSON key
 * prefixed with Description. Date and time are kept as the raw strings the server sent, and
 * nothing here parses them. toString lists every own field but leaves out the flag inherited from
 * BaseNetworkModel.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

public class NetworkFollowUp extends BaseNetworkModel {

    /**
     * The unique key of the follow up.
     */
    @SerializedName("CleUnique")
    private String key;

    /**
     * Stored exactly as received, so any format check or parsing is left to callers.
     */
    @SerializedName("Date")
    private String date;

    /**
     * The time of day is kept apart from the date, also as an unparsed string.
     */
    @SerializedName("Heure")
    private String hour;

    /**
     * The List Grouping key.
     */
    @SerializedName("Regroupement")
    private String groupingKey;

    /**
     * The List Grouping description.
     */
    @SerializedName("DescriptionRegroupement")
    private String grouping;

    /**
     * The List Comment key.
     */
    @SerializedName("Commentaire")
    private String commentKey;

    /**
     * The List Comment description.
     */
    @SerializedName("DescriptionCommentaire")
    private String comment;

    /**
     * Declared int, so Gson expects a whole number under NombrePoints; a missing key leaves 0.
     */
    @SerializedName("NombrePoints")
    private int pointsCount;

    /**
     * Free text; null when the JSON omits Details.
     */
    @SerializedName("Details")
    private String details;

    /**
     * The List Consequence key.
     */
    @SerializedName("Consequence")
    private String consequenceKey;

    /**
     * The List Consequence description.
     */
    @SerializedName("DescriptionConsequence")
    private String consequence;

    /**
     * A single string, unlike NetworkSession, which holds a list of NetworkTeacher objects.
     */
    @SerializedName("Enseignant")
    private String teacher;

    /**
     * If true, the follow up is modifiable.
     */
    @SerializedName("Modifiable")
    private boolean editable;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * Returns the grouping description; the matching key comes from getGroupingKey.
     */
    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    /**
     * Returns the comment description; getCommentKey gives its key.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(int pointsCount) {
        this.pointsCount = pointsCount;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Returns the consequence description; getConsequenceKey gives its key.
     */
    public String getConsequence() {
        return consequence;
    }

    public void setConsequence(String consequence) {
        this.consequence = consequence;
    }

    /**
     * Returns the same field as isEditable below; the two getters are interchangeable.
     */
    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public void setCommentKey(String commentKey) {
        this.commentKey = commentKey;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getConsequenceKey() {
        return consequenceKey;
    }

    public void setConsequenceKey(String consequenceKey) {
        this.consequenceKey = consequenceKey;
    }

    public String getGroupingKey() {
        return groupingKey;
    }

    public void setGroupingKey(String groupingKey) {
        this.groupingKey = groupingKey;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * Builds a debug string in declaration order; string values are wrapped in single quotes and a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "NetworkFollowUp{" +
                "key='" + key + '\'' +
                ", date='" + date + '\'' +
                ", hour='" + hour + '\'' +
                ", groupingKey='" + groupingKey + '\'' +
                ", grouping='" + grouping + '\'' +
                ", commentKey='" + commentKey + '\'' +
                ", comment='" + comment + '\'' +
                ", pointsCount=" + pointsCount +
                ", details='" + details + '\'' +
                ", consequenceKey='" + consequenceKey + '\'' +
                ", consequence='" + consequence + '\'' +
                ", teacher='" + teacher + '\'' +
                ", editable=" + editable +
                '}';
    }
}
