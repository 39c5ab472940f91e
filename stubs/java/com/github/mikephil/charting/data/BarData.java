// Stand-in for MPAndroidChart 2.x's BarData (not served).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    // Drawing only.
    public void setGroupSpace(float percent) {
    }
}
