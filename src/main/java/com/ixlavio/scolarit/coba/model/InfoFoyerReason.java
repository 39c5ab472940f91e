/*
 * Stores one absence reason copied from its network form. Unlike the follow-up template items, it
 * also offers public setters for key, description and reasonType, each writing through realmSet$.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoFoyerReason;

import io.realm.InfoFoyerReasonRealmProxyInterface;
import io.realm.RealmObject;

/**
 * An absence reason of a foyer. reasonType is the absence type it applies to; 0 marks a header
 * row.
 */
public class InfoFoyerReason extends RealmObject implements InfoFoyerReasonRealmProxyInterface {

    /**
     * Not a primary key, so Realm does not enforce unique keys for reasons; they are held in
     * InfoFoyer.reasonList.
     */
    private String key;
    private String description;
    /**
     * Kept as the raw int from the network; nothing limits it to known types.
     */
    private int reasonType;

    public InfoFoyerReason() {
    }

    /**
     * nr must be non-null.
     */
    public InfoFoyerReason(NetworkInfoFoyerReason nr) {
        this.key = nr.getKey();
        this.description = nr.getDescription();
        this.reasonType = nr.getReasonType();
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public int getReasonType() {
        return realmGet$reasonType();
    }

    public void setReasonType(int reasonType) {
        realmSet$reasonType(reasonType);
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
    public int realmGet$reasonType() {
        return reasonType;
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
    public void realmSet$reasonType(int value) {
        this.reasonType = value;
    }
}
