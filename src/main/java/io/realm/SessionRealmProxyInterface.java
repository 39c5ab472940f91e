/*
 * Declares the accessors of a persisted session object: every field is read through a realmGet$
 * method and written through a matching realmSet$ method, each pair sharing one type. The fields
 * are strings, numbers, counters and to-many RealmList relations to the teacher, place, skill,
 * step, lesson and resource models.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.Place;
import com.ixlavio.scolarit.coba.model.SessionLesson;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.model.SessionSkill;
import com.ixlavio.scolarit.coba.model.Step;
import com.ixlavio.scolarit.coba.model.Teacher;

public interface SessionRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * color is an int, but darkColor further down is a String, so the two colour fields are read
     * and written through different types.
     */
    public int realmGet$color();
    public void realmSet$color(int value);
    public String realmGet$period();
    public void realmSet$period(String value);
    public String realmGet$group();
    public void realmSet$group(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$weight();
    public void realmSet$weight(String value);
    public int realmGet$hours();
    public void realmSet$hours(int value);
    public double realmGet$units();
    public void realmSet$units(double value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public String realmGet$darkColor();
    public void realmSet$darkColor(String value);
    public String realmGet$userKey();
    public void realmSet$userKey(String value);
    /**
     * Each RealmList property is a to-many relation, read and written as a whole list through one
     * pair of methods.
     */
    public RealmList<Teacher> realmGet$teacherList();
    public void realmSet$teacherList(RealmList<Teacher> value);
    public RealmList<Place> realmGet$placeList();
    public void realmSet$placeList(RealmList<Place> value);
    public RealmList<SessionSkill> realmGet$skillList();
    public void realmSet$skillList(RealmList<SessionSkill> value);
    public RealmList<Step> realmGet$stepList();
    public void realmSet$stepList(RealmList<Step> value);
    public RealmList<SessionLesson> realmGet$lessonList();
    public void realmSet$lessonList(RealmList<SessionLesson> value);
    /**
     * linkList and documentList both hold SessionResource elements, so only the property used
     * tells the two lists apart.
     */
    public RealmList<SessionResource> realmGet$linkList();
    public void realmSet$linkList(RealmList<SessionResource> value);
    public RealmList<SessionResource> realmGet$documentList();
    public void realmSet$documentList(RealmList<SessionResource> value);
    /**
     * linkCount and documentCount are standalone int fields, and nothing here ties them to the
     * sizes of linkList and documentList.
     */
    public int realmGet$linkCount();
    public void realmSet$linkCount(int value);
    public int realmGet$documentCount();
    public void realmSet$documentCount(int value);
    public int realmGet$currentStep();
    public void realmSet$currentStep(int value);
    public int realmGet$newEvaluationCount();
    public void realmSet$newEvaluationCount(int value);
}
