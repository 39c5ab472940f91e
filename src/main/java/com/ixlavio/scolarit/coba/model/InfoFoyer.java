/*
 * Converts a network foyer into a Realm object holding its key, description and withReason flag,
 * plus one InfoFoyerReason built per network reason. A null network reason list gives an empty
 * list, so getReasonList on an object built here never returns null. Getters read through the
 * realmGet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoFoyer;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoFoyerReason;

import io.realm.InfoFoyerRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted foyer (primary class) of a teacher, with the absence reasons it offers.
 */
public class InfoFoyer extends RealmObject implements InfoFoyerRealmProxyInterface {

    /**
     * Primary key, so two stored foyers need distinct keys.
     */
    @PrimaryKey
    private String key;
    private String description;
    /**
     * Copied as given; reasonList is filled whatever its value, and nothing here links the two.
     */
    private boolean withReason;
    private RealmList<InfoFoyerReason> reasonList;

    public InfoFoyer() {
    }

    public InfoFoyer(NetworkInfoFoyer nf) {
        this.key = nf.getKey();
        this.description = nf.getDescription();
        this.withReason = nf.isWithReason();
        // Created before the null check, so an absent network list leaves an empty list rather
        // than null.
        reasonList = new RealmList<>();
        if (nf.getReasonList() != null) {
            for (NetworkInfoFoyerReason r : nf.getReasonList()) {
                // Reasons keep the network order; a null element throws NullPointerException
                // inside the InfoFoyerReason constructor.
                reasonList.add(new InfoFoyerReason(r));
            }
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public boolean isWithReason() {
        return realmGet$withReason();
    }

    public RealmList<InfoFoyerReason> getReasonList() {
        return realmGet$reasonList();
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
    public boolean realmGet$withReason() {
        return withReason;
    }

    @Override
    public RealmList<InfoFoyerReason> realmGet$reasonList() {
        return reasonList;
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
    public void realmSet$withReason(boolean value) {
        this.withReason = value;
    }

    @Override
    public void realmSet$reasonList(RealmList<InfoFoyerReason> value) {
        this.reasonList = value;
    }
}
