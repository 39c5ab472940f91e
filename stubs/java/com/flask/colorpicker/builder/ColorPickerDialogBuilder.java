// Stand-in for the colorpicker library's ColorPickerDialogBuilder (com.flask.colorpicker, not
// served): a dialog listing a few colours as #RRGGBB; the positive button hands the chosen one to
// the ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/**
 * Unlike the library's dialog, which picks from a drawn colour wheel, this stub offers only nine
 * fixed colours as a single-choice list; an initial colour outside them checks no row but is still
 * returned if the user confirms without choosing.
 */
public class ColorPickerDialogBuilder {

    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};

    private final AlertDialog.Builder mBuilder;
    private int mSelectedColor;

    private ColorPickerDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        mSelectedColor = color;
        return this;
    }

    // The wheel's look and its number of shades do not apply to a list.
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        mBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, mSelectedColor, new Integer[]{mSelectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        String[] names = new String[COLORS.length];
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            // Alpha is masked off before formatting, so Color.RED (0xFFFF0000) is listed as
            // #FF0000.
            names[i] = String.format("#%06X", COLORS[i] & 0xFFFFFF);
            if (COLORS[i] == mSelectedColor) checked = i;
        }
        mBuilder.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedColor = COLORS[which];
            }
        });
        return mBuilder.create();
    }
}
