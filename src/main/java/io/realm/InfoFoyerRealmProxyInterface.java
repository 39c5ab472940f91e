/*
 * Realm accessor pairs for an InfoFoyer entry: a key, a description, a withReason flag and a
 * RealmList of InfoFoyerReason links.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.InfoFoyerReason;

public interface InfoFoyerRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$withReason();
    public void realmSet$withReason(boolean value);
    public RealmList<InfoFoyerReason> realmGet$reasonList();
    public void realmSet$reasonList(RealmList<InfoFoyerReason> value);
}
