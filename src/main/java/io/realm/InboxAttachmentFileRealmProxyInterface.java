/*
 * Realm accessor pairs for a message attachment: key, number, name and localPath, all typed
 * String.
 */
package io.realm;

public interface InboxAttachmentFileRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$localPath();
    public void realmSet$localPath(String value);
}
