/*
 * Turns a canceled-session record from the network into a Realm-stored object. It converts the
 * "hhmm" text times into four integer fields, the web-service date into a Date plus separate year,
 * month and day, and the nested teacher and place records into Realm lists. The network
 * constructor does all of this conversion once. After that, every public getter and setter goes
 * through the realmGet$/realmSet$ methods, which here read and write the private fields. Two
 * display helpers join teacher or place names into newline-separated text.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkCanceledSession;
import com.ixlavio.scolarit.coba.model.network.NetworkPlace;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacher;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

import io.realm.CanceledSessionRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

public class CanceledSession extends RealmObject implements CanceledSessionRealmProxyInterface {

    /**
     * id is the Realm primary key, so it identifies the stored record; the network constructor
     * copies it unchanged from the network object.
     */
    @PrimaryKey
    private String id;
    private String key;
    private String title;
    private boolean fullDay;
    private String type;
    private String message;
    private String group;
    private String code;

    /**
     * Start and end times are held as separate hour and minute ints. A full-day session gets a
     * fixed 8:00 to 18:00 instead of parsed values.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    /**
     * date and the four fields after it all come from one parsed web-service date. When that date
     * is missing or cannot be parsed, date stays null and the others stay 0.
     */
    private Date date;
    /**
     * The constructor stores Date.getTime() here, which is a count of milliseconds since the
     * epoch.
     */
    private long dateInSeconds;
    private int year;
    private int month;
    private int day;

    /**
     * Both lists stay null when the network record has no list, which is why the display helpers
     * check for null first.
     */
    private RealmList<Teacher> teacherList;
    private RealmList<Place> placeList;

    /**
     * No-argument constructor that Realm uses to create instances; it leaves every field at its
     * default.
     */
    public CanceledSession() {
    }

    /**
     * Builds the local object in one pass: plain fields first, then times, then the date, then the
     * teacher and place lists. Nothing is validated beforehand, so a malformed time throws from
     * this constructor.
     */
    public CanceledSession(NetworkCanceledSession csn) {
        this.id = csn.getId();
        this.key = csn.getKey();
        this.title = csn.getTitle();
        this.fullDay = csn.isFullDay();
        this.type = csn.getType();
        this.message = csn.getMessage();
        this.group = csn.getGroup();
        this.code = csn.getCode();

        // hours come as "hhmm"
        if (!fullDay) {
            // Each time string is split by position, with characters 0-1 giving the hour and 2-3
            // the minutes: "0830" gives 8 and 30, "1745" gives 17 and 45. A string shorter than
            // four characters throws StringIndexOutOfBoundsException, non-digits throw
            // NumberFormatException, and a null string throws NullPointerException.
            startHour = Integer.parseInt(csn.getStartHour().substring(0, 2));
            startMin = Integer.parseInt(csn.getStartHour().substring(2, 4));
            endHour = Integer.parseInt(csn.getEndHour().substring(0, 2));
            endMin = Integer.parseInt(csn.getEndHour().substring(2, 4));
        } else { // full day
            // Full-day sessions never read the network hours, so those strings may be absent for
            // them.
            startHour = 8;
            startMin = 0;
            endHour = 18;
            endMin = 0;
        }

        // Skipped when the record has no date, leaving date null and dateInSeconds, year, month
        // and day at 0.
        if (csn.getDate() != null) {
            Calendar cal = Calendar.getInstance();
            // If parseWebserviceDate returns null, the inner check leaves the same defaults as a
            // missing date.
            date = DateUtils.parseWebserviceDate(csn.getDate());
            if (date != null) {
                dateInSeconds = date.getTime();
                Logg.d("canceled", "date=" + date + " // dateInSeconds=" + dateInSeconds);
                // process date and find date values :
                cal.setTime(date);
                year = cal.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so adding 1 stores months as 1 to 12; a January
                // date gives 0 + 1 = 1.
                month = cal.get(Calendar.MONTH) + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
            }
        }

        if (csn.getTeacherList() != null) {
            // A list is created only when the source list exists. An empty network list therefore
            // gives an empty RealmList, while a missing one leaves teacherList null.
            teacherList = new RealmList<>();
            for (NetworkTeacher t : csn.getTeacherList()) {
                // Each network teacher is converted by Teacher's own network constructor and added
                // in source order.
                Teacher teacher = new Teacher(t);
                teacherList.add(teacher);
            }
        }

        if (csn.getPlaceList() != null) {
            // Places follow the same rule as teachers: a missing list stays null and an empty one
            // becomes an empty RealmList.
            placeList = new RealmList<>();
            for (NetworkPlace p : csn.getPlaceList()) {
                Place place = new Place(p);
                placeList.add(place);
            }
        }
    }

    // convenience methods for data display
    public String getTeacherListAsString() {
        // Joins teacher names with a newline between them but none after the last. count is
        // compared with the size to spot the last item, so names A, B and C append "A\n", "B\n",
        // then "C", giving "A\nB\nC". A null or empty list returns "".
        StringBuilder builder = new StringBuilder();
        if (getTeacherList() != null) {
            int count = 0;
            int size = getTeacherList().size();
            for (Teacher t : getTeacherList()) {
                count++;
                builder.append(t.getName());
                if (count<size) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    public String getPlaceListAsString() {
        // Uses the same joining rule as the teacher helper, applied to place names; two places P1
        // and P2 give "P1\nP2", and a null list gives "".
        StringBuilder builder = new StringBuilder();
        if (getPlaceList() != null) {
            int count = 0;
            int size = getPlaceList().size();
            for (Place p : getPlaceList()) {
                count++;
                builder.append(p.getName());
                if (count<size) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Every public accessor delegates to a realmGet$/realmSet$ method instead of using the field.
     * A Realm-generated subclass that overrides those methods therefore serves the stored values
     * through the same getters.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public boolean isFullDay() {
        return realmGet$fullDay();
    }

    public void setFullDay(boolean fullDay) {
        realmSet$fullDay(fullDay);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public int getStartHour() {
        return realmGet$startHour();
    }

    public void setStartHour(int startHour) {
        realmSet$startHour(startHour);
    }

    public int getStartMin() {
        return realmGet$startMin();
    }

    public void setStartMin(int startMin) {
        realmSet$startMin(startMin);
    }

    public int getEndHour() {
        return realmGet$endHour();
    }

    public void setEndHour(int endHour) {
        realmSet$endHour(endHour);
    }

    public int getEndMin() {
        return realmGet$endMin();
    }

    public void setEndMin(int endMin) {
        realmSet$endMin(endMin);
    }

    public int getYear() {
        return realmGet$year();
    }

    public void setYear(int year) {
        realmSet$year(year);
    }

    public int getMonth() {
        return realmGet$month();
    }

    public void setMonth(int month) {
        realmSet$month(month);
    }

    public int getDay() {
        return realmGet$day();
    }

    public void setDay(int day) {
        realmSet$day(day);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    /**
     * Returns null for an object built from a record without teachers, so callers iterating it
     * must check first.
     */
    public RealmList<Teacher> getTeacherList() {
        return realmGet$teacherList();
    }

    public void setTeacherList(RealmList<Teacher> teacherList) {
        realmSet$teacherList(teacherList);
    }

    public RealmList<Place> getPlaceList() {
        return realmGet$placeList();
    }

    public void setPlaceList(RealmList<Place> placeList) {
        realmSet$placeList(placeList);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    /**
     * Returns the millisecond value the constructor took from Date.getTime(), or 0 when no date
     * was parsed.
     */
    public long getDateInSeconds() {
        return realmGet$dateInSeconds();
    }

    public void setDateInSeconds(long dateInSeconds) {
        realmSet$dateInSeconds(dateInSeconds);
    }

    public String getGroup() {
        return realmGet$group();
    }

    public void setGroup(String group) {
        realmSet$group(group);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    @Override
    public String toString() {
        // Reads through the realmGet$ methods like the getters do, so it prints the same values
        // they return.
        return "CanceledSession{" +
                "id='" + realmGet$id() + '\'' +
                ", key='" + realmGet$key() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", message='" + realmGet$message() + '\'' +
                ", group='" + realmGet$group() + '\'' +
                ", code='" + realmGet$code() + '\'' +
                ", fullDay=" + realmGet$fullDay() +
                ", type='" + realmGet$type() + '\'' +
                ", date=" + realmGet$date() +
                ", dateInSeconds=" + realmGet$dateInSeconds() +
                ", year=" + realmGet$year() +
                ", month=" + realmGet$month() +
                ", day=" + realmGet$day() +
                ", startHour=" + realmGet$startHour() +
                ", startMin=" + realmGet$startMin() +
                ", endHour=" + realmGet$endHour() +
                ", endMin=" + realmGet$endMin() +
                ", teacherList=" + realmGet$teacherList() +
                ", placeList=" + realmGet$placeList() +
                '}';
    }

    // Realm proxy accessors
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public long realmGet$dateInSeconds() {
        return dateInSeconds;
    }

    @Override
    public int realmGet$day() {
        return day;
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
    public boolean realmGet$fullDay() {
        return fullDay;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public RealmList realmGet$placeList() {
        return placeList;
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
    public RealmList realmGet$teacherList() {
        return teacherList;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$dateInSeconds(long dateInSeconds) {
        this.dateInSeconds = dateInSeconds;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$endHour(int endHour) {
        this.endHour = endHour;
    }

    @Override
    public void realmSet$endMin(int endMin) {
        this.endMin = endMin;
    }

    @Override
    public void realmSet$fullDay(boolean fullDay) {
        this.fullDay = fullDay;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$placeList(RealmList placeList) {
        this.placeList = placeList;
    }

    @Override
    public void realmSet$startHour(int startHour) {
        this.startHour = startHour;
    }

    @Override
    public void realmSet$startMin(int startMin) {
        this.startMin = startMin;
    }

    @Override
    public void realmSet$teacherList(RealmList teacherList) {
        this.teacherList = teacherList;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}
