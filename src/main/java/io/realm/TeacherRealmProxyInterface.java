/*
 * Declares get/set accessors for a persisted teacher's id and name strings.
 */
package io.realm;

public interface TeacherRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
