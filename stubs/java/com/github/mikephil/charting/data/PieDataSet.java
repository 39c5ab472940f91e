// Stand-in for MPAndroidChart 2.x's PieDataSet (not served): slice layout settings are drawing only and dropped.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
