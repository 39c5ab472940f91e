/*
 * Stores one skill of a session as a Realm object, copying key and title from a
 * NetworkSessionSkill. It has no primary key and is reached through Session.skillList.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkSessionSkill;

import io.realm.SessionSkillRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A skill of a session, by which evaluations and lessons are filtered.
 */
public class SessionSkill extends RealmObject implements SessionSkillRealmProxyInterface {

    private String key;
    private String title;

    public SessionSkill() {
    }

    /**
     * Reads both values from ns unconditionally, so ns must not be null.
     */
    public SessionSkill(NetworkSessionSkill ns) {
        this.key = ns.getKey();
        this.title = ns.getTitle();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getTitle() {
        return realmGet$title();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }
}
