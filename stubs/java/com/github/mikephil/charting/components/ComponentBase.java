// Stand-in for MPAndroidChart 2.x's ComponentBase (not served): an axis or legend that can be turned off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    // Drawing only.
    public void setTextSize(float size) {
    }
}
