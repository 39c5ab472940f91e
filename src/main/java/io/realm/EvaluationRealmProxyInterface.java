/*
 * Declares the Realm accessor pairs for one evaluation record, which is tied to a session and a
 * student by their key strings.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.EvaluationCategory;

public interface EvaluationRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public String realmGet$studentKey();
    public void realmSet$studentKey(String value);
    public String realmGet$step();
    public void realmSet$step(String value);
    /**
     * Points and maximum points are doubles, so fractional scores are stored as they are.
     */
    public double realmGet$points();
    public void realmSet$points(double value);
    public double realmGet$maxPoints();
    public void realmSet$maxPoints(double value);
    /**
     * Categories are a to-many RealmList link.
     */
    public RealmList<EvaluationCategory> realmGet$categoryList();
    public void realmSet$categoryList(RealmList<EvaluationCategory> value);
    public String realmGet$skillKey();
    public void realmSet$skillKey(String value);
}
