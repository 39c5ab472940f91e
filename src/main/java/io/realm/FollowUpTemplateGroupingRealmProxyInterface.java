/*
 * Realm accessor pairs for one template grouping, with three String fields: key, description and
 * grouping.
 */
package io.realm;

public interface FollowUpTemplateGroupingRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$grouping();
    public void realmSet$grouping(String value);
}
