/*
 * Declares get/set accessors for a persisted skill's key and title strings.
 */
package io.realm;

public interface SessionSkillRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
