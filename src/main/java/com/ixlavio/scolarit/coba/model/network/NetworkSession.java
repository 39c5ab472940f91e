/*
 * Gson model for one course session and everything shown about it: identifiers, code, type, group
 * and title, weighting text, hours and units, counters, the current step, and seven lists of
 * nested models (teachers, places, documents, links, skills, lessons, steps). Documents and links
 * share the NetworkSessionResource element type and differ only by the JSON key they come from.
 * The counters are read as separate numbers, not derived from list sizes. toString walks every
 * list through its elements' own toString.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkSession extends BaseNetworkModel {

    /**
     * Unique key.
     */
    @SerializedName("CleUnique")
    private String key;

    /**
     * Unique class key.
     */
    @SerializedName("CleClasse")
    private String sessionKey;

    /**
     * Session code.
     */
    @SerializedName("Cours")
    private String code;

    /**
     * Session type.
     */
    @SerializedName("TypeClasse")
    private String type;

    /**
     * Session group.
     */
    @SerializedName("Groupe")
    private String group;

    /**
     * Session title.
     */
    @SerializedName("Titre")
    private String title;

    /**
     * Kept as free text rather than a number, so any weighting breakdown stays unparsed.
     */
    @SerializedName("Ponderations")
    private String weight;

    /**
     * Whole hours as an int, while units below is a double, for example 45 hours and 2.33 units.
     */
    @SerializedName("NbHeures")
    private int hours;

    /**
     * A double, so fractional unit values keep their decimals; a missing key gives 0.0.
     */
    @SerializedName("NbUnites")
    private double units;

    /**
     * Number of new student related evaluations.
     */
    @SerializedName("NbNouvellesEvaluations")
    private int newEvaluationsCount;

    /**
     * Number of documents.
     */
    @SerializedName("NbDocuments")
    private int documentCount;

    /**
     * Number of links.
     */
    @SerializedName("NbLiens")
    private int linkCount;

    /**
     * Current session step.
     */
    @SerializedName("EtapeCourante")
    private int currentStep;

    /**
     * List of session's teacher.
     */
    @SerializedName("Enseignants")
    private List<NetworkTeacher> teacherList;

    /**
     * List of session's places.
     */
    @SerializedName("Locaux")
    private List<NetworkPlace> placeList;

    /**
     * List of session's resources.
     */
    @SerializedName("Documents")
    private List<NetworkSessionResource> documentList;

    /**
     * List of session's links.
     */
    @SerializedName("Liens")
    private List<NetworkSessionResource> linkList;

    /**
     * List of session's skills.
     */
    @SerializedName("Competences")
    private List<NetworkSessionSkill> skillList;

    /**
     * List of session's lessons.
     */
    @SerializedName("Lecons")
    private List<NetworkSessionLesson> lessonList;

    /**
     * List of session's steps.
     */
    @SerializedName("Etapes")
    private List<NetworkStep> stepList;


    /**
     * Returns key from CleUnique; getSessionKey returns the separate class key from CleClasse.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw weighting string.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    /**
     * Returns the stored list itself; null when Enseignants is absent.
     */
    public List<NetworkTeacher> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<NetworkTeacher> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Returns the stored list of places; null when Locaux is absent.
     */
    public List<NetworkPlace> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<NetworkPlace> placeList) {
        this.placeList = placeList;
    }

    public double getUnits() {
        return units;
    }

    public void setUnits(double units) {
        this.units = units;
    }

    /**
     * Zero when NbNouvellesEvaluations is missing.
     */
    public int getNewEvaluationsCount() {
        return newEvaluationsCount;
    }

    public void setNewEvaluationsCount(int newEvaluationsCount) {
        this.newEvaluationsCount = newEvaluationsCount;
    }

    /**
     * Returns the NbDocuments count as sent. It can differ from getDocumentList().size(), since
     * neither is computed from the other.
     */
    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    /**
     * Likewise, NbLiens is independent of the size of getLinkList().
     */
    public int getLinkCount() {
        return linkCount;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Documents and links both use NetworkSessionResource, so the list an entry sits in is the
     * only thing that tells them apart.
     */
    public List<NetworkSessionResource> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<NetworkSessionResource> documentList) {
        this.documentList = documentList;
    }

    public List<NetworkSessionResource> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<NetworkSessionResource> linkList) {
        this.linkList = linkList;
    }

    /**
     * Skills from Competences; null when that key is absent.
     */
    public List<NetworkSessionSkill> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<NetworkSessionSkill> skillList) {
        this.skillList = skillList;
    }

    /**
     * Lessons from Lecons; the same null rule applies.
     */
    public List<NetworkSessionLesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<NetworkSessionLesson> lessonList) {
        this.lessonList = lessonList;
    }

    /**
     * The step number as sent; nothing here checks that it matches an entry of getStepList().
     */
    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Returns the class key from CleClasse, distinct from getKey.
     */
    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Steps from Etapes; getCurrentStep gives the number of the current one.
     */
    public List<NetworkStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<NetworkStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * Builds a long string that includes every nested list, so a session with many documents or
     * lessons produces large output.
     */
    @Override
    public String toString() {
        return "NetworkSession{" +
                "key='" + key + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", group='" + group + '\'' +
                ", title='" + title + '\'' +
                ", weight='" + weight + '\'' +
                ", hours=" + hours +
                ", units=" + units +
                ", newEvaluationsCount=" + newEvaluationsCount +
                ", documentCount=" + documentCount +
                ", linkCount=" + linkCount +
                ", currentStep=" + currentStep +
                ", teacherList=" + teacherList +
                ", placeList=" + placeList +
                ", documentList=" + documentList +
                ", linkList=" + linkList +
                ", skillList=" + skillList +
                ", lessonList=" + lessonList +
                ", stepList=" + stepList +
                '}';
    }
}
