/*
 * Holds one absence of a student as a Realm object built from a NetworkStudentAbsence. The
 * constructor copies the server fields, parses the date with DateUtils.parseWebserviceDate and
 * wraps an optional teacher. The session's title, group, type and code are stored flat on the
 * absence. The caller must then supply month, year and userKey through their setters, since the
 * server object carries none of them. All access goes through realmGet$ and realmSet$ so managed
 * proxies work the same way.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkStudentAbsence;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.StudentAbsenceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted absence of a student, stored per user and 1-based month and year.
 */
public class StudentAbsence extends RealmObject implements StudentAbsenceRealmProxyInterface {

    /**
     * The primary key, so Realm keeps at most one stored absence per key value.
     */
    @PrimaryKey
    private String key;
    private Date date;
    private String description;
    /**
     * An embedded Teacher that is left null when the server sends none.
     */
    private Teacher teacher;
    private String periodNumber;
    private String sessionKey;
    /**
     * month, year and userKey are not in the server data. They stay 0, 0 and null until setMonth,
     * setYear and setUserKey are called after construction.
     */
    private int month;
    private int year;
    private String userKey;
    /**
     * These session fields are plain strings copied from the server, not a link to a stored
     * Session object.
     */
    private String sessionTitle;
    private String sessionGroup;
    private String sessionType;
    private String sessionCode;

    public StudentAbsence() {
    }

    /**
     * na must not be null. Only the teacher is checked for null before use, because a Teacher is
     * constructed from it; every other value is assigned as returned, including whatever
     * parseWebserviceDate yields.
     */
    public StudentAbsence(NetworkStudentAbsence na) {
        this.key = na.getKey();
        this.date = DateUtils.parseWebserviceDate(na.getDate());
        this.description = na.getDescription();
        if (na.getTeacher() != null) {
            this.teacher = new Teacher(na.getTeacher());
        }
        this.periodNumber = na.getPeriodNumber();
        this.sessionKey = na.getSessionKey();
        this.sessionTitle = na.getSessionTitle();
        this.sessionGroup = na.getSessionGroup();
        this.sessionType = na.getSessionType();
        this.sessionCode = na.getSessionCode();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getPeriodNumber() {
        return realmGet$periodNumber();
    }

    /**
     * On a managed proxy this and the two setters below write to the database, so Realm requires a
     * write transaction.
     */
    public void setMonth(int month) {
        realmSet$month(month);
    }

    public void setYear(int year) {
        realmSet$year(year);
    }

    public void setUserKey(String userKey) {
        realmSet$userKey(userKey);
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        // On unmanaged instances these return or assign the fields; a managed proxy overrides
        // them.
        return key;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Teacher realmGet$teacher() {
        return teacher;
    }

    @Override
    public String realmGet$periodNumber() {
        return periodNumber;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public String realmGet$userKey() {
        return userKey;
    }

    @Override
    public String realmGet$sessionTitle() {
        return sessionTitle;
    }

    @Override
    public String realmGet$sessionGroup() {
        return sessionGroup;
    }

    @Override
    public String realmGet$sessionType() {
        return sessionType;
    }

    @Override
    public String realmGet$sessionCode() {
        return sessionCode;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$date(Date value) {
        this.date = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$teacher(Teacher value) {
        this.teacher = value;
    }

    @Override
    public void realmSet$periodNumber(String value) {
        this.periodNumber = value;
    }

    @Override
    public void realmSet$sessionKey(String value) {
        this.sessionKey = value;
    }

    @Override
    public void realmSet$month(int value) {
        this.month = value;
    }

    @Override
    public void realmSet$year(int value) {
        this.year = value;
    }

    @Override
    public void realmSet$userKey(String value) {
        this.userKey = value;
    }

    @Override
    public void realmSet$sessionTitle(String value) {
        this.sessionTitle = value;
    }

    @Override
    public void realmSet$sessionGroup(String value) {
        this.sessionGroup = value;
    }

    @Override
    public void realmSet$sessionType(String value) {
        this.sessionType = value;
    }

    @Override
    public void realmSet$sessionCode(String value) {
        this.sessionCode = value;
    }
}
