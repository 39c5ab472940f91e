/*
 * A Realm model of one agenda entry, filled once from a NetworkAgenda and read by display code
 * through AgendaBase. The network constructor copies the text fields and turns the "hhmm" hours
 * into four ints. It also parses the date and splits it into year, month and day, and wraps each
 * network teacher and place in a new Teacher or Place. The public getters and setters go through
 * the realmGet$ and realmSet$ accessors, which here read and write the plain fields.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkAgenda;
import com.ixlavio.scolarit.coba.model.network.NetworkPlace;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacher;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.AgendaRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

/**
 * Realm-persisted agenda entry of one user, built from the network model. Like CanceledSession,
 * times are plain hour and minute numbers and the date is also split into year, 1-based month and
 * day. memo and reminderDate are set on the device only.
 */
public class Agenda extends RealmObject implements AgendaBase, AgendaRealmProxyInterface {

    /**
     * id is the Realm primary key, so two stored entries cannot share it.
     */
    @PrimaryKey
    private String id;
    /**
     * Not set by the network constructor; setUserKey fills it afterwards.
     */
    private String userKey;
    private String sessionKey;
    private String code;
    private String type;
    private String group;
    private String typeSession;
    private String title;
    private String periodNumber;
    private String fullDayOrder;
    /**
     * When true, the hour fields hold fixed bounds instead of parsed times.
     */
    private boolean fullDay;
    private String memo;
    /**
     * Hours and minutes come from the two-digit halves of the network strings; for example, "0830"
     * gives 8 and 30.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * Both lists are never null on entries built from the network, even when the source list is
     * null.
     */
    private RealmList<Place> placeList;
    private RealmList<Teacher> teacherList;
    private int year;
    /**
     * Runs from 1 to 12: Calendar.MONTH plus one.
     */
    private int month;
    private int day;
    /**
     * The full parsed date. Year, month and day are derived from it in the default time zone.
     */
    private Date date;
    private Date reminderDate;

    /**
     * No-argument constructor that Realm needs to create instances.
     */
    public Agenda() {
    }

    public Agenda(NetworkAgenda na) {
        this.id = na.getId();
        this.sessionKey = na.getSessionKey();
        this.code = na.getCode();
        this.type = na.getType();
        this.group = na.getGroup();
        this.typeSession = na.getTypeSession();
        this.title = na.getTitle();
        this.periodNumber = na.getPeriodNumber();
        this.fullDayOrder = na.getFullDayOrder();
        // Read before the hour parsing below, which branches on it.
        this.fullDay = na.isFullDay();

        // hours come as "hhmm", and a full day gets the same bounds as a canceled session
        if (!fullDay) {
            // A timed entry needs start and end strings of at least four digit characters;
            // otherwise substring or parseInt throws. For example, "1415" gives 14 and 15.
            startHour = Integer.parseInt(na.getStartHour().substring(0, 2));
            startMin = Integer.parseInt(na.getStartHour().substring(2, 4));
            endHour = Integer.parseInt(na.getEndHour().substring(0, 2));
            endMin = Integer.parseInt(na.getEndHour().substring(2, 4));
        } else {
            // startMin and endMin stay 0, so a full day runs from 8:00 to 18:00.
            startHour = 8;
            endHour = 18;
        }

        // The split fields below are computed from this same date, so they always agree with it.
        date = DateUtils.parseWebserviceDate(na.getDate());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March, which Calendar gives as 2, is stored as 3.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);

