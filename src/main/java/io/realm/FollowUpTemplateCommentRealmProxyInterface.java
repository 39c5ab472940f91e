/*
 * Realm accessor pairs for one template comment: key, grouping, text, an int point value,
 * description and the published and toAuthorize flags.
 */
package io.realm;

public interface FollowUpTemplateCommentRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$grouping();
    public void realmSet$grouping(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * Points are whole numbers here, unlike the double scores of evaluations.
     */
    public int realmGet$points();
    public void realmSet$points(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$published();
    public void realmSet$published(boolean value);
    public boolean realmGet$toAuthorize();
    public void realmSet$toAuthorize(boolean value);
}
