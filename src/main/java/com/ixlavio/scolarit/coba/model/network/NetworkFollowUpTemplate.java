/*
 * Gson model for the follow-up settings of a school: the allowed groupings, comments and
 * consequences, whether a consequence is shown, and the minimum and maximum points. Each list is
 * deserialized from its own JSON array into its own element type. The class only carries these
 * values: it never checks a follow-up against the lists or the point bounds.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkFollowUpTemplate extends BaseNetworkModel {

    /**
     * A id for this current template.
     */
    @SerializedName("CleUnique")
    private String key;

    /**
     * Establishment ID.
     */
    @SerializedName("Ecole")
    private int school;

    /**
     * Each of the three lists stays null if its JSON key is absent, so check for null before
     * iterating.
     */
    @SerializedName("Regroupements")
    private List<NetworkFollowUpTemplateGrouping> groupingList;

    /**
     * Comment choices, read from the Commentaires array.
     */
    @SerializedName("Commentaires")
    private List<NetworkFollowUpTemplateComment> commentList;

    /**
     * Consequence choices; consequenceDisplayed tells whether a consequence is shown.
     */
    @SerializedName("Consequences")
    private List<NetworkFollowUpTemplateConsequence> consequenceList;

    /**
     * If true, the consequence is displayed.
     */
    @SerializedName("SuiviAfficheConsequence")
    private boolean consequenceDisplayed;

    /**
     * Minimum points allowed.
     */
    @SerializedName("NombrePointsMin")
    private int minPoints;

    /**
     * Maximum points allowed.
     */
    @SerializedName("NombrePointsMax")
    private int maxPoints;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Held as an int, whereas NetworkInfoStudent keeps its school as a String, so matching the two
     * needs a conversion.
     */
    public int getSchool() {
        return school;
    }

    public void setSchool(int school) {
        this.school = school;
    }

    public List<NetworkFollowUpTemplateGrouping> getGroupingList() {
        return groupingList;
    }

    public void setGroupingList(List<NetworkFollowUpTemplateGrouping> groupingList) {
        this.groupingList = groupingList;
    }

    public List<NetworkFollowUpTemplateComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<NetworkFollowUpTemplateComment> commentList) {
        this.commentList = commentList;
    }

    public List<NetworkFollowUpTemplateConsequence> getConsequenceList() {
        return consequenceList;
    }

    public void setConsequenceList(List<NetworkFollowUpTemplateConsequence> consequenceList) {
        this.consequenceList = consequenceList;
    }

    public boolean isConsequenceDisplayed() {
        return consequenceDisplayed;
    }

    public void setConsequenceDisplayed(boolean consequenceDisplayed) {
        this.consequenceDisplayed = consequenceDisplayed;
    }

    /**
     * Returned as received; this class never compares it with maxPoints, so a minimum of 5 and a
     * maximum of 3 would be kept as is.
     */
    public int getMinPoints() {
        return minPoints;
    }

    public void setMinPoints(int minPoints) {
        this.minPoints = minPoints;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(int maxPoints) {
        this.maxPoints = maxPoints;
    }

    /**
     * Prints the three lists through their elements' own toString methods.
     */
    @Override
    public String toString() {
        return "NetworkFollowUpTemplate{" +
                "key='" + key + '\'' +
                ", school=" + school +
                ", groupingList=" + groupingList +
                ", commentList=" + commentList +
                ", consequenceList=" + consequenceList +
                ", consequenceDisplayed=" + consequenceDisplayed +
                ", minPoints=" + minPoints +
                ", maxPoints=" + maxPoints +
                '}';
    }
}
