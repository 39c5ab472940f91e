package com.ixlavio.scolarit.coba.model;

import io.realm.RealmList;

import java.util.Date;

/**
 * What the agenda screens and the event dialog read from an agenda entry. Realm models can only
 * extend RealmObject, so this is an interface that Agenda implements; memo and reminder changes
 * go to the stored entry.
 */
public interface AgendaBase {
    String getId();

    String getSessionKey();

    String getCode();

    String getGroup();

    String getTypeSession();

    String getTitle();

    String getPeriodNumber();

    boolean isFullDay();

    int getStartHour();

    int getStartMin();

    int getEndHour();

    int getEndMin();

    int getYear();

    /**
     * 1-based, January is 1.
     */
    int getMonth();

    int getDay();

    Date getDate();

    RealmList<Teacher> getTeacherList();

    RealmList<Place> getPlaceList();

    String getTeacherListAsString();

    String getPlaceListAsString();

    String getMemo();

    void setMemo(String memo);

    Date getReminderDate();

    void setReminderDate(Date reminderDate);
}
