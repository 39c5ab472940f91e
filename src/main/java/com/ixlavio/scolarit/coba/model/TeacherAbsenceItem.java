/*
 * Holds one student's entry in a teacher's absence declaration as a Realm object copied from a
 * NetworkTeacherAbsenceItem. absenceType, lateMinutes, studentKey and reasonKey have public
 * setters, so an entry can be edited after it is built. key and alterable can be changed only
 * through the realmSet$ accessors. Access goes through realmGet$ and realmSet$, so edits on a
 * managed proxy reach the database.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsenceItem;

import io.realm.TeacherAbsenceItemRealmProxyInterface;
import io.realm.RealmObject;

/**
 * The absence of one student in a teacher's declaration. absenceType is
 * Constants.ABSENCE_TYPE_ABSENT or ABSENCE_TYPE_LATE.
 */
public class TeacherAbsenceItem extends RealmObject implements TeacherAbsenceItemRealmProxyInterface {

    private String key;
    private int absenceType;
    /**
     * An int copied as the server sends it; nothing here ties its value to absenceType.
     */
    private int lateMinutes;
    private String studentKey;
    /**
     * Filled from getLateReason() on the server object.
     */
    private String reasonKey;
    /**
     * Copied from the server and exposed read-only through isAlterable().
     */
    private boolean alterable;

    public TeacherAbsenceItem() {
    }

    /**
     * ni must not be null, because every value is read from it without a check.
     */
    public TeacherAbsenceItem(NetworkTeacherAbsenceItem ni) {
        this.key = ni.getKey();
        this.studentKey = ni.getStudentKey();
        this.absenceType = ni.getAbsenceType();
        this.lateMinutes = ni.getLateMinutes();
        this.reasonKey = ni.getLateReason();
        this.alterable = ni.isAlterable();
    }

    public String getKey() {
        return realmGet$key();
    }

    public int getAbsenceType() {
        return realmGet$absenceType();
    }

    /**
     * On a managed proxy this and the other setters write to the database, so Realm requires a
     * write transaction; on an unmanaged copy they just assign the field.
     */
    public void setAbsenceType(int absenceType) {
        realmSet$absenceType(absenceType);
    }

    public int getLateMinutes() {
        return realmGet$lateMinutes();
    }

    public void setLateMinutes(int lateMinutes) {
        realmSet$lateMinutes(lateMinutes);
    }

    public String getStudentKey() {
        return realmGet$studentKey();
    }

    public void setStudentKey(String studentKey) {
        realmSet$studentKey(studentKey);
    }

    public String getReasonKey() {
        return realmGet$reasonKey();
    }

    public void setReasonKey(String reasonKey) {
        realmSet$reasonKey(reasonKey);
    }

    public boolean isAlterable() {
        return realmGet$alterable();
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        // On unmanaged instances these return or assign the fields; a managed proxy overrides
        // them.
        return key;
    }

    @Override
    public int realmGet$absenceType() {
        return absenceType;
    }

    @Override
    public int realmGet$lateMinutes() {
        return lateMinutes;
    }

    @Override
    public String realmGet$studentKey() {
        return studentKey;
    }

    @Override
    public String realmGet$reasonKey() {
        return reasonKey;
    }

    @Override
    public boolean realmGet$alterable() {
        return alterable;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$absenceType(int value) {
        this.absenceType = value;
    }

    @Override
    public void realmSet$lateMinutes(int value) {
        this.lateMinutes = value;
    }

    @Override
    public void realmSet$studentKey(String value) {
        this.studentKey = value;
    }

    @Override
    public void realmSet$reasonKey(String value) {
        this.reasonKey = value;
    }

    @Override
    public void realmSet$alterable(boolean value) {
        this.alterable = value;
    }
}
