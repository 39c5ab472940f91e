/*
 * Holds a teacher's absence declaration as a Realm object. The constructor copies the key and the
 * alterable flag and converts each server student entry into a TeacherAbsenceItem. date, period
 * and sessionKey come from the caller through setters after construction, so a freshly built
 * object has them null until then. Access goes through realmGet$ and realmSet$ so managed proxies
 * read and write the database.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsenceItem;

import io.realm.TeacherAbsenceRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted absence declaration of a teacher for a class (or foyer), period and date
 * (yyyyMMdd), with one item per student.
 */
public class TeacherAbsence extends RealmObject implements TeacherAbsenceRealmProxyInterface {

    /**
     * The primary key, so Realm keeps at most one stored declaration per key value.
     */
    @PrimaryKey
    private String key;
    /**
     * A String, not a Date; the constructor leaves it null and only setDate fills it.
     */
    private String date;
    private String period;
    private String sessionKey;
    private RealmList<TeacherAbsenceItem> studentList;
    private boolean isAlterable;

    public TeacherAbsence() {
    }

    /**
     * na must not be null, because its getters are called unconditionally.
     */
    public TeacherAbsence(NetworkTeacherAbsence na) {
        this.key = na.getKey();
        this.isAlterable = na.isAlterable();
        // Created before the null check, so a missing server list gives an empty studentList
        // rather than null; entries keep the server order.
        studentList = new RealmList<>();
        if (na.getStudentList() != null) {
            for (NetworkTeacherAbsenceItem item : na.getStudentList()) {
                studentList.add(new TeacherAbsenceItem(item));
            }
        }
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setPeriod(String period) {
        realmSet$period(period);
    }

    public void setSessionKey(String sessionKey) {
        realmSet$sessionKey(sessionKey);
    }

    /**
     * Returns the list itself rather than a copy, so its items can be edited in place through
     * their setters.
     */
    public RealmList<TeacherAbsenceItem> getStudentList() {
        return realmGet$studentList();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$period() {
        return period;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public RealmList<TeacherAbsenceItem> realmGet$studentList() {
        return studentList;
    }

    @Override
    public boolean realmGet$isAlterable() {
        return isAlterable;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$date(String value) {
        this.date = value;
    }

    @Override
    public void realmSet$period(String value) {
        this.period = value;
    }

    @Override
    public void realmSet$sessionKey(String value) {
        this.sessionKey = value;
    }

    @Override
    public void realmSet$studentList(RealmList<TeacherAbsenceItem> value) {
        this.studentList = value;
    }

    @Override
    public void realmSet$isAlterable(boolean value) {
        this.isAlterable = value;
    }
}
