// Stand-in for MPAndroidChart 2.x's Highlight (not served): which x index is selected (the stand-in selects in the first data set only).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
