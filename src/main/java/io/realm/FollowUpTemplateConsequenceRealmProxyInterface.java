/*
 * Realm accessor pairs for one template consequence, each a String: key, consequence text and
 * description.
 */
package io.realm;

public interface FollowUpTemplateConsequenceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$consequence();
    public void realmSet$consequence(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
