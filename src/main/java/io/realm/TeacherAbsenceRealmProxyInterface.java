/*
 * Declares the get/set accessor pairs of a persisted teacher absence record, which holds a
 * RealmList of TeacherAbsenceItem entries.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.TeacherAbsenceItem;

public interface TeacherAbsenceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * Here date is a String, whereas the student absence and resource interfaces use
     * java.util.Date.
     */
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$period();
    public void realmSet$period(String value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public RealmList<TeacherAbsenceItem> realmGet$studentList();
    public void realmSet$studentList(RealmList<TeacherAbsenceItem> value);
    public boolean realmGet$isAlterable();
    public void realmSet$isAlterable(boolean value);
}
