// Stand-in for the colorpicker library's ColorPickerView (com.flask.colorpicker, not served): only
// its wheel types; the stand-in dialog offers a plain list whatever the type.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        CIRCLE
    }
}
