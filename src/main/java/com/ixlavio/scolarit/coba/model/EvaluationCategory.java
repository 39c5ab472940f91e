/*
 * Holds one evaluation category: a description and the list of works under it, both taken from a
 * network record. The network constructor converts each network work into an EvaluationWork,
 * keeping their order. It loops over getWorkList() without a null check, so the record must carry
 * a work list, even an empty one, or a NullPointerException is thrown. Accessors go through the
 * realmGet$/realmSet$ methods.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationCategory;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationWork;

import io.realm.EvaluationCategoryRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class EvaluationCategory extends RealmObject implements EvaluationCategoryRealmProxyInterface {

    private String description;
    private RealmList<EvaluationWork> evaluationWorkList;

    /**
     * No-argument constructor for Realm; evaluationWorkList stays null until it is set.
     */
    public EvaluationCategory() {
    }

    // from network
    public EvaluationCategory(NetworkEvaluationCategory nec) {
        this.description = nec.getDescription();
        // A fresh list is built for each category and filled in the order of the network list.
        evaluationWorkList = new RealmList<>();
        for (NetworkEvaluationWork w : nec.getWorkList()) {
            EvaluationWork work = new EvaluationWork(w);
            evaluationWorkList.add(work);
        }
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public RealmList<EvaluationWork> getEvaluationWorkList() {
        return realmGet$evaluationWorkList();
    }

    public void setEvaluationWorkList(RealmList<EvaluationWork> evaluationWorkList) {
        realmSet$evaluationWorkList(evaluationWorkList);
    }

    @Override
    public String toString() {
        return "EvaluationCategory{" +
                "description='" + realmGet$description() + '\'' +
                ", evaluationWorkList=" + realmGet$evaluationWorkList() +
                '}';
    }

    // Realm proxy accessors
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public RealmList realmGet$evaluationWorkList() {
        return evaluationWorkList;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$evaluationWorkList(RealmList evaluationWorkList) {
        this.evaluationWorkList = evaluationWorkList;
    }
}
