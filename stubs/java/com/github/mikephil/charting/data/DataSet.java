// Stand-in for MPAndroidChart 2.x's DataSet (not served): a labelled list of entries and the
// formatter for their values; colours are drawing only and dropped.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> mYVals;
    private final String mLabel;
    private ValueFormatter mValueFormatter;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    @Override
    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setColor(int color) {
    }

    public void setColors(List<Integer> colors) {
    }
}
