/*
 * Shows a student's evaluation as a scrolling list of chart rows, plus a detail panel for the work
 * the user taps. onCreateView binds the views and reads four keys from the arguments that
 * newInstance writes. It then tints the legend dots, builds the adapter and loads the data, in
 * that order, because initData fills mAdapter and hides dot views. Each category becomes two rows:
 * a one-item category row, then a row with its kept works, which BarChartWidget draws. Bar rows
 * get this fragment as their listener, so taps show or hide the panel. mShowAverage is set once
 * and is read both when rows are bound and when a work is shown.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.ChartWidgetListener;
import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NumberUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.BarChartWidget;
import com.ixlavio.scolarit.coba.widget.CategoryChartWidget;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBarChartFragment extends BaseFragment
    implements ChartWidgetListener {

  private static final String TAG = EvaluationBarChartFragment.class.getName();

  private String mSessionKey;
  private String mStep;
  private String mSkillKey;
  private String mStudentKey;
  /**
   * Set in initData before any row is bound. It later decides whether bar widgets and the detail
   * panel show the class average.
   */
  private boolean mShowAverage;

  @Bind(R.id.result_layout)
  ViewGroup mResultLayout;
  @Bind(R.id.work_description_text)
  TextView mDescriptionText;
  @Bind(R.id.work_points_text)
  TextView mPointsText;
  @Bind(R.id.work_average_text)
  TextView mAverageText;
  @Bind(R.id.work_average_header_text)
  TextView mAverageHeaderText;
  @Bind(R.id.recycler_view)
  RecyclerView mRecycler;
  @Bind(R.id.average_legend_text)
  TextView mAverageLegendText;
  @Bind(R.id.dot_note_green)
  View mDotNoteGreen;
  @Bind(R.id.dot_note_orange)
  View mDotNoteOrange;
  @Bind(R.id.dot_average)
  View mDotAverage;

  /**
   * Each adapter item is a list of wrappers. A list is either a single category wrapper or the
   * works kept for that category, and the two kinds alternate.
   */
  private GenericRecyclerAdapter<List<EvaluationWrapper>> mAdapter;

  public EvaluationBarChartFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_evaluation_bar_chart, container, false);
    // Binding must come before the init calls below, because all of them use the bound views.
    ButterKnife.bind(this, rootView);

    // Reads the bundle built by newInstance. A key that is absent from the bundle leaves its field
    // null.
    mSessionKey = getArguments().getString("EXTRA_EVALUATION_KEY");
    mStep = getArguments().getString("EXTRA_EVALUATION_STEP");
    mSkillKey = getArguments().getString("EXTRA_EVALUATION_SKILL");
    mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY");

    Logg.d(TAG, "mSessionKey=" + mSessionKey + " mStep=" + mStep + " mSkillKey=" + mSkillKey + " rang5=" + Prefs.getBoolean("PREF_USER_SHOW_RANG5", true));
    // initRecyclerView must run before initData, because initData adds rows to mAdapter, which is
    // created there.
    initDots();
    initRecyclerView();
    initData();

    return rootView;
  }

  /**
   * Puts the four keys into the arguments bundle under the same names that onCreateView reads.
   */
  public static EvaluationBarChartFragment newInstance(String sessionKey, String step, String skillKey, String studentKey) {
    EvaluationBarChartFragment fragment = new EvaluationBarChartFragment();
    final Bundle args = new Bundle();
    args.putString("EXTRA_EVALUATION_KEY", sessionKey);
    args.putString("EXTRA_EVALUATION_STEP", step);
    args.putString("EXTRA_EVALUATION_SKILL", skillKey);
    args.putString("EXTRA_STUDENT_KEY", studentKey);
    fragment.setArguments(args);
    return fragment;
  }

  private void initRecyclerView() {
    mRecycler.setHasFixedSize(true);
    mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new GenericRecyclerAdapter<List<EvaluationWrapper>>(getActivity()) {
      @Override
      public int getItemViewType(int position) {
        // Type 0 means a category row. Any other list, including an empty one, is type 1. So a
        // category whose works were all filtered out still gets an empty BarChartWidget row.
        return (get(position).size() > 0 && get(position).get(0).getType() == EvaluationWrapper.TYPE.CATEGORY) ? 0 : 1;
      }

      @Override
      public GenericWidgetView<List<EvaluationWrapper>> getItemView(ViewGroup parent,
          int viewType) {
        return (viewType == 0) ? new CategoryChartWidget(EvaluationBarChartFragment.this.getActivity())
            : new BarChartWidget(EvaluationBarChartFragment.this.getActivity());
      }

      @Override
      public void manageView(List<EvaluationWrapper> item, ViewHolder holder, int position) {
        // Only bar rows are configured. Category widgets get neither the average flag nor the
        // click listener.
        if (getItemViewType(position) == 1) {
          BarChartWidget widget = (BarChartWidget) holder.widgetView;
          widget.setShowAverage(mShowAverage);
          widget.setListener(EvaluationBarChartFragment.this);
        }
      }
    };
    mRecycler.setAdapter(mAdapter);
  }

  private void initData() {
    InfoStudent infoStudent = mDatabaseManager.getInfoStudent(mStudentKey);
    Logg.i(TAG, "infoStudent=" + infoStudent);
    // The student's own setting wins when their info exists. Otherwise the saved preference is
    // used, and it is false when unset.
    mShowAverage = (infoStudent != null)
        ? infoStudent.isDisplayAverage()
        : Prefs.getBoolean("PREF_USER_SHOW_AVERAGE", false);
    // Hides the average dot and its legend text so the legend matches bars drawn without an
    // average.
    if (!mShowAverage) {
      mDotAverage.setVisibility(View.GONE);
      mAverageLegendText.setVisibility(View.GONE);
    }
    // A null evaluation leaves the adapter empty, so the list shows nothing.
    Evaluation evaluation = mDatabaseManager.getEvaluation(mSessionKey, mStep, mSkillKey, mStudentKey);
    if (evaluation != null) {
      for (EvaluationCategory category : evaluation.getCategoryList()) {
        List<EvaluationWrapper> evaluationWorkList = new ArrayList<>();
        for (EvaluationWork work : category.getEvaluationWorkList()) {
          // A work is dropped only when its state is exactly "A" and its note is zero. For
          // example, "A" with note 0 is dropped, "A" with note 5 is kept, and "" with note 0 is
          // kept. getState must not be null here.
          if (!work.getState().equals("A") || work.getNote() != 0) {
            evaluationWorkList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.WORK, null, work));
          }
        }
        // The category row is added before its works row, which gives the category/works order
        // that getItemViewType relies on.
        List<EvaluationWrapper> categoryList = new ArrayList<>();
        categoryList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.CATEGORY, category, null));
        mAdapter.add(categoryList);
        mAdapter.add(evaluationWorkList);
      }
    }
  }

  /**
   * Builds white-circle drawables tinted green, orange and gray for the three legend dots.
   */
  private void initDots() {
    Drawable green = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white,
        getResources().getColor(R.color.chart_green));
    Drawable orange = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white,
        getResources().getColor(R.color.chart_orange));
    Drawable gray = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white,
        getResources().getColor(R.color.chart_gray));
    ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white,
        getResources().getColor(R.color.chart_blue));
    // setBackground exists from API 16. Older devices use the earlier setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= 16) {
      mDotAverage.setBackground(gray);
      mDotNoteOrange.setBackground(orange);
      mDotNoteGreen.setBackground(green);
    } else {
      mDotAverage.setBackgroundDrawable(gray);
      mDotNoteOrange.setBackgroundDrawable(orange);
      mDotNoteGreen.setBackgroundDrawable(green);
    }
  }

  /**
   * Picks one of three texts. With a zero note and an empty state, it shows only the maximum
   * points. With a zero note, a non-empty comment and state "A" or "E", it shows the comment.
   * Otherwise it shows the note, the maximum and a percentage.
   */
  private String getNote(EvaluationWork work) {
    String pointsFormatted;
    if (work.getNote() == 0 && work.getState().isEmpty()) {
      pointsFormatted = mLangUtils.getString(
        R.string.evaluation_max_points_format,
        NumberUtils.formatDouble(work.getNoteMax()));
    } else if (work.getNote() == 0 && !work.getComment().isEmpty()
        && (work.getState().equals("A") || work.getState().equals("E"))) {
      pointsFormatted = work.getComment();
    } else {
      // The percentage is rounded to the nearest integer. For example, note 7 of 8 gives 87.5,
      // which rounds to 88.
      int percent = (int) Math.round(work.getNote() * 100 / work.getNoteMax());
      pointsFormatted = mLangUtils.getString(
        R.string.evaluation_points_format_same_line,
        NumberUtils.formatDouble(work.getNote()),
        NumberUtils.formatDouble(work.getNoteMax()),
        percent);
    }
    return pointsFormatted;
  }

  @Override
  public void onChartItemClick(EvaluationWork work) {
    // Shows the detail panel that onChartNothingClick hides.
    mResultLayout.setVisibility(View.VISIBLE);
    mDescriptionText.setText(work.getDescription());
    // Computed for every work but used only when the state is non-empty. For example, an average
    // of 15 out of 20 gives 75.
    int percentAverage = (int) Math.round(work.getAverage() * 100 / work.getNoteMax());
    mPointsText.setText(getNote(work));
    // An empty state leaves the average blank instead of formatting a value.
    mAverageText.setText((work.getState().isEmpty() ? "" :
        mLangUtils.getString(R.string.evaluation_points_format_same_line, NumberUtils.formatDouble(work.getAverage()),
            NumberUtils.formatDouble(work.getNoteMax()), percentAverage)));
    // Once hidden, these views stay gone. Nothing in this class makes them visible again.
    if (!mShowAverage) {
      mAverageText.setVisibility(View.GONE);
      mAverageHeaderText.setVisibility(View.GONE);
    }
    int color;
    // Gray for an empty state, green when the note reaches the average, orange when it is below. A
    // tie such as 12 against 12 counts as green.
    if (work.getState().isEmpty()) {
      color = R.color.chart_gray;
    } else if (work.getNote() >= work.getAverage()) {
      color = R.color.chart_green;
    } else {
      color = R.color.chart_orange;
    }
    mPointsText.setTextColor(getResources().getColor(color));
  }

  @Override
  public void onChartNothingClick() {
    // INVISIBLE keeps the panel's space in the layout, so the list above it does not shift.
    mResultLayout.setVisibility(View.INVISIBLE);
  }
}
