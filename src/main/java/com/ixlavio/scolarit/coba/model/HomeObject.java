/*
 * Plain value for one home-screen tile, not persisted. It is built once with all fields;
 * afterwards only setLineNumber and setTitle change it, while feature, order and icon stay fixed.
 */
package com.ixlavio.scolarit.coba.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * A tile of the home screen: the feature it opens, its line (0 or 1) and order, its title and
 * icon.
 */
public class HomeObject {
    private Constants.FEATURE feature;
    private int lineNumber;
    private int order;
    private int title;
    private int icon;

    /**
     * title and icon must be string and drawable resource ids, as the annotations mark for lint.
     * lineNumber is stored without any range check.
     */
    public HomeObject(Constants.FEATURE feature, int lineNumber, int order, @StringRes int title, @DrawableRes int icon) {
        this.feature = feature;
        this.lineNumber = lineNumber;
        this.order = order;
        this.title = title;
        this.icon = icon;
    }

    public Constants.FEATURE getFeature() {
        return feature;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Moves a tile to another line after construction; order is not recomputed.
     */
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public int getOrder() {
        return order;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    public void setTitle(@StringRes int title) {
        this.title = title;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
