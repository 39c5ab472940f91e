/*
 * Converts a network student into a Realm object, exposed through getters and a few setters that
 * go through realmGet$/realmSet$. The network list of enabled services is stored as one
 * comma-joined string rather than a list, so a reader has to split it on "," to get the entries
 * back. displayAverage and school have no public setter, and school has no public getter either.
 */
package com.ixlavio.scolarit.coba.model;

import android.text.TextUtils;

import com.ixlavio.scolarit.coba.model.network.NetworkInfoStudent;

import io.realm.InfoStudentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted student linked to the current user (a child of a parent, or the student
 * himself). The services shown for the student are kept as one string joined with ",".
 */
public class InfoStudent extends RealmObject implements InfoStudentRealmProxyInterface {

    /**
     * Primary key; Realm keeps key unique, not id.
     */
    @PrimaryKey
    private String key;
    /**
     * A String here, while InfoParent.id is an int.
     */
    private String id;
    private String firstname;
    private String name;
    private String school;
    private String photo;
    private boolean displayAverage;
    /**
     * Service entries joined with ","; an entry that itself contains a comma would come back as
     * two entries when split.
     */
    private String enabledServiceList;

    public InfoStudent() {
    }

    /**
     * ns must be non-null.
     */
    public InfoStudent(NetworkInfoStudent ns) {
        this.key = ns.getKey();
        this.id = ns.getId();
        this.firstname = ns.getFirstname();
        this.name = ns.getName();
        this.school = ns.getSchool();
        this.photo = ns.getPhoto();
        this.displayAverage = ns.isDisplayAverage();
        // A null list becomes "", so this field is never null on an object built here. For a list
        // ["a", "b"], TextUtils.join gives "a,b". An empty list also gives "", so a null list and
        // an empty one cannot be told apart afterwards.
        this.enabledServiceList = ns.getEnabledServiceList() == null ? "" : TextUtils.join(",", ns.getEnabledServiceList());
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Setters write through realmSet$, so on a managed object they must run inside a Realm write
     * transaction.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getId() {
        return realmGet$id();
    }

    public String getFirstname() {
        return realmGet$firstname();
    }

    public void setFirstname(String firstname) {
        realmSet$firstname(firstname);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public boolean isDisplayAverage() {
        return realmGet$displayAverage();
    }

    public String getEnabledServiceList() {
        return realmGet$enabledServiceList();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$id() {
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
    public String realmGet$school() {
        return school;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public boolean realmGet$displayAverage() {
        return displayAverage;
    }

    @Override
    public String realmGet$enabledServiceList() {
        return enabledServiceList;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$id(String value) {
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

    @Override
    public void realmSet$school(String value) {
        this.school = value;
    }

    @Override
    public void realmSet$photo(String value) {
        this.photo = value;
    }

    @Override
    public void realmSet$displayAverage(boolean value) {
        this.displayAverage = value;
    }

    @Override
    public void realmSet$enabledServiceList(String value) {
        this.enabledServiceList = value;
    }
}
