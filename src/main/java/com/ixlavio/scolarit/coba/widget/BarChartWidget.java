/*
 * Draws a list of evaluation works as a bar chart, with each mark shown as a percent of that
 * work's maximum, and reports bar taps to a listener. Each call to bind sets up the chart again
 * from the start. It builds one note bar per work, adds a grey average bar when enabled, and keeps
 * the list so a selected bar can be mapped back to its work. setShowAverage must be called before
 * bind to have any effect. setMinValue and setMaxValue must come after bind, because bind resets
 * the left axis to 0–100.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.ChartWidgetListener;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.TextUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

import java.util.ArrayList;
import java.util.List;

public class BarChartWidget extends GenericWidgetView<List<EvaluationWrapper>> implements OnChartValueSelectedListener {

    @Bind(R.id.chart)
    BarChart mChart;

    /**
     * The list last passed to bind; bar x-indexes are positions in this list, and onValueSelected
     * relies on that.
     */
    private List<EvaluationWrapper> mEvaluationWorkList;

    private ChartWidgetListener mListener;

    /**
     * Read only in bind; false, the default, draws the note bars alone.
     */
    private boolean mShowAverage;

    public BarChartWidget(final Context context) {
        super(context);
        init();
    }

    public BarChartWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartWidget(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_bar_chart, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must follow inflate, because the chart view exists only once the layout has been
        // inflated into this widget.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final List<EvaluationWrapper> evaluationWorks) {
        mEvaluationWorkList = evaluationWorks;
        // An empty list hides the chart, but INVISIBLE keeps its space in the layout; the rest of
        // bind still runs and sets empty data.
        mChart.setVisibility(evaluationWorks.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        // With scaling off and dragging on, the user can pan the chart but not zoom it.
        mChart.setScaleXEnabled(false);
        mChart.setScaleEnabled(false);

        final XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelRotationAngle(90f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        final YAxis yAxis = mChart.getAxisLeft();
        // The fixed 0–100 range matches the percentages computed below, with axis steps of 20.
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(100);
        yAxis.setGranularity(20);

        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        final ArrayList<String> xVals = new ArrayList<>();
        final ArrayList<BarEntry> yVals1 = new ArrayList<>();
        final ArrayList<BarEntry> yVals2 = new ArrayList<>();
        final ArrayList<Integer> colors = new ArrayList<>();
        // index is the x position shared by the label, the note bar, the average bar and the color
        // of the same work.
        int index = 0;
        for (final EvaluationWrapper evaluationWrapper : evaluationWorks) {
            final EvaluationWork evaluationWork = evaluationWrapper.getWork();
            xVals.add(TextUtils.ellipsize(evaluationWork.getDescription(), Constants.CHART_DESCRIPTION_MAX_CHARACTERS));
            // Marks are scaled to a percent of noteMax in double before the float cast; for
            // example, a note of 15 out of 20 gives 15*100.0/20 = 75.0.
            yVals1.add(new BarEntry((float) (evaluationWork.getNote() * 100.0 / evaluationWork.getNoteMax()), index));
            yVals2.add(new BarEntry((float) (evaluationWork.getAverage() * 100.0 / evaluationWork.getNoteMax()), index));
            final int color;
            // A work with no state is grey. Otherwise it is green when the note reaches or beats
            // the average (12 against 12 is green) and orange when it is below.
            if (evaluationWork.getState().isEmpty()) color = R.color.chart_gray;
            else
                color = evaluationWork.getNote() >= evaluationWork.getAverage() ? R.color.chart_green : R.color.chart_orange;
            // API 23 added getColor with a Theme argument; older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                colors.add(getResources().getColor(color, null));
            else
                colors.add(getResources().getColor(color));

            index++;
        }

        // Both data sets use this formatter; it rounds the percentage and appends a percent sign,
        // so 74.6 shows as 75%.
        final ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(final float value, final Entry entry, final int dataSetIndex, final ViewPortHandler viewPortHandler) {
                return Math.round(value) + "%";
            }
        };

        final BarDataSet set1 = new BarDataSet(yVals1, mLangUtils.getString(R.string.evaluation_tablayout_bar_chart_note));
        // One color per bar, in the same order as yVals1, so each note bar gets its own grey,
        // green or orange.
        set1.setColors(colors);
        set1.setValueFormatter(valueFormatter);
        final BarDataSet set2 = new BarDataSet(yVals2, mLangUtils.getString(R.string.evaluation_tablayout_bar_chart_average));
        set2.setValueFormatter(valueFormatter);
        final int avgColor = R.color.chart_gray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            set2.setColor(getResources().getColor(avgColor, null));
        else
            set2.setColor(getResources().getColor(avgColor));

        final ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // set2 is added only when the average is enabled; otherwise each group holds just the note
        // bar.
        if (mShowAverage) dataSets.add(set2);
        final BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);

        // invalidate makes the chart redraw with the new data straight away.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Overrides the 0 floor that bind sets; if called before bind, the next bind resets it.
     */
    public void setMinValue(final float minValue) {
        final YAxis yAxis = mChart.getAxisLeft();
        yAxis.setAxisMinValue(minValue);
    }

    public void setMaxValue(final float maxValue) {
        final YAxis yAxis = mChart.getAxisLeft();
        yAxis.setAxisMaxValue(maxValue);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Both data sets give the same x-index to a work, so tapping either its note bar or its
        // average bar resolves to the same EvaluationWork through the stored list.
        mListener.onChartItemClick(mEvaluationWorkList.get(e.getXIndex()).getWork());
    }

    @Override
    public void onNothingSelected() {
        mListener.onChartNothingClick();
    }

    public void setListener(final ChartWidgetListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect only at the next call to bind.
     */
    public void setShowAverage(boolean showAverage) {
        mShowAverage = showAverage;
    }
}
