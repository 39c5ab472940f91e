// Stand-in for MPAndroidChart 2.x's IDataSet (not served).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Far fewer methods than MPAndroidChart's IDataSet.
 */
public interface IDataSet<T extends Entry> {

    List<T> getYVals();

    String getLabel();

    ValueFormatter getValueFormatter();
}
