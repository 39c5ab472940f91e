/*
 * Stores one step of a session as a Realm object whose only value is the int id copied from a
 * NetworkStep. It has no primary key and sits in Session.stepList.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkStep;

import io.realm.StepRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A step (term) of a session.
 */
public class Step extends RealmObject implements StepRealmProxyInterface {

    private int id;

    public Step() {
    }

    public Step(NetworkStep ns) {
        this.id = ns.getId();
    }

    public int getId() {
        return realmGet$id();
    }

    // Realm proxy accessors
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }
}
