/*
 * Holds the largest object of the network model: identity fields, display flags, version values,
 * three feature lists and nested lists of parents, students, foyer entries and steps, all filled
 * by Gson from the keys in the SerializedName annotations. Nothing here validates or links these
 * values: getters return what was decoded and setters overwrite it. Any rule such as comparing
 * versions or filtering features must therefore be applied by the code that reads this object.
 * toString dumps every field for debugging.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson sets these fields by reflection and does not call the setters, so logic added to a setter
 * would not run during decoding.
 */
public class NetworkUser extends BaseNetworkModel {
    @SerializedName("CleUnique")
    private String id;
    @SerializedName("Nom")
    private String name;
    @SerializedName("Prenom")
    private String firstname;
    @SerializedName("Courriel")
    private String email;
    @SerializedName("Photographie")
    private String pictureUrl;
    /**
     * pictureUrl and barcodeUrl are plain strings; nothing here checks that they are valid URLs or
     * fetches them.
     */
    @SerializedName("CodeBarre")
    private String barcodeUrl;
    @SerializedName("CodePermanent")
    private String permanentCode;
    /**
     * daNumber, da7Number and permanentCode are all strings, so any letters or leading zeros sent
     * in a JSON string survive decoding.
     */
    @SerializedName("NumeroDA")
    private String daNumber;
    @SerializedName("NumeroDA7")
    private String da7Number;
    /**
     * birthdate, expirationIdCard and the two study periods are kept as raw strings, with no date
     * parsing or format check, so an unexpected format passes through untouched.
     */
    @SerializedName("DateNaissance")
    private String birthdate;
    @SerializedName("CleFlexible")
    private String flexibleKey;
    @SerializedName("Programme")
    private String program;
    @SerializedName("ProgrammeDesc")
    private String programDescription;
    @SerializedName("ServiceDesc")
    private String serviceDescription;
    @SerializedName("PeriodeEtudesCarteIdentite")
    private String periodStudyIdCard;
    @SerializedName("PeriodeEtudesHoraire")
    private String periodStudySchedule;
    @SerializedName("DateExpirationCarteIdentite")
    private String expirationIdCard;
    /**
     * showRang5 and showAverage are primitives: a missing key decodes as false, which is
     * indistinguishable from an explicit false.
     */
    @SerializedName("EvaluationsAfficherRang5e")
    private boolean showRang5;
    @SerializedName("EvaluationsAfficherMoyenne")
    private boolean showAverage;
    /**
     * The two version values have different types. webserviceVersion keeps the server text as is,
     * while minimalSupportedVersion is an int that decodes to 0 when absent and makes decoding
     * fail if the value is not numeric.
     */
    @SerializedName("VersionServicesWEB")
    private String webserviceVersion;
    @SerializedName("VersionMinApp")
    private int minimalSupportedVersion;
    /**
     * A single string, not a list; this class does no splitting of it into separate language
     * values.
     */
    @SerializedName("LanguesPossibles")
    private String supportedLangs;
    /**
     * Free text from the server; this class does not restrict it to any set of values.
     */
    @SerializedName("TypeIndividu")
    private String type;
    @SerializedName("NumeroEleve")
    private String studentNumber;
    @SerializedName("Foyer")
    private String foyer;
    @SerializedName("Niveau")
    private String level;
    /**
     * Here the key maps to a String, whereas NetworkStudent maps the same key to an int, so a
     * value that decodes here can fail there if it is not numeric.
     */
    @SerializedName("Ecole")
    private String school;
    @SerializedName("OrdreEnseignement")
    private String studyOrder;
    @SerializedName("Logiciel")
    private String software;
    /**
     * step is a single int held apart from stepList, and nothing here checks that it matches an
     * entry of that list; an absent key leaves 0.
     */
    @SerializedName("EtapeCourante")
    private int step;
    /**
     * Every List field is filled from a JSON array. An absent key leaves it null rather than
     * empty, and a non-array value makes decoding fail.
     */
    @SerializedName("Etapes")
    private List<NetworkStep> stepList;
    /**
     * A flag kept apart from the feature lists; this class does not tie it to any of them.
     */
    @SerializedName("SaisieAbsencesPrimaire")
    private boolean absencePrimaire;
    /**
     * The three feature lists arrive separately: two hold plain strings and one holds
     * NetworkBlockedFeature objects. This class neither merges them nor removes overlaps or
     * duplicates.
     */
    @SerializedName("ServicesAffichesEleves")
    private List<String> enableStudentFeatureList;
    @SerializedName("ServicesBloques")
    private List<NetworkBlockedFeature> blockedFeatureList;
    @SerializedName("ServicesAffiches")
    private List<String> enableFeatureList;
    @SerializedName("Responsables")
    private List<NetworkInfoParent> parentList;
    /**
     * The same key that this class reads as a list of NetworkInfoStudent is read as a plain String
     * by NetworkStudent, so each model fits only its own response shape.
     */
    @SerializedName("Eleve")
    private List<NetworkInfoStudent> studentList;
    /**
     * Like the parent and student lists, this stays null when the key is absent, so iterating it
     * without a check throws NullPointerException.
     */
    @SerializedName("Foyers")
    private List<NetworkInfoFoyer> foyerList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getBarcodeUrl() {
        return barcodeUrl;
    }

