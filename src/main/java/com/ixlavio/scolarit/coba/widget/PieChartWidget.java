/*
 * Draws a list of evaluation wrappers as a donut pie chart, with one slice per work: the slice
 * size is the work's maximum points on the final note, the label is its description, and the color
 * comes from EvaluationPieChartFragment.getColorFromState. Each constructor inflates the layout
 * and binds mChart before bind can be called. bind keeps the list so that onValueSelected can map
 * a tapped slice's x index back to its work. Slice taps and deselection both go to mListener, so
 * setListener must be called before the user can touch the chart.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.ChartWidgetListener;
import com.ixlavio.scolarit.coba.fragment.chart.EvaluationPieChartFragment;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

import java.util.ArrayList;
import java.util.List;

public class PieChartWidget extends GenericWidgetView<List<EvaluationWrapper>> implements OnChartValueSelectedListener {

    private static final String TAG = PieChartWidget.class.getName();
    /**
     * Assigned by ButterKnife.bind in init; it is package-private so the companion view binder can
     * write it.
     */
    @Bind(R.id.chart)           PieChart mChart;
    /**
     * Positions in this list match the slice x indexes assigned in bind, which is what lets
     * onValueSelected find the tapped work.
     */
    private List<EvaluationWrapper> mEvaluationWorkList;
    private ChartWidgetListener mListener;

    public PieChartWidget(Context context) {
        super(context);
        init();
    }

    public PieChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChartWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, otherwise R.id.chart cannot be found
     * and mChart stays unset.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_pie_chart, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override public void bind(List<EvaluationWrapper> evaluationWorkList) {
        mEvaluationWorkList = evaluationWorkList;

        // An empty list hides the chart with INVISIBLE rather than GONE, so the row keeps its
        // height.
        mChart.setVisibility(evaluationWorkList.isEmpty()?View.INVISIBLE:View.VISIBLE);
        mChart.setDescription("");
        mChart.setExtraOffsets(20, 20, 20, 20);
        mChart.getLegend().setEnabled(false);

        // draw/hole
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        // Both radii are percentages of the pie radius, so the 58 and 61 here leave a 3 percent
        // translucent ring around the white hole.
        mChart.setHoleRadius(58);
        mChart.setTransparentCircleRadius(61);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        // transparence
        mChart.setTransparentCircleRadius(61f);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);


        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        Logg.d(TAG, "PieChartWidget wrapperList="+evaluationWorkList);

        // The counter gives each entry an x index equal to its position, so xVals, colors and
        // mEvaluationWorkList line up; for example, the third wrapper gets index 2.
        int i = 0;
        for (EvaluationWrapper wrapper : mEvaluationWorkList) {
            EvaluationWork work=wrapper.getWork();
            yVals1.add(new Entry((float) work.getMaxPointOnFinalNote(), i++));
            xVals.add(work.getDescription());
            colors.add(EvaluationPieChartFragment.getColorFromState(getContext(), work));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(xVals, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // Values are not drawn, so the text size and color above only matter if drawing is turned
        // back on.
        data.setDrawValues(false);

        mChart.setData(data);

        // Clears any highlight left over from an earlier binding of this reused view.
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * The x index is the wrapper's position in the list, so a tap on the slice with index 2
     * reports the third wrapper's work.
     */
    @Override public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
        mListener.onChartItemClick(mEvaluationWorkList.get(entry.getXIndex()).getWork());
    }

    @Override public void onNothingSelected() {
        mListener.onChartNothingClick();
    }

    public void setListener(ChartWidgetListener listener) {
        mListener = listener;
    }

}
