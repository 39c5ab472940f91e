/*
 * Plain, non-Realm holder for one preference row. All four fields are set once in the constructor
 * and only read afterwards, since the class has no setters.
 */
package com.ixlavio.scolarit.coba.model;

/**
 * A row of the notification preferences: id is the preference key.
 */
public class SettingsItem {
    private String id;
    private String title;
    private String description;
    private boolean visible;

    public SettingsItem(String id, String title, String description, boolean visible) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.visible = visible;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }
}
