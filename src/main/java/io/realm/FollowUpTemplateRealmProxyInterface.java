/*
 * Declares the Realm accessor pairs for a follow-up template. It gathers groupings, comments and
 * consequences as to-many RealmList links alongside its point bounds.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.FollowUpTemplateComment;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateConsequence;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateGrouping;

public interface FollowUpTemplateRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * minPoints and maxPoints are independent ints; no order between them is checked here.
     */
    public int realmGet$minPoints();
    public void realmSet$minPoints(int value);
    public int realmGet$maxPoints();
    public void realmSet$maxPoints(int value);
    public boolean realmGet$consequenceDisplayed();
    public void realmSet$consequenceDisplayed(boolean value);
    public RealmList<FollowUpTemplateGrouping> realmGet$groupingList();
    public void realmSet$groupingList(RealmList<FollowUpTemplateGrouping> value);
    public RealmList<FollowUpTemplateComment> realmGet$commentList();
    public void realmSet$commentList(RealmList<FollowUpTemplateComment> value);
    public RealmList<FollowUpTemplateConsequence> realmGet$consequenceList();
    public void realmSet$consequenceList(RealmList<FollowUpTemplateConsequence> value);
    /**
     * school is an int field, unlike the String keys used by the other fields here.
     */
    public int realmGet$school();
    public void realmSet$school(int value);
}
