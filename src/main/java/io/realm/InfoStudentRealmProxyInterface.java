/*
 * Declares get/set accessor pairs for a student's string fields and one boolean flag.
 */
package io.realm;

public interface InfoStudentRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$school();
    public void realmSet$school(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public boolean realmGet$displayAverage();
    public void realmSet$displayAverage(boolean value);
    /**
     * Unlike the tab list, the enabled services are held in one String rather than a RealmList, so
     * callers must do any splitting or joining.
     */
    public String realmGet$enabledServiceList();
    public void realmSet$enabledServiceList(String value);
}
