/*
 * Holds one user's class in one period as a Realm object built from a NetworkSession. The
 * constructor copies the scalar fields and turns each nested server list into a RealmList of
 * Teacher, Place, SessionSkill, Step, SessionLesson or SessionResource objects. The period comes
 * from the caller rather than from the server object, and color, darkColor and userKey are left
 * for later setters. Public getters and setters go through the realmGet$ and realmSet$ accessors.
 * On an unmanaged instance those accessors use the plain fields; a Realm-managed proxy overrides
 * them to read and write the database, so the same calls work in both cases.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkPlace;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.model.network.NetworkSessionLesson;
import com.ixlavio.scolarit.coba.model.network.NetworkSessionResource;
import com.ixlavio.scolarit.coba.model.network.NetworkSessionSkill;
import com.ixlavio.scolarit.coba.model.network.NetworkStep;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacher;

import io.realm.SessionRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted class (session) of one user in one period, with its teachers, places, steps,
 * skills, lessons, documents and links. key is the user's own entry, sessionKey the class.
 */
public class Session extends RealmObject implements SessionRealmProxyInterface {

    private String code;
    /**
     * This is the primary key, so Realm keeps at most one stored Session per key value. This
     * user-entry key identifies the row, not sessionKey.
     */
    @PrimaryKey
    private String key;
    private String title;
    /**
     * Not copied from the server, so it stays 0 until setColor is called.
     */
    private int color;
    /**
     * Filled from the constructor's period argument, never from NetworkSession.
     */
    private String period;
    private String group;
    private String type;
    private String weight;
    private int hours;
    private double units;
    private String sessionKey;
    /**
     * Kept as a String, unlike the int color. No constructor or public setter assigns it, only
     * realmSet$darkColor.
     */
    private String darkColor;
    /**
     * Not part of the server data; the caller attaches the owning user with setUserKey after
     * construction.
     */
    private String userKey;
    private RealmList<Teacher> teacherList;
    private RealmList<Place> placeList;
    private RealmList<SessionSkill> skillList;
    private RealmList<Step> stepList;
    private RealmList<SessionLesson> lessonList;
    private RealmList<SessionResource> linkList;
    private RealmList<SessionResource> documentList;
    /**
     * linkCount and documentCount are copied as the server reports them and are not derived from
     * the sizes of linkList and documentList. Nothing here keeps the counts equal to the list
     * sizes.
     */
    private int linkCount;
    private int documentCount;
    private int currentStep;
    /**
     * The only count with a public setter, so it can be overwritten after the server value is
     * stored.
     */
    private int newEvaluationCount;

    /**
     * Realm needs a public no-argument constructor to create and proxy instances. Every field
     * keeps its Java default here (null, 0 or 0.0), so no list exists until one is assigned.
     */
    public Session() {
    }

    /**
     * Maps a server session into an unmanaged Session. ns must not be null, because its getters
     * are called unconditionally; the scalars are copied straight across.
     */
    public Session(NetworkSession ns, String period) {
        this.key = ns.getKey();
        this.sessionKey = ns.getSessionKey();
        this.period = period;
        this.code = ns.getCode();
        this.type = ns.getType();
        this.group = ns.getGroup();
        this.title = ns.getTitle();
        this.weight = ns.getWeight();
        this.hours = ns.getHours();
        this.units = ns.getUnits();
        this.newEvaluationCount = ns.getNewEvaluationsCount();
        this.documentCount = ns.getDocumentCount();
        this.linkCount = ns.getLinkCount();
        this.currentStep = ns.getCurrentStep();

        // Each list is created before its null check, so a missing server list gives an empty
        // RealmList rather than null. For example, a null getTeacherList() leaves teacherList with
        // size 0, while three NetworkTeacher entries give three Teacher objects in the same order.
        teacherList = new RealmList<>();
        if (ns.getTeacherList() != null) {
            for (NetworkTeacher t : ns.getTeacherList()) {
                teacherList.add(new Teacher(t));
            }
        }
        placeList = new RealmList<>();
        if (ns.getPlaceList() != null) {
            for (NetworkPlace p : ns.getPlaceList()) {
                placeList.add(new Place(p));
            }
        }
        skillList = new RealmList<>();
        if (ns.getSkillList() != null) {
            for (NetworkSessionSkill s : ns.getSkillList()) {
                skillList.add(new SessionSkill(s));
            }
        }
        stepList = new RealmList<>();
        if (ns.getStepList() != null) {
            for (NetworkStep s : ns.getStepList()) {
                stepList.add(new Step(s));
            }
        }
        lessonList = new RealmList<>();
        if (ns.getLessonList() != null) {
            for (NetworkSessionLesson l : ns.getLessonList()) {
                lessonList.add(new SessionLesson(l));
            }
        }
        // Documents and links share the SessionResource type and the same conversion. Only the
        // list each one is added to keeps them apart, so the two loops must not be swapped.
        documentList = new RealmList<>();
        if (ns.getDocumentList() != null) {
            for (NetworkSessionResource r : ns.getDocumentList()) {
                documentList.add(new SessionResource(r));
            }
        }
        linkList = new RealmList<>();
        if (ns.getLinkList() != null) {
            for (NetworkSessionResource r : ns.getLinkList()) {
                linkList.add(new SessionResource(r));
            }
        }
    }

