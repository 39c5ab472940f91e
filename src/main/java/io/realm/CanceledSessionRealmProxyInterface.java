/*
 * Declares the realmGet$ and realmSet$ accessor pairs through which Realm handles each stored
 * field of a canceled session, with no logic of its own.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.Place;
import com.ixlavio.scolarit.coba.model.Teacher;

import java.util.Date;

public interface CanceledSessionRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * The moment is held as a Date and as a long count of seconds, beside the separate year, month
     * and day ints. These are independent fields that writers must set consistently.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public long realmGet$dateInSeconds();
    public void realmSet$dateInSeconds(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public boolean realmGet$fullDay();
    public void realmSet$fullDay(boolean value);
    public String realmGet$group();
    public void realmSet$group(String value);
    /**
     * Times are split into hour and minute ints, as in the agenda entry.
     */
    public int realmGet$startHour();
    public void realmSet$startHour(int value);
    public int realmGet$startMin();
    public void realmSet$startMin(int value);
    public int realmGet$endHour();
    public void realmSet$endHour(int value);
    public int realmGet$endMin();
    public void realmSet$endMin(int value);
    public int realmGet$year();
    public void realmSet$year(int value);
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$day();
    public void realmSet$day(int value);
    /**
     * Teacher and place links are typed RealmList.
     */
    public RealmList<Teacher> realmGet$teacherList();
    public void realmSet$teacherList(RealmList<Teacher> value);
    public RealmList<Place> realmGet$placeList();
    public void realmSet$placeList(RealmList<Place> value);
}
