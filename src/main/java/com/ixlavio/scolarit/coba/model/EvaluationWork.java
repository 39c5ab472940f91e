/*
 * Stores one evaluated work as a flat Realm object: a description, note and noteMax,
 * pointOnFinalNote and maxPointOnFinalNote, an average, a state, the see flag, the rang value and
 * two comment strings. The network constructor copies each value one-to-one without conversion or
 * checks. The public getters and setters pass through the realmGet$/realmSet$ methods. It holds no
 * nested objects, so it sits at the bottom of the Evaluation, EvaluationCategory, EvaluationWork
 * chain.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationWork;

import io.realm.EvaluationWorkRealmProxyInterface;
import io.realm.RealmObject;

public class EvaluationWork extends RealmObject implements EvaluationWorkRealmProxyInterface {
    private String description;
    /**
     * The numeric values are held as doubles, so fractional values such as 4.5 out of 6 are kept
     * as given.
     */
    private double note;
    private double noteMax;
    /**
     * These two are filled from getNoteOfFinalNote and getMaxNoteOfFinalNote, whose names differ
     * from the fields'.
     */
    private double pointOnFinalNote;
    private double maxPointOnFinalNote;
    private double average;
    private String state;
    private boolean see;
    /**
     * rang is stored exactly as the network record gives it, with no range check.
     */
    private int rang;
    private String comment;
    private String commentDescription;

    /**
     * No-argument constructor for Realm; strings stay null, numbers 0 and see false.
     */
    public EvaluationWork() {
    }

    // from network
    public EvaluationWork(NetworkEvaluationWork nw) {
        // Copies every value straight from the network record in one pass, so right after
        // construction each field equals what its network getter returned.
        this.description = nw.getDescription();
        this.note = nw.getNote();
        this.noteMax = nw.getNoteMax();
        this.pointOnFinalNote = nw.getNoteOfFinalNote();
        this.maxPointOnFinalNote = nw.getMaxNoteOfFinalNote();
        this.see = nw.isSee();
        this.state = nw.getState();
        this.average = nw.getAverage();
        this.rang = nw.getRang();
        this.comment = nw.getComment();
        this.commentDescription = nw.getCommentDescription();
    }
    /**
     * Like the other model classes, the accessors delegate to realmGet$/realmSet$. A Realm
     * subclass that overrides those methods then supplies the stored values.
     */
    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public double getNote() {
        return realmGet$note();
    }

    public void setNote(double note) {
        realmSet$note(note);
    }

    public double getNoteMax() {
        return realmGet$noteMax();
    }

    public void setNoteMax(double noteMax) {
        realmSet$noteMax(noteMax);
    }

    public double getPointOnFinalNote() {
        return realmGet$pointOnFinalNote();
    }

    public void setPointOnFinalNote(double pointOnFinalNote) {
        realmSet$pointOnFinalNote(pointOnFinalNote);
    }

    public double getMaxPointOnFinalNote() {
        return realmGet$maxPointOnFinalNote();
    }

    public void setMaxPointOnFinalNote(double maxPointOnFinalNote) {
        realmSet$maxPointOnFinalNote(maxPointOnFinalNote);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public boolean isSee() {
        return realmGet$see();
    }

    public void setSee(boolean see) {
        realmSet$see(see);
    }

    public double getAverage() {
        return realmGet$average();
    }

    public void setAverage(double average) {
        realmSet$average(average);
    }

    public int getRang() {
        return realmGet$rang();
    }

    public void setRang(int rang) {
        realmSet$rang(rang);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public String getCommentDescription() {
        return realmGet$commentDescription();
    }

    public void setCommentDescription(String commentDescription) {
        realmSet$commentDescription(commentDescription);
    }

    @Override
    public String toString() {
        return "EvaluationWork{" +
                "description='" + realmGet$description() + '\'' +
                ", note=" + realmGet$note() +
                ", noteMax=" + realmGet$noteMax() +
                ", pointOnFinalNote=" + realmGet$pointOnFinalNote() +
                ", maxPointOnFinalNote=" + realmGet$maxPointOnFinalNote() +
                ", average=" + realmGet$average() +
                ", state='" + realmGet$state() + '\'' +
                ", see=" + realmGet$see() +
                ", rang=" + realmGet$rang() +
                ", comment='" + realmGet$comment() + '\'' +
                '}';
    }

    // Realm proxy accessors
    @Override
    public double realmGet$average() {
        return average;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public String realmGet$commentDescription() {
        return commentDescription;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public double realmGet$maxPointOnFinalNote() {
        return maxPointOnFinalNote;
    }

    @Override
    public double realmGet$note() {
        return note;
    }

    @Override
    public double realmGet$noteMax() {
        return noteMax;
    }

    @Override
    public double realmGet$pointOnFinalNote() {
        return pointOnFinalNote;
    }

    @Override
    public int realmGet$rang() {
        return rang;
    }

    @Override
    public boolean realmGet$see() {
        return see;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$average(double average) {
        this.average = average;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$commentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$maxPointOnFinalNote(double maxPointOnFinalNote) {
        this.maxPointOnFinalNote = maxPointOnFinalNote;
    }

    @Override
    public void realmSet$note(double note) {
        this.note = note;
    }

    @Override
    public void realmSet$noteMax(double noteMax) {
        this.noteMax = noteMax;
    }

    @Override
    public void realmSet$pointOnFinalNote(double pointOnFinalNote) {
        this.pointOnFinalNote = pointOnFinalNote;
    }

    @Override
    public void realmSet$rang(int rang) {
        this.rang = rang;
    }

    @Override
    public void realmSet$see(boolean see) {
        this.see = see;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
