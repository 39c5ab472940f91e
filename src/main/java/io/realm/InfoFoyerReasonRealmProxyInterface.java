/*
 * Declares get/set accessor pairs for a key, a description and an integer reason type.
 */
package io.realm;

public interface InfoFoyerReasonRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$reasonType();
    public void realmSet$reasonType(int value);
}
