/*
 * Holds one tab's title and content, copied from its network form. Unlike the other models, its
 * getters read the fields directly, with no realmGet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabs;

import io.realm.RealmObject;

/**
 * One information tab: a title and its content.
 */
public class InfoTab extends RealmObject {
    private String title;
    private String content;

    public InfoTab() {
    }

    /**
     * nt must be non-null.
     */
    public InfoTab(NetworkInfoTabs nt) {
        this.title = nt.getTitle();
        this.content = nt.getContent();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
