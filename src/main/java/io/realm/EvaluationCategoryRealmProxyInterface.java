/*
 * Realm accessor pairs for an evaluation category: a description string and a RealmList of its
 * evaluation works.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.EvaluationWork;

public interface EvaluationCategoryRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public RealmList<EvaluationWork> realmGet$evaluationWorkList();
    public void realmSet$evaluationWorkList(RealmList<EvaluationWork> value);
}
