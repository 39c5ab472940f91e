// Stand-in for MPAndroidChart 2.x's ViewPortHandler (not served): nothing is drawn, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
