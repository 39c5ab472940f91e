/*
 * Stores a teacher's id and name as a Realm object copied from a NetworkTeacher. With no primary
 * key it is held by other objects, such as Session.teacherList and StudentAbsence.teacher. It is
 * read through realmGet$ so managed proxies return stored values.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkTeacher;

import io.realm.TeacherRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A teacher of a session, an agenda entry or a canceled session.
 */
public class Teacher extends RealmObject implements TeacherRealmProxyInterface {

    private String id;
    private String name;

    public Teacher() {
    }

    /**
     * nt must not be null, because both getters are called on it.
     */
    public Teacher(NetworkTeacher nt) {
        this.id = nt.getId();
        this.name = nt.getName();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
