/*
 * Stores one evaluation result as a Realm object. Points and maximum points come from a network
 * record, while the session, student, step and skill keys are passed in by the caller. The network
 * constructor converts each nested category into an EvaluationCategory, which in turn converts its
 * works, so one call builds the whole evaluation tree. Public accessors delegate to
 * realmGet$/realmSet$ methods that read and write the fields.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkEvaluation;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationCategory;

import io.realm.EvaluationRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Evaluation extends RealmObject implements EvaluationRealmProxyInterface {

    /**
     * key is the Realm primary key and is taken from the network record.
     */
    @PrimaryKey
    private String key;
    /**
     * These keys tie the evaluation to its context. studentKey, step and skillKey have no public
     * getter or setter and can be reached only through their realmGet$/realmSet$ methods.
     */
    private String sessionKey;
    private String studentKey;
    private String step;
    private String skillKey;
    private double points;
    private double maxPoints;
    private RealmList<EvaluationCategory> categoryList;

    /**
     * No-argument constructor for Realm; unlike the network constructor, it leaves categoryList
     * null.
     */
    public Evaluation() {
    }

    // from network
    public Evaluation(NetworkEvaluation ne, String sessionKey, String studentKey, String step, String skillKey) {
        this.key = ne.getKey();
        this.sessionKey = sessionKey;
        this.studentKey = studentKey;
        this.step = step;
        this.skillKey = skillKey;
        this.points = ne.getPoints();
        this.maxPoints = ne.getMaxPoints();
        // The list is always created here, so after this constructor categoryList is non-null, and
        // a record without categories gives an empty list.
        categoryList = new RealmList<>();
        if (ne.getCategoryList() != null) {
            for (NetworkEvaluationCategory ec : ne.getCategoryList()){
                // Each EvaluationCategory builds its own work list, so this call converts the
                // whole subtree of the category.
                EvaluationCategory category = new EvaluationCategory(ec);
                categoryList.add(category);
            }
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public double getPoints() {
        return realmGet$points();
    }

    public void setPoints(double points) {
        realmSet$points(points);
    }

    public double getMaxPoints() {
        return realmGet$maxPoints();
    }

    public void setMaxPoints(double maxPoints) {
        realmSet$maxPoints(maxPoints);
    }

    public RealmList<EvaluationCategory> getCategoryList() {
        return realmGet$categoryList();
    }

    public void setCategoryList(RealmList<EvaluationCategory> categoryList) {
        realmSet$categoryList(categoryList);
    }

    public String getSessionKey() {
        return realmGet$sessionKey();
    }

    public void setSessionKey(String sessionKey) {
        realmSet$sessionKey(sessionKey);
    }

    @Override
    public String toString() {
        return "Evaluation{" +
                "key='" + realmGet$key() + '\'' +
                ", sessionKey='" + realmGet$sessionKey() + '\'' +
                ", studentKey='" + realmGet$studentKey() + '\'' +
                ", step='" + realmGet$step() + '\'' +
                ", skillKey='" + realmGet$skillKey() + '\'' +
                ", points=" + realmGet$points() +
                ", maxPoints=" + realmGet$maxPoints() +
                ", categoryList=" + realmGet$categoryList() +
                '}';
    }

    // Realm proxy accessors
    @Override
    public RealmList realmGet$categoryList() {
        return categoryList;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public double realmGet$maxPoints() {
        return maxPoints;
    }

    @Override
    public double realmGet$points() {
        return points;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public String realmGet$skillKey() {
        return skillKey;
    }

    @Override
    public String realmGet$step() {
        return step;
    }

    @Override
    public String realmGet$studentKey() {
        return studentKey;
    }

    @Override
    public void realmSet$categoryList(RealmList categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$maxPoints(double maxPoints) {
        this.maxPoints = maxPoints;
    }

    @Override
    public void realmSet$points(double points) {
        this.points = points;
    }

    @Override
    public void realmSet$sessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void realmSet$skillKey(String skillKey) {
        this.skillKey = skillKey;
    }

    @Override
    public void realmSet$step(String step) {
        this.step = step;
    }

    @Override
    public void realmSet$studentKey(String studentKey) {
        this.studentKey = studentKey;
    }
}
