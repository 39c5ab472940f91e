// Stand-in for MPAndroidChart 2.x's Legend (not served): only its on/off state.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
