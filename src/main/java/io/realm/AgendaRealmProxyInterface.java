/*
 * Declares the accessor contract for a stored agenda entry. Each field has a realmGet$ getter and
 * a realmSet$ setter of the same type, through which Realm reads and writes the stored value. The
 * interface holds no state or logic and only fixes names and types, so renaming a field means
 * renaming both of its accessors.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.Place;
import com.ixlavio.scolarit.coba.model.Teacher;

import java.util.Date;

public interface AgendaRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userKey();
    public void realmSet$userKey(String value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$group();
    public void realmSet$group(String value);
    public String realmGet$typeSession();
    public void realmSet$typeSession(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * Period number and full-day order are typed String, so any numeric comparison needs parsing.
     */
    public String realmGet$periodNumber();
    public void realmSet$periodNumber(String value);
    public String realmGet$fullDayOrder();
    public void realmSet$fullDayOrder(String value);
    public boolean realmGet$fullDay();
    public void realmSet$fullDay(boolean value);
    public String realmGet$memo();
    public void realmSet$memo(String value);
    /**
     * Start and end times are split into separate hour and minute ints rather than held as one
     * time value.
     */
    public int realmGet$startHour();
    public void realmSet$startHour(int value);
    public int realmGet$startMin();
    public void realmSet$startMin(int value);
    public int realmGet$endHour();
    public void realmSet$endHour(int value);
    public int realmGet$endMin();
    public void realmSet$endMin(int value);
    /**
     * Places and teachers are to-many links held in RealmList, not plain Java lists.
     */
    public RealmList<Place> realmGet$placeList();
    public void realmSet$placeList(RealmList<Place> value);
    public RealmList<Teacher> realmGet$teacherList();
    public void realmSet$teacherList(RealmList<Teacher> value);
    /**
     * The day is stored both as year, month and day ints and as a Date; nothing here keeps the two
     * in step.
     */
    public int realmGet$year();
    public void realmSet$year(int value);
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$day();
    public void realmSet$day(int value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public Date realmGet$reminderDate();
    public void realmSet$reminderDate(Date value);
}
