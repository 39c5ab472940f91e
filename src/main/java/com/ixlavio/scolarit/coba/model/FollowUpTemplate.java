/*
 * Converts a network follow-up template into a Realm object and exposes its stored values. The
 * constructor copies the scalar fields first. It then builds three fresh RealmLists, wrapping each
 * network grouping, comment and consequence in its model class in input order. A null network list
 * gives an empty list rather than null. Public getters read through the realmGet$ methods, so a
 * Realm-managed proxy can supply the stored value in place of the plain field.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplate;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateComment;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateConsequence;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateGrouping;

import io.realm.FollowUpTemplateRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted follow-up template of a school: the groupings, comments and consequences a
 * teacher picks from, and the allowed range of points.
 */
public class FollowUpTemplate extends RealmObject implements FollowUpTemplateRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one stored template per key value; two network templates
     * with the same key cannot both be stored as separate rows.
     */
    @PrimaryKey
    private String key;
    /**
     * Copied unchecked from the network object; nothing here enforces minPoints <= maxPoints or
     * checks comment points against this range.
     */
    private int minPoints;
    private int maxPoints;
    private boolean consequenceDisplayed;
    private RealmList<FollowUpTemplateGrouping> groupingList;
    private RealmList<FollowUpTemplateComment> commentList;
    private RealmList<FollowUpTemplateConsequence> consequenceList;
    /**
     * School number; it has realmGet$/realmSet$ accessors but no public getter.
     */
    private int school;

    public FollowUpTemplate() {
    }

    /**
     * nt must be non-null, since its getters are called directly.
     */
    public FollowUpTemplate(NetworkFollowUpTemplate nt) {
        this.key = nt.getKey();
        this.school = nt.getSchool();
        this.minPoints = nt.getMinPoints();
        this.maxPoints = nt.getMaxPoints();
        this.consequenceDisplayed = nt.isConsequenceDisplayed();
        // Each list is created before its null check, so getGroupingList, getCommentList and
        // getConsequenceList on an object built here return an empty list, never null.
        groupingList = new RealmList<>();
        if (nt.getGroupingList() != null) {
            for (NetworkFollowUpTemplateGrouping g : nt.getGroupingList()) {
                // Items keep the order of the network list. A null element would throw
                // NullPointerException inside the model constructor, which calls its getters.
                groupingList.add(new FollowUpTemplateGrouping(g));
            }
        }
        commentList = new RealmList<>();
        if (nt.getCommentList() != null) {
            for (NetworkFollowUpTemplateComment c : nt.getCommentList()) {
                commentList.add(new FollowUpTemplateComment(c));
            }
        }
        consequenceList = new RealmList<>();
        if (nt.getConsequenceList() != null) {
            for (NetworkFollowUpTemplateConsequence c : nt.getConsequenceList()) {
                consequenceList.add(new FollowUpTemplateConsequence(c));
            }
        }
    }

    /**
     * Getters go through realmGet$ rather than the field, so on a managed object the Realm proxy's
     * override returns the stored value.
     */
    public int getMinPoints() {
        return realmGet$minPoints();
    }

    public int getMaxPoints() {
        return realmGet$maxPoints();
    }

    public boolean isConsequenceDisplayed() {
        return realmGet$consequenceDisplayed();
    }

    public RealmList<FollowUpTemplateGrouping> getGroupingList() {
        return realmGet$groupingList();
    }

    public RealmList<FollowUpTemplateComment> getCommentList() {
        return realmGet$commentList();
    }

    public RealmList<FollowUpTemplateConsequence> getConsequenceList() {
        return realmGet$consequenceList();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$minPoints() {
        return minPoints;
    }

    @Override
    public int realmGet$maxPoints() {
        return maxPoints;
    }

    @Override
    public boolean realmGet$consequenceDisplayed() {
        return consequenceDisplayed;
    }

    @Override
    public RealmList<FollowUpTemplateGrouping> realmGet$groupingList() {
        return groupingList;
    }

    @Override
    public RealmList<FollowUpTemplateComment> realmGet$commentList() {
        return commentList;
    }

    @Override
    public RealmList<FollowUpTemplateConsequence> realmGet$consequenceList() {
        return consequenceList;
    }

    @Override
    public int realmGet$school() {
        return school;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$minPoints(int value) {
        this.minPoints = value;
    }

    @Override
    public void realmSet$maxPoints(int value) {
        this.maxPoints = value;
    }

    @Override
    public void realmSet$consequenceDisplayed(boolean value) {
        this.consequenceDisplayed = value;
    }

    @Override
    public void realmSet$groupingList(RealmList<FollowUpTemplateGrouping> value) {
        this.groupingList = value;
    }

    @Override
    public void realmSet$commentList(RealmList<FollowUpTemplateComment> value) {
        this.commentList = value;
    }

    @Override
    public void realmSet$consequenceList(RealmList<FollowUpTemplateConsequence> value) {
        this.consequenceList = value;
    }

    @Override
    public void realmSet$school(int value) {
        this.school = value;
    }
}
