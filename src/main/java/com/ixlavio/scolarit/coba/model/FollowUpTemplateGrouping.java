/*
 * Stores one grouping of a follow-up template, copied from its network form. Its grouping field
 * holds the value a FollowUpTemplateComment carries in its own grouping field, and getters read
 * through the realmGet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateGrouping;

import io.realm.FollowUpTemplateGroupingRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A grouping of a follow-up template; comments refer to it by its grouping code.
 */
public class FollowUpTemplateGrouping extends RealmObject implements FollowUpTemplateGroupingRealmProxyInterface {

    /**
     * Not a primary key, so Realm does not enforce uniqueness; groupings are held in
     * FollowUpTemplate.groupingList.
     */
    private String key;
    private String description;
    private String grouping;

    public FollowUpTemplateGrouping() {
    }

    /**
     * ng must be non-null; its three strings are copied as given, nulls included.
     */
    public FollowUpTemplateGrouping(NetworkFollowUpTemplateGrouping ng) {
        this.key = ng.getKey();
        this.grouping = ng.getGrouping();
        this.description = ng.getDescription();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getGrouping() {
        return realmGet$grouping();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$grouping() {
        return grouping;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$grouping(String value) {
        this.grouping = value;
    }
}
