/*
 * Bundles a TYPE tag with an EvaluationCategory and an EvaluationWork in a plain object that is
 * not stored by Realm. The constructor stores all three exactly as given and does not tie the tag
 * to which reference is set.
 */
package com.ixlavio.scolarit.coba.model;

public class EvaluationWrapper {

    private TYPE type;
    private EvaluationCategory category;
    private EvaluationWork work;


    public EvaluationWrapper(TYPE type, EvaluationCategory cat,EvaluationWork work) {
        this.type = type;
        this.category = cat;
        this.work = work;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public EvaluationCategory getCategory() {
        return category;
    }

    public void setCategory(EvaluationCategory category) {
        this.category = category;
    }

    public EvaluationWork getWork() {
        return work;
    }

    public void setWork(EvaluationWork work) {
        this.work = work;
    }

    @Override
    public String toString() {
        return "EvaluationWrapper{" +
                "type=" + type +
                ", category=" + category +
                ", work=" + work +
                '}';
    }

    /**
     * Each constant carries an explicit code, CATEGORY 0 and WORK 1, returned by getAsInteger.
     * Because the code is stored rather than taken from ordinal(), reordering the constants would
     * not change it.
     */
    public enum TYPE {
        CATEGORY(0),
        WORK(1);

        private final int type;
        TYPE(int type) {
            this.type = type;
        }
        public int getAsInteger() {
            return type;
        }
    }
}
