/*
 * Declares the Realm getter and setter pairs for one evaluation work item: its description, flags,
 * scores and comments.
 */
package io.realm;

public interface EvaluationWorkRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$see();
    public void realmSet$see(boolean value);
    public int realmGet$rang();
    public void realmSet$rang(int value);
    /**
     * Note, maximum note, average and both final-note point fields are doubles stored side by
     * side, with no relation between them enforced here.
     */
    public double realmGet$note();
    public void realmSet$note(double value);
    public double realmGet$noteMax();
    public void realmSet$noteMax(double value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * State is free text typed String, not an enum.
     */
    public String realmGet$state();
    public void realmSet$state(String value);
    public double realmGet$average();
    public void realmSet$average(double value);
    public String realmGet$commentDescription();
    public void realmSet$commentDescription(String value);
    public double realmGet$pointOnFinalNote();
    public void realmSet$pointOnFinalNote(double value);
    public double realmGet$maxPointOnFinalNote();
    public void realmSet$maxPointOnFinalNote(double value);
}
