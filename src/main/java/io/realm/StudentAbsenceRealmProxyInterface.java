/*
 * Declares the get/set accessor pairs of a persisted student absence record. The record holds a
 * Date, a to-one Teacher relation, int month and year fields, and several copied session strings
 * such as title, group, type and code.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.Teacher;

import java.util.Date;

public interface StudentAbsenceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * teacher is a to-one relation to a Teacher object, not a key string like sessionKey or
     * userKey.
     */
    public Teacher realmGet$teacher();
    public void realmSet$teacher(Teacher value);
    public String realmGet$periodNumber();
    public void realmSet$periodNumber(String value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    /**
     * month and year are ints stored apart from the Date field, and nothing in this interface
     * keeps them consistent with date.
     */
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$year();
    public void realmSet$year(int value);
    public String realmGet$userKey();
    public void realmSet$userKey(String value);
    public String realmGet$sessionTitle();
    public void realmSet$sessionTitle(String value);
    public String realmGet$sessionGroup();
    public void realmSet$sessionGroup(String value);
    public String realmGet$sessionType();
    public void realmSet$sessionType(String value);
    public String realmGet$sessionCode();
    public void realmSet$sessionCode(String value);
}
