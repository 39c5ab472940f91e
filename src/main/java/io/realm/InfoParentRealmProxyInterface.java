/*
 * Declares get/set accessor pairs for a string key, an integer id, a first name and a name.
 */
package io.realm;

public interface InfoParentRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
