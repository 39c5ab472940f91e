package com.ixlavio.scolarit.coba.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public class ImageUtils {

    /**
     * Returns a tinted copy: the drawable is mutated, so other users of the same resource keep
     * their own colour.
     */
    public static Drawable changeDrawableColor(Context context, @DrawableRes int drawableRes, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
