// Stand-in for MPAndroidChart 2.x's XAxis (not served): labels come from the chart data; layout settings are dropped.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setLabelRotationAngle(float angle) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
