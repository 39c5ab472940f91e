/*
 * Declares the Realm accessor pairs for one message receiver. Every field is a String, including
 * nameNormalized beside name, and both a type and a receiverType.
 */
package io.realm;

public interface InboxReceiverRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$period();
    public void realmSet$period(String value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * nameNormalized is stored separately from name, so writers must update both.
     */
    public String realmGet$nameNormalized();
    public void realmSet$nameNormalized(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$receiverType();
    public void realmSet$receiverType(String value);
}