    public void setBarcodeUrl(String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }

    public String getPermanentCode() {
        return permanentCode;
    }

    public void setPermanentCode(String permanentCode) {
        this.permanentCode = permanentCode;
    }

    public String getDaNumber() {
        return daNumber;
    }

    public void setDaNumber(String daNumber) {
        this.daNumber = daNumber;
    }

    public String getDa7Number() {
        return da7Number;
    }

    public void setDa7Number(String da7Number) {
        this.da7Number = da7Number;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getFlexibleKey() {
        return flexibleKey;
    }

    public void setFlexibleKey(String flexibleKey) {
        this.flexibleKey = flexibleKey;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getPeriodStudyIdCard() {
        return periodStudyIdCard;
    }

    public void setPeriodStudyIdCard(String periodStudyIdCard) {
        this.periodStudyIdCard = periodStudyIdCard;
    }

    public String getPeriodStudySchedule() {
        return periodStudySchedule;
    }

    public void setPeriodStudySchedule(String periodStudySchedule) {
        this.periodStudySchedule = periodStudySchedule;
    }

    public String getExpirationIdCard() {
        return expirationIdCard;
    }

    public void setExpirationIdCard(String expirationIdCard) {
        this.expirationIdCard = expirationIdCard;
    }

    public boolean isShowRang5() {
        return showRang5;
    }

    public void setShowRang5(boolean showRang5) {
        this.showRang5 = showRang5;
    }

    public boolean isShowAverage() {
        return showAverage;
    }

    public void setShowAverage(boolean showAverage) {
        this.showAverage = showAverage;
    }

    public String getWebserviceVersion() {
        return webserviceVersion;
    }

    public void setWebserviceVersion(String webserviceVersion) {
        this.webserviceVersion = webserviceVersion;
    }

    public int getMinimalSupportedVersion() {
        return minimalSupportedVersion;
    }

    public void setMinimalSupportedVersion(int minimalSupportedVersion) {
        this.minimalSupportedVersion = minimalSupportedVersion;
    }

    public String getSupportedLangs() {
        return supportedLangs;
    }

    public void setSupportedLangs(String supportedLangs) {
        this.supportedLangs = supportedLangs;
    }

    /**
     * Like every list getter here, returns the stored reference, so a caller that edits it changes
     * this object's state.
     */
    public List<NetworkBlockedFeature> getBlockedFeatureList() {
        return blockedFeatureList;
    }

    /**
     * Stores the given list as is; null is accepted, and the getter then returns null.
     */
    public void setBlockedFeatureList(List<NetworkBlockedFeature> blockedFeatureList) {
        this.blockedFeatureList = blockedFeatureList;
    }

    public List<String> getEnableFeatureList() {
        return enableFeatureList;
    }

    public void setEnableFeatureList(List<String> enableFeatureList) {
        this.enableFeatureList = enableFeatureList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public List<NetworkInfoParent> getParentList() {
        return parentList;
    }

    public void setParentList(List<NetworkInfoParent> parentList) {
        this.parentList = parentList;
    }

    public List<NetworkInfoStudent> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<NetworkInfoStudent> studentList) {
        this.studentList = studentList;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getFoyer() {
        return foyer;
    }

    public void setFoyer(String foyer) {
        this.foyer = foyer;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSchool() {
        return school;
    }

    /**
     * Accepts any string, including values that the int field of NetworkStudent would reject.
     */
    public void setSchool(String school) {
        this.school = school;
    }

    public String getStudyOrder() {
        return studyOrder;
    }

    public void setStudyOrder(String studyOrder) {
        this.studyOrder = studyOrder;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAbsencePrimaire() {
        return absencePrimaire;
    }

    public void setAbsencePrimaire(boolean absencePrimaire) {
        this.absencePrimaire = absencePrimaire;
    }

    public List<NetworkInfoFoyer> getFoyerList() {
        return foyerList;
    }

    public void setFoyerList(List<NetworkInfoFoyer> foyerList) {
        this.foyerList = foyerList;
    }

    public List<String> getEnableStudentFeatureList() {
        return enableStudentFeatureList;
    }

    /**
     * Replaces the whole list reference; nothing copies it or merges it with the previous list.
     */
    public void setEnableStudentFeatureList(List<String> enableStudentFeatureList) {
        this.enableStudentFeatureList = enableStudentFeatureList;
    }

    public List<NetworkStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<NetworkStep> stepList) {
        this.stepList = stepList;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field in a fixed order that differs from declaration
        // order. Lists print through their own toString, so the nested element types decide how
        // much detail appears.
        return "NetworkUser{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", firstname='" + firstname + '\'' +
                ", email='" + email + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", barcodeUrl='" + barcodeUrl + '\'' +
                ", permanentCode='" + permanentCode + '\'' +
                ", daNumber='" + daNumber + '\'' +
                ", da7Number='" + da7Number + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", flexibleKey='" + flexibleKey + '\'' +
                ", program='" + program + '\'' +
                ", programDescription='" + programDescription + '\'' +
                ", serviceDescription='" + serviceDescription + '\'' +
                ", periodStudyIdCard='" + periodStudyIdCard + '\'' +
                ", periodStudySchedule='" + periodStudySchedule + '\'' +
                ", expirationIdCard='" + expirationIdCard + '\'' +
                ", showRang5=" + showRang5 +
                ", showAverage=" + showAverage +
                ", webserviceVersion='" + webserviceVersion + '\'' +
                ", minimalSupportedVersion=" + minimalSupportedVersion +
                ", supportedLangs='" + supportedLangs + '\'' +
                ", type='" + type + '\'' +
                ", studentNumber='" + studentNumber + '\'' +
                ", foyer='" + foyer + '\'' +
                ", level='" + level + '\'' +
                ", school='" + school + '\'' +
                ", studyOrder='" + studyOrder + '\'' +
                ", software='" + software + '\'' +
                ", step=" + step +
                ", stepList=" + stepList +
                ", absencePrimaire=" + absencePrimaire +
                ", enableStudentFeatureList=" + enableStudentFeatureList +
                ", blockedFeatureList=" + blockedFeatureList +
                ", enableFeatureList=" + enableFeatureList +
                ", parentList=" + parentList +
                ", studentList=" + studentList +
                ", foyerList=" + foyerList +
                '}';
    }
}
