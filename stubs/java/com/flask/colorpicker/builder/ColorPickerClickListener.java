// Stand-in for the colorpicker library's ColorPickerClickListener (com.flask.colorpicker, not served).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
