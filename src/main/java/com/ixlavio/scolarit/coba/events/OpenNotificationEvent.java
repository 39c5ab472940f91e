/*
 * Carries which notification to open: a category id plus two string extras. All three are set once
 * in the constructor and exposed only through getters.
 */
package com.ixlavio.scolarit.coba.events;

/**
 * Event when we need to open one notification
 */
public class OpenNotificationEvent {

    private int categoryId;
    private String extra1;
    private String extra2;

    public OpenNotificationEvent(int categoryId, String extra1, String extra2) {
        this.categoryId = categoryId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }
}
