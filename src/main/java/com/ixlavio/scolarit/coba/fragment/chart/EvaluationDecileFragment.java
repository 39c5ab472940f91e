/*
 * Draws one bar chart that counts how many of a student's evaluation works fall into each
 * percentage band, from "0-50%" up to "90%". onCreateView binds the chart and reads four keys from
 * the arguments written by newInstance. It then configures the chart's look in initChart and
 * builds its bars in initData. Works from every category are counted together into a single map
 * from band to count, and the largest count sets the top of the y axis. The fragment registers
 * itself for selection events, but both callbacks are empty, so tapping a bar does nothing beyond
 * the chart's own highlight.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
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
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationDecileFragment extends BaseFragment implements OnChartValueSelectedListener {

  private static final String TAG = EvaluationDecileFragment.class.getName();

  private String mSessionKey;
  private String mStep;
  private String mSkillKey;
  private String mStudentKey;
  /**
   * Reassigned for each category in initData, so after loading it holds only the last category's
   * kept works.
   */
  private List<EvaluationWrapper> mData;

  @Bind(R.id.chart)
  BarChart mChart;

  public EvaluationDecileFragment() {
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_evaluation_decile_chart, container, false);
    ButterKnife.bind(this, rootView);

    mSessionKey = getArguments().getString("EXTRA_EVALUATION_KEY");
    mStep = getArguments().getString("EXTRA_EVALUATION_STEP");
    mSkillKey = getArguments().getString("EXTRA_EVALUATION_SKILL");
    mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY");

    Logg.d(TAG, "mSessionKey=" + mSessionKey + " mStep=" + mStep + " mSkillKey=" + mSkillKey + " rang5=" + Prefs.getBoolean("PREF_USER_SHOW_RANG5", true));

    Logg.d(TAG, "sessionkey=" + mSessionKey);
    initChart();
    initData();

    return rootView;
  }

  public static EvaluationDecileFragment newInstance(String sessionKey, String step, String skill, String studentKey) {
      EvaluationDecileFragment fragment = new EvaluationDecileFragment();
      final Bundle args = new Bundle();
      args.putString("EXTRA_EVALUATION_KEY", sessionKey);
      args.putString("EXTRA_EVALUATION_STEP", step);
      args.putString("EXTRA_EVALUATION_SKILL", skill);
      args.putString("EXTRA_STUDENT_KEY", studentKey);
      fragment.setArguments(args);
      return fragment;
  }

  private void initChart() {
    // Registers this fragment for value selection. Both callbacks below do nothing.
    mChart.setOnChartValueSelectedListener(this);
    mChart.setDescription("");
    mChart.setPinchZoom(true);
    mChart.setDrawBarShadow(false);
    mChart.setDrawGridBackground(false);
    mChart.setDragEnabled(true);
    // Zoom by scaling is turned off, while dragging stays on.
    mChart.setScaleXEnabled(false);
    mChart.setScaleEnabled(false);

    XAxis xAxis = mChart.getXAxis();
    // X labels are drawn vertically under the bars so that labels like "0-50%" do not overlap.
    xAxis.setLabelRotationAngle(90f);
    xAxis.setTextSize(14);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.setAxisMinValue(0f);

    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);

    Legend l = mChart.getLegend();
    l.setEnabled(false);
  }

  private void initData() {
      Evaluation eval = mDatabaseManager.getEvaluation(mSessionKey, mStep, mSkillKey, mStudentKey);
      mData = new ArrayList<>();

      ArrayList<String> xVals = new ArrayList<>();
      ArrayList<BarEntry> yVals = new ArrayList<>();

      // Bands start at 50 and go up in steps of 10 below 100, giving five bars: 50, 60, 70, 80 and
      // 90.
      int minDecile = 50;
      int maxDecile = 100;
      int step = 10;

      // Maps a band's lower bound to the number of works that fall in it.
      Map<Integer, Integer> map = new ArrayMap<>();
      YAxis leftAxis = mChart.getAxisLeft();
      // A step of 1 keeps the y axis labels on whole counts.
      leftAxis.setGranularity(1f);
      int axisMaxValue = 0;
      if (eval != null) {
          for (EvaluationCategory category : eval.getCategoryList()) {
              mData = new ArrayList<>();
              for (EvaluationWork work : category.getEvaluationWorkList()) {
                  Logg.i(TAG, "work=" + work);
                  // A work is kept when its state is neither "A" nor empty, or when its note is
                  // nonzero. For example, "E" with note 0 is kept and counted in the lowest band,
                  // while "" with note 0 is dropped.
                  if ((!work.getState().equals("A") && !work.getState().isEmpty()) || work.getNote() != 0) {
                      Logg.e(TAG, "work=" + work);
                      mData.add(new EvaluationWrapper(EvaluationWrapper.TYPE.WORK, null, work));
                      // A zero maximum skips counting, so the percentage never divides by zero.
                      // Such works still go into mData.
                      if (work.getNoteMax() > 0) {
                          // For example, note 17 of 20 gives 85%, which floors to the 80 band.
                          // Exactly 100% becomes 100, which is moved into the 90 band. A score of
                          // 30% floors to 30 and is raised into the 50 band.
                          float pourcentage = (float) (work.getNote() * 100 / work.getNoteMax());
                          // FloorDecile : calculate the decile based on the percentages
                          int floorDecile = (int) (Math.floor(pourcentage / 10f) * 10);
                          if (floorDecile == 100) {
                              floorDecile = 90;
                          }
                          // Everything below the first bar is counted in the "0-min%" bar
                          if (floorDecile < minDecile) {
                              floorDecile = minDecile;
                          }
                          // A band seen for the first time starts at zero before it is
                          // incremented.
                          int decileOccurrences = map.containsKey(floorDecile) ? map.get(floorDecile) : 0;
                          decileOccurrences++;
                          map.remove(floorDecile);
                          map.put(floorDecile, decileOccurrences);
                          // Tracks the largest band count, which later becomes the top of the y
                          // axis.
                          if (decileOccurrences > axisMaxValue) axisMaxValue = decileOccurrences;
                      }
                  }
              }

          }
      }
      int decile = minDecile;
      // i is the bar's x index, which matches the label added at the same step. The first band
      // gets the "0-min%" label.
      for (int i = 0; decile < maxDecile; i++, decile += step) {
          Integer ocurrencesDecile = map.containsKey(decile) ? map.get(decile) : 0;
          yVals.add(new BarEntry(ocurrencesDecile, i));
          xVals.add(decile == minDecile ? ("0-" + minDecile + "%") : (decile + "%"));
      }
      // When nothing was counted, the maximum is left unset, so the chart chooses its own axis
      // top.
      if (axisMaxValue > 0) {
          leftAxis.setAxisMaxValue(axisMaxValue);
      }

      BarDataSet set1 = new BarDataSet(yVals, mLangUtils.getString(R.string.evaluation_tablayout_mean_deviation_chart_title_full));
      // Bar values are counts, so they are shown as integers without decimals.
      set1.setValueFormatter(new ValueFormatter() {
          @Override
          public String getFormattedValue(float val, Entry entry, int i, ViewPortHandler viewPortHandler) {
              return "" + (int) val;
          }
      });
      int color = R.color.chart_blue;
      // From API 23, getColor takes a theme argument. Older levels use the one-argument form.
      if (Build.VERSION.SDK_INT >= 23) {
          set1.setColor(getResources().getColor(color, null));
      } else {
          set1.setColor(getResources().getColor(color));
      }
      ArrayList<IBarDataSet> dataSets = new ArrayList<>();
      dataSets.add(set1); // add the datasets

      // create a data object with the datasets
      BarData data = new BarData(xVals, dataSets);
      data.setValueTextSize(13);
      // Sets the space between bar groups. There is only one data set here.
      data.setGroupSpace(80f);

      // set data
      mChart.setData(data);

      // Redraws the chart with the new data.
      mChart.invalidate();
  }

  /**
   * Selecting a bar triggers no action, and neither does clearing the selection below.
   */
  @Override
  public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
  }

  @Override
  public void onNothingSelected() {

  }

}