        // Each network teacher becomes a new Teacher in a fresh list, and a null source list
        // leaves the list empty.
        teacherList = new RealmList<>();
        if (na.getTeacherList() != null) {
            for (NetworkTeacher t : na.getTeacherList()) {
                teacherList.add(new Teacher(t));
            }
        }
        // Places are converted the same way into their own fresh list.
        placeList = new RealmList<>();
        if (na.getPlaceList() != null) {
            for (NetworkPlace p : na.getPlaceList()) {
                placeList.add(new Place(p));
            }
        }
    }

    // convenience methods for data display, joined as in CanceledSession
    @Override
    public String getTeacherListAsString() {
        // Names are separated by newlines with none before the first; for example, A and B give
        // "A\nB", and an empty list gives "". The separator test uses the builder's length, so an
        // empty first name puts no separator before the second.
        StringBuilder builder = new StringBuilder();
        for (Teacher t : getTeacherList()) {
            builder.append(builder.length() > 0 ? "\n" : "").append(t.getName());
        }
        return builder.toString();
    }

    @Override
    public String getPlaceListAsString() {
        // Joins place names with the same rule as the teacher names above.
        StringBuilder builder = new StringBuilder();
        for (Place p : getPlaceList()) {
            builder.append(builder.length() > 0 ? "\n" : "").append(p.getName());
        }
        return builder.toString();
    }

    /**
     * Getters and setters call the realmGet$ and realmSet$ accessors declared by
     * AgendaRealmProxyInterface, never the fields directly.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getUserKey() {
        return realmGet$userKey();
    }

    public void setUserKey(String userKey) {
        realmSet$userKey(userKey);
    }

    public String getSessionKey() {
        return realmGet$sessionKey();
    }

    public String getCode() {
        return realmGet$code();
    }

    public String getGroup() {
        return realmGet$group();
    }

    public String getTypeSession() {
        return realmGet$typeSession();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getPeriodNumber() {
        return realmGet$periodNumber();
    }

    public boolean isFullDay() {
        return realmGet$fullDay();
    }

    public String getMemo() {
        return realmGet$memo();
    }

    /**
     * Changes only the memo. No other field depends on it.
     */
    public void setMemo(String memo) {
        realmSet$memo(memo);
    }

    public int getStartHour() {
        return realmGet$startHour();
    }

    public int getStartMin() {
        return realmGet$startMin();
    }

    public int getEndHour() {
        return realmGet$endHour();
    }

    public int getEndMin() {
        return realmGet$endMin();
    }

    public RealmList<Place> getPlaceList() {
        return realmGet$placeList();
    }

    public RealmList<Teacher> getTeacherList() {
        return realmGet$teacherList();
    }

    public int getYear() {
        return realmGet$year();
    }

    public int getMonth() {
        return realmGet$month();
    }

    public int getDay() {
        return realmGet$day();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public Date getReminderDate() {
        return realmGet$reminderDate();
    }

    /**
     * null clears the reminder, and the date is stored as given.
     */
    public void setReminderDate(Date reminderDate) {
        realmSet$reminderDate(reminderDate);
    }

    // Realm proxy accessors
    @Override
    public String realmGet$id() {
        // Plain field reads, one per persisted field. This includes type and fullDayOrder, which
        // have no public getter.
        return id;
    }

    @Override
    public String realmGet$userKey() {
        return userKey;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$typeSession() {
        return typeSession;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$periodNumber() {
        return periodNumber;
    }

    @Override
    public String realmGet$fullDayOrder() {
        return fullDayOrder;
    }

    @Override
    public boolean realmGet$fullDay() {
        return fullDay;
    }

    @Override
    public String realmGet$memo() {
        return memo;
    }

    @Override
    public int realmGet$startHour() {
        return startHour;
    }

    @Override
    public int realmGet$startMin() {
        return startMin;
    }

    @Override
    public int realmGet$endHour() {
        return endHour;
    }

    @Override
    public int realmGet$endMin() {
        return endMin;
    }

    @Override
    public RealmList<Place> realmGet$placeList() {
        return placeList;
    }

    @Override
    public RealmList<Teacher> realmGet$teacherList() {
        return teacherList;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Date realmGet$reminderDate() {
        return reminderDate;
    }

    @Override
    public void realmSet$id(String value) {
        // Plain field writes mirroring the getters above. On entries built from the network, the
        // constructor sets id directly.
        this.id = value;
    }

    @Override
    public void realmSet$userKey(String value) {
        this.userKey = value;
    }

    @Override
    public void realmSet$sessionKey(String value) {
        this.sessionKey = value;
    }

    @Override
    public void realmSet$code(String value) {
        this.code = value;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public void realmSet$group(String value) {
        this.group = value;
    }

    @Override
    public void realmSet$typeSession(String value) {
        this.typeSession = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public void realmSet$periodNumber(String value) {
        this.periodNumber = value;
    }

    @Override
    public void realmSet$fullDayOrder(String value) {
        this.fullDayOrder = value;
    }

    @Override
    public void realmSet$fullDay(boolean value) {
        this.fullDay = value;
    }

    @Override
    public void realmSet$memo(String value) {
        // memo starts null on entries built from the network.
        this.memo = value;
    }

    @Override
    public void realmSet$startHour(int value) {
        this.startHour = value;
    }

    @Override
    public void realmSet$startMin(int value) {
        this.startMin = value;
    }

    @Override
    public void realmSet$endHour(int value) {
        this.endHour = value;
    }

    @Override
    public void realmSet$endMin(int value) {
        this.endMin = value;
    }

    @Override
    public void realmSet$placeList(RealmList<Place> value) {
        this.placeList = value;
    }

    @Override
    public void realmSet$teacherList(RealmList<Teacher> value) {
        this.teacherList = value;
    }

    @Override
    public void realmSet$year(int value) {
        this.year = value;
    }

    @Override
    public void realmSet$month(int value) {
        this.month = value;
    }

    @Override
    public void realmSet$day(int value) {
        this.day = value;
    }

    @Override
    public void realmSet$date(Date value) {
        this.date = value;
    }

    @Override
    public void realmSet$reminderDate(Date value) {
        // reminderDate is null until it is set through setReminderDate.
        this.reminderDate = value;
    }
}