    /**
     * Every public accessor delegates to its realmGet$ or realmSet$ counterpart instead of
     * touching the field. That is what lets a managed proxy serve the stored value.
     */
    public String getCode() {
        return realmGet$code();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getColor() {
        return realmGet$color();
    }

    /**
     * color is one of the fields the constructor never sets, so this setter is how it gets a
     * value.
     */
    public void setColor(int color) {
        realmSet$color(color);
    }

    public String getGroup() {
        return realmGet$group();
    }

    public String getWeight() {
        return realmGet$weight();
    }

    public int getHours() {
        return realmGet$hours();
    }

    public double getUnits() {
        return realmGet$units();
    }

    public String getSessionKey() {
        return realmGet$sessionKey();
    }

    /**
     * The constructor leaves userKey null, so a stored session carries its owner only if this is
     * called before it is stored.
     */
    public void setUserKey(String userKey) {
        realmSet$userKey(userKey);
    }

    public RealmList<Teacher> getTeacherList() {
        return realmGet$teacherList();
    }

    public RealmList<SessionSkill> getSkillList() {
        return realmGet$skillList();
    }

    public RealmList<Step> getStepList() {
        return realmGet$stepList();
    }

    public RealmList<SessionLesson> getLessonList() {
        return realmGet$lessonList();
    }

    public RealmList<SessionResource> getLinkList() {
        return realmGet$linkList();
    }

    public RealmList<SessionResource> getDocumentList() {
        return realmGet$documentList();
    }

    public int getLinkCount() {
        return realmGet$linkCount();
    }

    public int getDocumentCount() {
        return realmGet$documentCount();
    }

    public int getCurrentStep() {
        return realmGet$currentStep();
    }

    public int getNewEvaluationCount() {
        return realmGet$newEvaluationCount();
    }

    public void setNewEvaluationCount(int newEvaluationCount) {
        realmSet$newEvaluationCount(newEvaluationCount);
    }

    // Realm proxy accessors
    @Override
    public String realmGet$code() {
        // On an unmanaged instance these accessors just read and write the fields. A Realm-managed
        // proxy overrides each of them, so logic added to these bodies would not run for stored
        // objects.
        return code;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$period() {
        return period;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$weight() {
        return weight;
    }

    @Override
    public int realmGet$hours() {
        return hours;
    }

    @Override
    public double realmGet$units() {
        return units;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public String realmGet$darkColor() {
        return darkColor;
    }

    @Override
    public String realmGet$userKey() {
        return userKey;
    }

    @Override
    public RealmList<Teacher> realmGet$teacherList() {
        // Returns the list itself rather than a copy, so changes made through it change this
        // session's teachers.
        return teacherList;
    }

    @Override
    public RealmList<Place> realmGet$placeList() {
        return placeList;
    }

    @Override
    public RealmList<SessionSkill> realmGet$skillList() {
        return skillList;
    }

    @Override
    public RealmList<Step> realmGet$stepList() {
        return stepList;
    }

    @Override
    public RealmList<SessionLesson> realmGet$lessonList() {
        return lessonList;
    }

    @Override
    public RealmList<SessionResource> realmGet$linkList() {
        return linkList;
    }

    @Override
    public RealmList<SessionResource> realmGet$documentList() {
        return documentList;
    }

    @Override
    public int realmGet$linkCount() {
        return linkCount;
    }

    @Override
    public int realmGet$documentCount() {
        return documentCount;
    }

    @Override
    public int realmGet$currentStep() {
        return currentStep;
    }

    @Override
    public int realmGet$newEvaluationCount() {
        return newEvaluationCount;
    }

    @Override
    public void realmSet$code(String value) {
        this.code = value;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public void realmSet$color(int value) {
        this.color = value;
    }

    @Override
    public void realmSet$period(String value) {
        this.period = value;
    }

    @Override
    public void realmSet$group(String value) {
        this.group = value;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public void realmSet$weight(String value) {
        this.weight = value;
    }

    @Override
    public void realmSet$hours(int value) {
        this.hours = value;
    }

    @Override
    public void realmSet$units(double value) {
        this.units = value;
    }

    @Override
    public void realmSet$sessionKey(String value) {
        this.sessionKey = value;
    }

    @Override
    public void realmSet$darkColor(String value) {
        this.darkColor = value;
    }

    @Override
    public void realmSet$userKey(String value) {
        this.userKey = value;
    }

    @Override
    public void realmSet$teacherList(RealmList<Teacher> value) {
        this.teacherList = value;
    }

    @Override
    public void realmSet$placeList(RealmList<Place> value) {
        this.placeList = value;
    }

    @Override
    public void realmSet$skillList(RealmList<SessionSkill> value) {
        this.skillList = value;
    }

    @Override
    public void realmSet$stepList(RealmList<Step> value) {
        this.stepList = value;
    }

    @Override
    public void realmSet$lessonList(RealmList<SessionLesson> value) {
        this.lessonList = value;
    }

    @Override
    public void realmSet$linkList(RealmList<SessionResource> value) {
        this.linkList = value;
    }

    @Override
    public void realmSet$documentList(RealmList<SessionResource> value) {
        this.documentList = value;
    }

    @Override
    public void realmSet$linkCount(int value) {
        this.linkCount = value;
    }

    @Override
    public void realmSet$documentCount(int value) {
        this.documentCount = value;
    }

    @Override
    public void realmSet$currentStep(int value) {
        this.currentStep = value;
    }

    @Override
    public void realmSet$newEvaluationCount(int value) {
        this.newEvaluationCount = value;
    }
}
