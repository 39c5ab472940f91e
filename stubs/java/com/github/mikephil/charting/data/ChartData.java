// Stand-in for MPAndroidChart 2.x's ChartData (not served): the x labels and the data sets;
// toString prints each set as label=value pairs through the set's formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /**
     * The entry of the first data set at that x index, or null.
     */
    public Entry getEntryForXIndex(int xIndex) {
        if (mDataSets.isEmpty()) return null;
        for (Entry entry : mDataSets.get(0).getYVals()) {
            if (entry.getXIndex() == xIndex) return entry;
        }
        return null;
    }

    // Drawing only.
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ViewPortHandler viewPortHandler = new ViewPortHandler();
        for (int i = 0; i < mDataSets.size(); i++) {
            T set = mDataSets.get(i);
            sb.append(i == 0 ? "" : " | ").append(set.getLabel()).append(":");
            for (Entry entry : set.getYVals()) {
                String x = entry.getXIndex() < mXVals.size() ? mXVals.get(entry.getXIndex()) : "#" + entry.getXIndex();
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getVal(), entry, i, viewPortHandler)
                        : String.valueOf(entry.getVal());
                sb.append(" [").append(x).append("=").append(value).append("]");
            }
        }
        return sb.toString();
    }
}
