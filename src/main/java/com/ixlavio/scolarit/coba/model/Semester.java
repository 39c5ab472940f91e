package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkSemester;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted period of study. The key is the period code sent to the web service; the
 * periods are listed newest first by beginDate.
 */
public class Semester extends RealmObject {
    @PrimaryKey
    private String key;
    private String description;
    private Date beginDate;

    public Semester() {
    }

    public Semester(NetworkSemester ns) {
        this.key = ns.getKey();
        this.description = ns.getDescription();
        this.beginDate = DateUtils.parseWebserviceDate(ns.getBeginDate());
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }
}
