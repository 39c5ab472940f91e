package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkPlace;

import io.realm.RealmObject;

/**
 * A room of a session, an agenda entry or a canceled session.
 */
public class Place extends RealmObject {
    private String name;

    public Place() {
    }

    public Place(NetworkPlace np) {
        this.name = np.getName();
    }

    public String getName() {
        return name;
    }
}
