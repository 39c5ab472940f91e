/*
 * Draws a bar chart with one bar per evaluation, each showing how far the note lies from the
 * average as a percent of the maximum note. bind keeps the list, styles the chart and axes, and
 * builds labels, values and colours in a single pass, using each list position as the bar's x
 * index. A tapped bar maps that index back into the kept list and passes the work to the
 * ChartWidgetListener. setMinValue and setMaxValue fix the y-axis range.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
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
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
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

public class MeanDeviationBarChartWidget extends GenericWidgetView<List<EvaluationWrapper>> implements OnChartValueSelectedListener {

    @Bind(R.id.chart)
    BarChart mChart;

    private ChartWidgetListener mListener;
    private List<EvaluationWrapper> mEvaluationWorkList;

    public MeanDeviationBarChartWidget(Context context) {
        super(context);
        init();
    }

    public MeanDeviationBarChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeanDeviationBarChartWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_bar_chart, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(List<EvaluationWrapper> evaluationWorkList) {
        mEvaluationWorkList = evaluationWorkList;

        // An empty list hides the chart with INVISIBLE rather than GONE, so the chart keeps its
        // space in the layout.
        mChart.setVisibility(evaluationWorkList.isEmpty() ? INVISIBLE : VISIBLE);

        mChart.setOnChartValueSelectedListener(this);
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleEnabled(false);

        XAxis x = mChart.getXAxis();
        x.setLabelRotationAngle(90.0f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis y = mChart.getAxisLeft();
        // With a granularity of 10, left-axis labels are at least 10 units apart. The formatter
        // truncates toward zero, so 12.7 shows as "12%" and -12.7 as "-12%".
        y.setGranularity(10);
        y.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return ((int) value) + "%";
            }
        });
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // i is both the x index of each BarEntry and the position in evaluationWorkList, and
        // onValueSelected relies on that match.
        int i = 0;
        for (EvaluationWrapper evaluationWrapper : evaluationWorkList) {
            EvaluationWork evaluationWork = evaluationWrapper.getWork();

            // Descriptions are shortened to Constants.CHART_DESCRIPTION_MAX_CHARACTERS, which
            // keeps the rotated x labels bounded in length.
            xVals.add(TextUtils.ellipsize(evaluationWork.getDescription(), Constants.CHART_DESCRIPTION_MAX_CHARACTERS));
            // Deviation from the average, as a percentage of the maximum note
            yVals1.add(new BarEntry(Math.round(((evaluationWork.getNote() - evaluationWork.getAverage()) * 100.0) / evaluationWork.getNoteMax()), i));
            int color;
            // An empty state makes the bar grey. Otherwise the bar is green when the note is at or
            // above the average and orange when it is below, so a note of 11 against an average of
            // 11 is green.
            if (evaluationWork.getState().isEmpty()) {
                color = R.color.chart_gray;
            } else if (evaluationWork.getNote() >= evaluationWork.getAverage()) {
                color = R.color.chart_green;
            } else {
                color = R.color.chart_orange;
            }
            // From API 23, getColor takes a theme argument, which is passed as null here. Older
            // releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                colors.add(getResources().getColor(color, null));
            } else {
                colors.add(getResources().getColor(color));
            }
            i++;
        }

        BarDataSet barDataSet = new BarDataSet(yVals1, mLangUtils.getString(R.string.evaluation_tablayout_mean_deviation_chart_title_full));
        barDataSet.setColors(colors);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values on the bars are rounded to the nearest whole percent, unlike the axis
                // labels, which truncate. For example, 12.7 shows as "13%" on a bar but "12%" on
                // the axis.
                return Math.round(value) + "%";
            }
        });
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        // xVals and yVals1 line up by index because the same loop filled both. invalidate then
        // redraws the chart with the new data.
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * These bounds are set on mChart directly, and bind never resets them, so a bound set earlier
     * stays in force across later binds.
     */
    public void setMinValue(float minValue) {
        YAxis y = mChart.getAxisLeft();
        y.setAxisMinValue(minValue);
    }

    public void setMaxValue(float maxValue) {
        YAxis y = mChart.getAxisLeft();
        y.setAxisMaxValue(maxValue);
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        // The entry's x index is the list position given in bind, so get returns the wrapper
        // behind the tapped bar. Only its EvaluationWork is passed on.
        mListener.onChartItemClick(mEvaluationWorkList.get(entry.getXIndex()).getWork());
    }

    @Override
    public void onNothingSelected() {
        mListener.onChartNothingClick();
    }

    public void setListener(ChartWidgetListener listener) {
        mListener = listener;
    }
}
