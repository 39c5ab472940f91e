/*
 * Declares the get/set accessor pairs of a persisted session resource, mostly String fields such
 * as key, title, link and teacher details.
 */
package io.realm;

import java.util.Date;

public interface SessionResourceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$teacherId();
    public void realmSet$teacherId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$teacherKey();
    public void realmSet$teacherKey(String value);
    public String realmGet$teacherName();
    public void realmSet$teacherName(String value);
    public String realmGet$localPath();
    public void realmSet$localPath(String value);
    /**
     * date is a java.util.Date, unlike the String fields above, so it is read and written as a
     * Date object.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
}
