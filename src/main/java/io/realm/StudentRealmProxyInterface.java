/*
 * Declares the get/set accessor pairs of a persisted student. All of its fields are strings except
 * the int school field.
 */
package io.realm;

public interface StudentRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    /**
     * normalizedName is its own stored field, and nothing here derives it from firstname or
     * lastname.
     */
    public String realmGet$normalizedName();
    public void realmSet$normalizedName(String value);
    public String realmGet$informationsHTML();
    public void realmSet$informationsHTML(String value);
    public String realmGet$foyer();
    public void realmSet$foyer(String value);
    public String realmGet$student();
    public void realmSet$student(String value);
    public String realmGet$period();
    public void realmSet$period(String value);
    public String realmGet$studentKey();
    public void realmSet$studentKey(String value);
    /**
     * school is the only int field of the student, so it cannot take the string values the other
     * fields hold.
     */
    public int realmGet$school();
    public void realmSet$school(int value);
}
