/*
 * Stores one consequence of a follow-up template, copied from its network form, with getters that
 * read through the realmGet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplateConsequence;

import io.realm.FollowUpTemplateConsequenceRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A consequence of a follow-up template. A new one has empty texts, so it can stand for the
 * blank choice.
 */
public class FollowUpTemplateConsequence extends RealmObject implements FollowUpTemplateConsequenceRealmProxyInterface {

    private String key;
    /**
     * These empty-string defaults hold only for the no-argument constructor; the network
     * constructor overwrites them, possibly with null.
     */
    private String consequence = "";
    private String description = "";

    public FollowUpTemplateConsequence() {
    }

    /**
     * nc must be non-null.
     */
    public FollowUpTemplateConsequence(NetworkFollowUpTemplateConsequence nc) {
        this.key = nc.getKey();
        this.consequence = nc.getConsequence();
        this.description = nc.getDescription();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getConsequence() {
        return realmGet$consequence();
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
    public String realmGet$consequence() {
        return consequence;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$consequence(String value) {
        this.consequence = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }
}
