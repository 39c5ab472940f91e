// Stand-in for MPAndroidChart 2.x's YAxis (not served): keeps its range and label formatter; toString prints the range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Unlike MPAndroidChart, where a renderer draws this axis, the stub only stores settings for
 * toString.
 */
public class YAxis extends ComponentBase {

    private Float mMin;
    private Float mMax;
    private float mGranularity = 1f;
    private YAxisValueFormatter mFormatter;

    public void setAxisMinValue(float min) {
        mMin = min;
    }

    public void setAxisMaxValue(float max) {
        mMax = max;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    private String label(Float value) {
        if (value == null) return "auto";
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    @Override
    public String toString() {
        return mEnabled ? label(mMin) + ".." + label(mMax) + " step " + mGranularity : "off";
    }
}
