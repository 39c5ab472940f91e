/*
 * Holds one evaluated work parsed from JSON by Gson, which fills the private fields through their
 * @SerializedName keys; the getters only read them back.
 */
package com.ixlavio.scolarit.coba.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * One evaluated work of an evaluation category.
 */
public class NetworkEvaluationWork {
    @SerializedName("Description")
    private String description;
    /**
     * Marks are doubles, so a missing Note or NoteMaximum reads as 0 and cannot be told apart from
     * a real zero mark.
     */
    @SerializedName("Note")
    private double note;
    @SerializedName("NoteMaximum")
    private double noteMax;
    @SerializedName("PointsNoteFinale")
    private double noteOfFinalNote;
    /**
     * The final-note points are a separate pair from note and noteMax, and the class does no
     * arithmetic between them.
     */
    @SerializedName("PointsMaximumNoteFinale")
    private double maxNoteOfFinalNote;
    /**
     * Consulte maps to see and reads false when the key is absent.
     */
    @SerializedName("Consulte")
    private boolean see;
    @SerializedName("Etat")
    private String state;
    @SerializedName("Moyenne")
    private double average;
    /**
     * Rang is read as an int and stays 0 when its key is missing.
     */
    @SerializedName("Rang")
    private int rang;
    @SerializedName("Commentaire")
    private String comment;
    @SerializedName("DescriptionCommentaire")
    private String commentDescription;

    public String getDescription() {
        return description;
    }

    public double getNote() {
        return note;
    }

    public double getNoteMax() {
        return noteMax;
    }

    public double getNoteOfFinalNote() {
        return noteOfFinalNote;
    }

    public double getMaxNoteOfFinalNote() {
        return maxNoteOfFinalNote;
    }

    public boolean isSee() {
        return see;
    }

    public String getState() {
        return state;
    }

    public double getAverage() {
        return average;
    }

    public int getRang() {
        return rang;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDescription() {
        return commentDescription;
    }
}
