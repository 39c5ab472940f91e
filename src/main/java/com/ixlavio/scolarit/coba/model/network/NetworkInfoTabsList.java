/*
 * Gson model for the tab list response: the tabs come from the lowercase key onglets and the
 * language from lang. Gson matches names case-sensitively, so these keys must arrive in lowercase.
 * The class extends BaseNetworkModel for the availability flag.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of all visible tabs.
 */
public class NetworkInfoTabsList extends BaseNetworkModel {

    /**
     * List of all tabs.
     */
    @SerializedName("onglets")
    private List<NetworkInfoTabs> tabs;

    /**
     * Chosen language.
     */
    @SerializedName("lang")
    private String lang;


    /**
     * Returns the stored list itself, null when onglets is absent.
     */
    public List<NetworkInfoTabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<NetworkInfoTabs> tabs) {
        this.tabs = tabs;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public String toString() {
        return "NetworkInfoTabsList{" +
                "tabs=" + tabs +
                ", lang='" + lang + '\'' +
                '}';
    }
}
