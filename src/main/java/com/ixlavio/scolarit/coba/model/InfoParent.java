/*
 * Stores the parent linked to the current user, copied from its network form. There are no public
 * getters or setters; the fields are reached only through the realmGet$/realmSet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoParent;

import io.realm.InfoParentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted parent linked to the current user.
 */
public class InfoParent extends RealmObject implements InfoParentRealmProxyInterface {

    /**
     * Primary key, so two stored parents need distinct keys; the separate int id is not kept
     * unique by Realm.
     */
    @PrimaryKey
    private String key;
    private int id;
    private String firstname;
    private String name;

    public InfoParent() {
    }

    /**
     * np must be non-null; strings are copied as given, nulls included.
     */
    public InfoParent(NetworkInfoParent np) {
        this.key = np.getKey();
        this.id = np.getId();
        this.firstname = np.getFirstname();
        this.name = np.getName();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$firstname(String value) {
        this.firstname = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
