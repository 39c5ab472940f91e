/*
 * Holds one document or link of a session as a Realm object, copied field by field from a
 * NetworkSessionResource, with the date parsed by DateUtils.parseWebserviceDate. The same type
 * fills both Session.documentList and Session.linkList. Apart from the Realm accessors, localPath
 * is the only field with a public setter. Getters and that setter go through realmGet$ and
 * realmSet$, so a managed proxy can supply stored values.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkSessionResource;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.SessionResourceRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * A document or a link of a session. localPath is set on the device once a document is
 * downloaded.
 */
public class SessionResource extends RealmObject implements SessionResourceRealmProxyInterface {

    private String key;
    private String teacherId;
    private String title;
    private String description;
    private String link;
    private String teacherKey;
    private String teacherName;
    /**
     * Never set by the constructor, so it is null until setLocalPath records the on-device
     * location.
     */
    private String localPath;
    private Date date;

    public SessionResource() {
    }

    /**
     * nr must not be null, because all its getters are called. The server date string is converted
     * once here, so date holds a Date and the raw string is not kept.
     */
    public SessionResource(NetworkSessionResource nr) {
        this.key = nr.getKey();
        this.teacherId = nr.getTeacherId();
        this.title = nr.getTitle();
        this.description = nr.getDescription();
        this.link = nr.getLink();
        this.teacherKey = nr.getTeacherKey();
        this.teacherName = nr.getTeacherName();
        this.date = DateUtils.parseWebserviceDate(nr.getDate());
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getTeacherId() {
        return realmGet$teacherId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getTeacherName() {
        return realmGet$teacherName();
    }

    public String getLocalPath() {
        return realmGet$localPath();
    }

    /**
     * Works on an unmanaged copy directly. On a managed proxy the write goes to the database, so
     * Realm requires it to happen inside a write transaction.
     */
    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    public Date getDate() {
        return realmGet$date();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        // On unmanaged instances these return or assign the fields; a managed proxy overrides
        // them.
        return key;
    }

    @Override
    public String realmGet$teacherId() {
        return teacherId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$teacherKey() {
        return teacherKey;
    }

    @Override
    public String realmGet$teacherName() {
        return teacherName;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$teacherId(String value) {
        this.teacherId = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$link(String value) {
        this.link = value;
    }

    @Override
    public void realmSet$teacherKey(String value) {
        this.teacherKey = value;
    }

    @Override
    public void realmSet$teacherName(String value) {
        this.teacherName = value;
    }

    @Override
    public void realmSet$localPath(String value) {
        this.localPath = value;
    }

    @Override
    public void realmSet$date(Date value) {
        this.date = value;
    }
}
