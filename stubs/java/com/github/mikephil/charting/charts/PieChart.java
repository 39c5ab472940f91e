// Stand-in for MPAndroidChart 2.x's PieChart (not served): see Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Drawing only: nothing is drawn.
    public void setDrawHoleEnabled(boolean enabled) {
    }

    /**
     * Real PieChart keeps these hole settings for drawing; this stub ignores them.
     */
    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }
}
