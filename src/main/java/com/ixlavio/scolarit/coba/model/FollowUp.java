/*
 * A Realm model of one student follow-up, built from a NetworkFollowUp and changed afterwards
 * through its setters. The constructor copies the text and count fields, parses the date and reads
 * hour and minute from the "hhmm" string. It then sets dateTime to that date at that hour and
 * minute. Getters and setters go through the realmGet$ and realmSet$ accessors declared by
 * FollowUpRealmProxyInterface, which here read and write the plain fields.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkFollowUp;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.FollowUpRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

/**
 * Realm-persisted follow-up entry of one student. The date and the "hhmm" hour from the network
 * are kept apart and also combined into dateTime, the sort field.
 */
public class FollowUp extends RealmObject implements FollowUpRealmProxyInterface {

    /**
     * key is the Realm primary key, so two stored follow-ups cannot share it.
     */
    @PrimaryKey
    private String key;
    private Date date;
    /**
     * hour and min are parsed from the two halves of the hour string; for example, "0905" gives 9
     * and 5.
     */
    private int hour;
    private int min;
    private String details;
    /**
     * The date with hour and minute set, in the default time zone. Seconds and milliseconds are
     * kept from the parsed date.
     */
    private Date dateTime;
    private String grouping;
    private String groupingKey;
    private String teacher;
    /**
     * Copied as given from the network, with no range check.
     */
    private int pointsCount;
    private String comment;
    private String commentKey;
    private String consequence;
    private String consequenceKey;
    /**
     * Not set by the network constructor; setUserKey fills it afterwards.
     */
    private String userKey;
    /**
     * Copied from the network, and there is no public setter, so it keeps that value.
     */
    private boolean editable;

    /**
     * No-argument constructor that Realm needs to create instances.
     */
    public FollowUp() {
    }

    public FollowUp(NetworkFollowUp nf) {
        this.key = nf.getKey();
        this.grouping = nf.getGrouping();
        this.groupingKey = nf.getGroupingKey();
        this.comment = nf.getComment();
        this.commentKey = nf.getCommentKey();
        this.pointsCount = nf.getPointsCount();
        this.details = nf.getDetails();
        this.consequence = nf.getConsequence();
        this.consequenceKey = nf.getConsequenceKey();
        this.teacher = nf.getTeacher();
        this.editable = nf.isEditable();

        // hour comes as "hhmm"
        date = DateUtils.parseWebserviceDate(nf.getDate());
        // The hour string needs at least four digit characters; otherwise substring or parseInt
        // throws.
        hour = Integer.parseInt(nf.getHour().substring(0, 2));
        min = Integer.parseInt(nf.getHour().substring(2, 4));
        // Starts from the parsed date so dateTime keeps its day; for example, a date parsed at
        // midnight with "1405" gives 14:05 on that day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        dateTime = cal.getTime();
    }

    public String getKey() {
        return realmGet$key();
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * Writes only date; hour, min and dateTime stay as they were.
     */
    public void setDate(Date date) {
        realmSet$date(date);
    }

    public int getHour() {
        return realmGet$hour();
    }

    /**
     * Any int is stored as given. Only the constructor's parsing limits it to two digits.
     */
    public void setHour(int hour) {
        realmSet$hour(hour);
    }

    public int getMin() {
        return realmGet$min();
    }

    /**
     * Like setHour, this leaves dateTime unchanged.
     */
    public void setMin(int min) {
        realmSet$min(min);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public String getGrouping() {
        return realmGet$grouping();
    }

    public void setGrouping(String grouping) {
        realmSet$grouping(grouping);
    }

    public String getGroupingKey() {
        return realmGet$groupingKey();
    }

    public void setGroupingKey(String groupingKey) {
        realmSet$groupingKey(groupingKey);
    }

    public String getTeacher() {
        return realmGet$teacher();
    }

    public int getPointsCount() {
        return realmGet$pointsCount();
    }

    /**
     * Stored as given; negative or zero counts are not rejected here.
     */
    public void setPointsCount(int pointsCount) {
        realmSet$pointsCount(pointsCount);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public String getCommentKey() {
        return realmGet$commentKey();
    }

    public void setCommentKey(String commentKey) {
        realmSet$commentKey(commentKey);
    }

    public String getConsequence() {
        return realmGet$consequence();
    }

    public void setConsequence(String consequence) {
        realmSet$consequence(consequence);
    }

    public String getConsequenceKey() {
        return realmGet$consequenceKey();
    }

    public void setConsequenceKey(String consequenceKey) {
        realmSet$consequenceKey(consequenceKey);
    }

    /**
     * There is no public getter for userKey; realmGet$userKey reads it.
     */
    public void setUserKey(String userKey) {
        realmSet$userKey(userKey);
    }

    public boolean isEditable() {
        return realmGet$editable();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        // Plain field reads, one per persisted field. This includes dateTime, which has no public
        // getter.
        return key;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public int realmGet$min() {
        return min;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public Date realmGet$dateTime() {
        return dateTime;
    }

    @Override
    public String realmGet$grouping() {
        return grouping;
    }

    @Override
    public String realmGet$groupingKey() {
        return groupingKey;
    }

    @Override
    public String realmGet$teacher() {
        return teacher;
    }

    @Override
    public int realmGet$pointsCount() {
        return pointsCount;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public String realmGet$commentKey() {
        return commentKey;
    }

    @Override
    public String realmGet$consequence() {
        return consequence;
    }

    @Override
    public String realmGet$consequenceKey() {
        return consequenceKey;
    }

    @Override
    public String realmGet$userKey() {
        return userKey;
    }

    @Override
    public boolean realmGet$editable() {
        return editable;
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
    public void realmSet$hour(int value) {
        this.hour = value;
    }

    @Override
    public void realmSet$min(int value) {
        this.min = value;
    }

    @Override
    public void realmSet$details(String value) {
        this.details = value;
    }

    @Override
    public void realmSet$dateTime(Date value) {
        // Within this class, dateTime is written only here and in the network constructor.
        this.dateTime = value;
    }

    @Override
    public void realmSet$grouping(String value) {
        this.grouping = value;
    }

    @Override
    public void realmSet$groupingKey(String value) {
        this.groupingKey = value;
    }

    @Override
    public void realmSet$teacher(String value) {
        this.teacher = value;
    }

    @Override
    public void realmSet$pointsCount(int value) {
        this.pointsCount = value;
    }

    @Override
    public void realmSet$comment(String value) {
        this.comment = value;
    }

    @Override
    public void realmSet$commentKey(String value) {
        this.commentKey = value;
    }

    @Override
    public void realmSet$consequence(String value) {
        this.consequence = value;
    }

    @Override
    public void realmSet$consequenceKey(String value) {
        this.consequenceKey = value;
    }

    @Override
    public void realmSet$userKey(String value) {
        // The only write path for userKey besides setUserKey, which calls it.
        this.userKey = value;
    }

    @Override
    public void realmSet$editable(boolean value) {
        // The only accessor that writes editable; the public methods expose just isEditable.
        this.editable = value;
    }
}
