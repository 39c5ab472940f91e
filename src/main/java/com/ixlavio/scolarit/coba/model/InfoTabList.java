/*
 * Converts a network tab list into a Realm object keyed by language, turning each network tab into
 * an InfoTab in input order. A null network tab list gives an empty tabList rather than null, and
 * getTabList reads through realmGet$tabList.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabs;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabsList;

import io.realm.InfoTabListRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted information tabs for one language.
 */
public class InfoTabList extends RealmObject implements InfoTabListRealmProxyInterface {

    private RealmList<InfoTab> tabList;
    /**
     * Primary key, so Realm stores at most one tab list per language value.
     */
    @PrimaryKey
    private String lang;

    public InfoTabList() {
    }

    public InfoTabList(NetworkInfoTabsList nl) {
        this.lang = nl.getLang();
        tabList = new RealmList<>();
        if (nl.getTabs() != null) {
            for (NetworkInfoTabs t : nl.getTabs()) {
                tabList.add(new InfoTab(t));
            }
        }
    }

    /**
     * There is no public getter for lang; it is read only through realmGet$lang.
     */
    public RealmList<InfoTab> getTabList() {
        return realmGet$tabList();
    }

    // Realm proxy accessors
    @Override
    public RealmList<InfoTab> realmGet$tabList() {
        return tabList;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public void realmSet$tabList(RealmList<InfoTab> value) {
        this.tabList = value;
    }

    @Override
    public void realmSet$lang(String value) {
        this.lang = value;
    }
}
