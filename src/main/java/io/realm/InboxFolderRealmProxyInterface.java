/*
 * Realm accessor pairs for an inbox folder: a String key, an int id and a name.
 */
package io.realm;

public interface InboxFolderRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
