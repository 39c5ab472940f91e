/*
 * Holds one student of a class list as a Realm object built from a NetworkStudent. The constructor
 * copies the server fields, takes period from its caller and derives normalizedName from the names
 * just copied. Only getters are public; nothing outside the realmSet$ accessors changes a student
 * after construction. Reads go through realmGet$, so a Realm-managed proxy returns stored values
 * while an unmanaged instance returns its fields.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkStudent;
import com.ixlavio.scolarit.coba.utils.TextUtils;

import io.realm.StudentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted student of a class list. period holds the session or foyer key the list was
 * fetched for, and normalizedName (last name, then first name) is the sort key.
 */
public class Student extends RealmObject implements StudentRealmProxyInterface {

    /**
     * The primary key, so Realm keeps at most one stored Student per key value.
     */
    @PrimaryKey
    private String key;
    /**
     * Filled from getNumber(), not from a server id field.
     */
    private String id;
    private String firstname;
    private String lastname;
    /**
     * Derived rather than received: it is TextUtils.normalize applied to lastname, a space and
     * firstname. For lastname "Roy" and firstname "Ana" the input is "Roy Ana". A null part is
     * concatenated as the text "null".
     */
    private String normalizedName;
    private String informationsHTML;
    private String foyer;
    private String student;
    /**
     * Comes from the constructor argument rather than from the server.
     */
    private String period;
    private String studentKey;
    private int school;

    /**
     * Realm needs this public no-argument constructor; all fields keep their Java defaults.
     */
    public Student() {
    }

    /**
     * ns must not be null, because its getters are called unconditionally. firstname and lastname
     * must be assigned before normalizedName, since that line reads the fields rather than ns.
     */
    public Student(NetworkStudent ns, String period) {
        this.key = ns.getKey();
        this.id = ns.getNumber();
        this.firstname = ns.getFirstname();
        this.lastname = ns.getLastname();
        this.normalizedName = TextUtils.normalize(lastname + " " + firstname);
        this.informationsHTML = ns.getInformationsHTML();
        this.foyer = ns.getFoyer();
        this.student = ns.getStudent();
        this.period = period;
        this.studentKey = ns.getStudentKey();
        this.school = ns.getSchool();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getFirstname() {
        return realmGet$firstname();
    }

    public String getLastname() {
        return realmGet$lastname();
    }

    public String getInformationsHTML() {
        return realmGet$informationsHTML();
    }

    public String getStudentKey() {
        return realmGet$studentKey();
    }

    public int getSchool() {
        return realmGet$school();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        // On unmanaged instances these return or assign the fields; a managed proxy overrides
        // them.
        return key;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public String realmGet$lastname() {
        return lastname;
    }

    @Override
    public String realmGet$normalizedName() {
        return normalizedName;
    }

    @Override
    public String realmGet$informationsHTML() {
        return informationsHTML;
    }

    @Override
    public String realmGet$foyer() {
        return foyer;
    }

    @Override
    public String realmGet$student() {
        return student;
    }

    @Override
    public String realmGet$period() {
        return period;
    }

    @Override
    public String realmGet$studentKey() {
        return studentKey;
    }

    @Override
    public int realmGet$school() {
        return school;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$firstname(String value) {
        this.firstname = value;
    }

    @Override
    public void realmSet$lastname(String value) {
        this.lastname = value;
    }

    @Override
    public void realmSet$normalizedName(String value) {
        this.normalizedName = value;
    }

    @Override
    public void realmSet$informationsHTML(String value) {
        this.informationsHTML = value;
    }

    @Override
    public void realmSet$foyer(String value) {
        this.foyer = value;
    }

    @Override
    public void realmSet$student(String value) {
        this.student = value;
    }

    @Override
    public void realmSet$period(String value) {
        this.period = value;
    }

    @Override
    public void realmSet$studentKey(String value) {
        this.studentKey = value;
    }

    @Override
    public void realmSet$school(int value) {
        this.school = value;
    }
}
