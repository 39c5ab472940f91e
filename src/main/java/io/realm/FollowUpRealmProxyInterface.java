/*
 * Declares the Realm accessor pairs for one follow-up entry, each field read and written through a
 * realmGet$ and a realmSet$ method of its type.
 */
package io.realm;

import java.util.Date;

public interface FollowUpRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * Timing is stored twice: as a Date with separate hour and min ints, and as a combined
     * dateTime Date. The interface does not tie them together.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public int realmGet$hour();
    public void realmSet$hour(int value);
    public int realmGet$min();
    public void realmSet$min(int value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public Date realmGet$dateTime();
    public void realmSet$dateTime(Date value);
    /**
     * Grouping, comment and consequence each come as a text plus a matching key string.
     */
    public String realmGet$grouping();
    public void realmSet$grouping(String value);
    public String realmGet$groupingKey();
    public void realmSet$groupingKey(String value);
    public String realmGet$teacher();
    public void realmSet$teacher(String value);
    public int realmGet$pointsCount();
    public void realmSet$pointsCount(int value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$commentKey();
    public void realmSet$commentKey(String value);
    public String realmGet$consequence();
    public void realmSet$consequence(String value);
    public String realmGet$consequenceKey();
    public void realmSet$consequenceKey(String value);
    public String realmGet$userKey();
    public void realmSet$userKey(String value);
    /**
     * editable is a plain stored flag; no setter here checks it.
     */
    public boolean realmGet$editable();
    public void realmSet$editable(boolean value);
}
