/*
 * Stores one lesson of a session as a Realm object, copying step, skill and description from a
 * NetworkSessionLesson. It has only getters and no primary key, and is reached through
 * Session.lessonList.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkSessionLesson;

import io.realm.RealmObject;

/**
 * A lesson of a session, for one step and skill (the skill key).
 */
public class SessionLesson extends RealmObject {
    private int step;
    private String skill;
    private String description;

    public SessionLesson() {
    }

    public SessionLesson(NetworkSessionLesson nl) {
        this.step = nl.getStep();
        this.skill = nl.getSkill();
        this.description = nl.getDescription();
    }

    public int getStep() {
        return step;
    }

    public String getSkill() {
        return skill;
    }

    public String getDescription() {
        return description;
    }
}
