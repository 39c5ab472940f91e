/*
 * Holds one comment of a follow-up template, copied field by field from its network form and read
 * back through getters that call the realmGet$ accessors. It links to a FollowUpTemplateGrouping
 * only by an equal grouping string; no object reference is stored. published and toAuthorize have
 * only realmGet$/realmSet$ accessors, with no public getter.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateComment;

import io.realm.FollowUpTemplateCommentRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A comment of a follow-up template, in the grouping given by its grouping code, with its default
 * points.
 */
public class FollowUpTemplateComment extends RealmObject implements FollowUpTemplateCommentRealmProxyInterface {

    /**
     * Not annotated as a primary key, so Realm does not enforce unique keys here; comments are
     * reached through FollowUpTemplate.commentList.
     */
    private String key;
    private String grouping;
    private String comment;
    /**
     * No check ties these points to the template's minPoints..maxPoints range.
     */
    private int points;
    private String description;
    private boolean published;
    private boolean toAuthorize;

    public FollowUpTemplateComment() {
    }

    /**
     * nc must be non-null. Strings are copied as given, so a null from the network stays null.
     */
    public FollowUpTemplateComment(NetworkFollowUpTemplateComment nc) {
        this.key = nc.getKey();
        this.grouping = nc.getGrouping();
        this.comment = nc.getComment();
        this.points = nc.getPoints();
        this.description = nc.getDescription();
        this.published = nc.isPublished();
        this.toAuthorize = nc.isToAuthorize();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getGrouping() {
        return realmGet$grouping();
    }

    public String getComment() {
        return realmGet$comment();
    }

    public int getPoints() {
        return realmGet$points();
    }

    public String getDescription() {
        return realmGet$description();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$grouping() {
        return grouping;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public int realmGet$points() {
        return points;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$published() {
        return published;
    }

    @Override
    public boolean realmGet$toAuthorize() {
        return toAuthorize;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$grouping(String value) {
        this.grouping = value;
    }

    @Override
    public void realmSet$comment(String value) {
        this.comment = value;
    }

    @Override
    public void realmSet$points(int value) {
        this.points = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$published(boolean value) {
        this.published = value;
    }

    @Override
    public void realmSet$toAuthorize(boolean value) {
        this.toAuthorize = value;
    }
}
