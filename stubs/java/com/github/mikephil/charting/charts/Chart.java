// Stand-in for MPAndroidChart 2.x's Chart (not served): draws nothing; keeps its description,
// data and listener, prints them in toString, and turns a tap into a selection by x position.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {

    private String mDescription = "";
    private T mData;
    private OnChartValueSelectedListener mListener;
    private Highlight[] mHighlighted;
    private final Legend mLegend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void highlightValues(Highlight[] highlights) {
        mHighlighted = highlights;
    }

    // Drawing only: nothing is drawn.
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * The view's width is split evenly between the x values; a tap selects the entry of the first
     * data set at that x index, or nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        Entry selected = null;
        if (mData != null && getWidth() > 0 && !mData.getXVals().isEmpty()) {
            int xIndex = (int) (event.getX() * mData.getXVals().size() / getWidth());
            selected = mData.getEntryForXIndex(xIndex);
        }
        if (selected == null) {
            mHighlighted = null;
            if (mListener != null) mListener.onNothingSelected();
        } else {
            Highlight highlight = new Highlight(selected.getXIndex(), 0);
            mHighlighted = new Highlight[]{highlight};
            if (mListener != null) mListener.onValueSelected(selected, 0, highlight);
        }
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mDescription + " " + mData
                + (mHighlighted == null ? "" : " selected=" + mHighlighted[0].getXIndex()) + "}";
    }
}
