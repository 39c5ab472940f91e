/*
 * Declares the get/set accessor pairs of one persisted entry within a teacher absence record.
 */
package io.realm;

public interface TeacherAbsenceItemRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$absenceType();
    public void realmSet$absenceType(int value);
    public int realmGet$lateMinutes();
    public void realmSet$lateMinutes(int value);
    public String realmGet$studentKey();
    public void realmSet$studentKey(String value);
    public String realmGet$reasonKey();
    public void realmSet$reasonKey(String value);
    /**
     * alterable is a plain stored boolean with a getter and a setter, like the other fields.
     */
    public boolean realmGet$alterable();
    public void realmSet$alterable(boolean value);
}
