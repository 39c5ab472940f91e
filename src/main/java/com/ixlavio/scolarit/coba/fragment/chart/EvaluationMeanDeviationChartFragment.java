/*
 * Shows one student's evaluation as a scrolling list of charts, with each category header followed
 * by a bar chart of that category's works, plus a detail panel for the work the user taps.
 * onCreateView reads the session, step, skill and student keys that newInstance wrote, binds the
 * views, builds the adapter, colours the legend dots and loads the evaluation into the adapter.
 * Bar widgets report taps back through ChartWidgetListener: onChartItemClick fills and shows the
 * detail panel, and onChartNothingClick hides it. Whether the average is shown is decided once in
 * initData and read on every tap.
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
import com.ixlavio.scolarit.coba.widget.CategoryChartWidget;
import com.ixlavio.scolarit.coba.widget.MeanDeviationBarChartWidget;

import java.util.ArrayList;
import java.util.List;

public class EvaluationMeanDeviationChartFragment extends BaseFragment implements ChartWidgetListener {
	private static final String TAG = EvaluationMeanDeviationChartFragment.class.getName();

	@Bind(R.id.result_layout) ViewGroup mResultLayout;
	@Bind(R.id.work_description_text) TextView mDescriptionText;
	@Bind(R.id.work_points_text) TextView mPointsText;
	@Bind(R.id.work_average_text) TextView mAverageText;
	@Bind(R.id.work_average_header_text) TextView mAverageHeaderText;
	@Bind(R.id.dot_note_green) View mDotNoteGreen;
	@Bind(R.id.dot_note_orange) View mDotNoteOrange;

	@Bind(R.id.recycler_view) RecyclerView mRecycler;

	/**
	 * Each adapter item is a whole list: either a single CATEGORY wrapper or the WORK wrappers of
	 * one category.
	 */
	private GenericRecyclerAdapter<List<EvaluationWrapper>> mAdapter;

	private String mSessionKey;
	private String mStep;
	private String mSkillKey;
	private String mStudentKey;

	/**
	 * Set in initData from the student's own setting, or from the user preference when no student
	 * info is stored; false hides the average rows in the detail panel.
	 */
	private boolean mShowAverage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_evaluation_mean_deviation_chart, container, false);
		// Must run before the init calls below, because all of them touch bound views.
		ButterKnife.bind(this, rootView);

		// Expects the arguments Bundle that newInstance fills; these keys must match the ones
		// written there.
		mSessionKey = getArguments().getString("EXTRA_EVALUATION_KEY");
		mStep = getArguments().getString("EXTRA_EVALUATION_STEP");
		mSkillKey = getArguments().getString("EXTRA_EVALUATION_SKILL");
		mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY");
		Logg.d(TAG, "mSessionKey=" + mSessionKey + " mStep=" + mStep + " mSkillKey=" + mSkillKey + " rang5=" + Prefs.getBoolean("PREF_USER_SHOW_RANG5", true));

		// initRecyclerView has to run before initData, because initData adds rows to mAdapter.
		initRecyclerView();
		initDots();
		initData();

		return rootView;
	}

	/**
	 * The keys travel in the arguments Bundle, which the framework keeps, so onCreateView can read
	 * them again after the fragment is recreated.
	 */
	public static EvaluationMeanDeviationChartFragment newInstance(String sessionKey, String step, String skillKey, String studentKey) {
		EvaluationMeanDeviationChartFragment fragment = new EvaluationMeanDeviationChartFragment();
		Bundle args = new Bundle();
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
				// A row whose first wrapper is a CATEGORY gets type 0; every other row, including
				// an empty work list, gets type 1 and a bar chart.
				return (get(position).size() > 0 && get(position).get(0).getType() == EvaluationWrapper.TYPE.CATEGORY) ? 0 : 1;
			}

			@Override
			public GenericWidgetView<List<EvaluationWrapper>> getItemView(ViewGroup parent, int viewType) {
				if (viewType == 0) {
					return new CategoryChartWidget(EvaluationMeanDeviationChartFragment.this.getActivity());
				}
				return new MeanDeviationBarChartWidget(EvaluationMeanDeviationChartFragment.this.getActivity());
			}

			@Override
			public void manageView(List<EvaluationWrapper> data, ViewHolder holder, int position) {
				// Only type 1 holders carry a MeanDeviationBarChartWidget, so the cast below stays
				// inside this check.
				int viewType = getItemViewType(position);

				if (viewType == 1) {
					MeanDeviationBarChartWidget widget = (MeanDeviationBarChartWidget) holder.widgetView;
					widget.setListener(EvaluationMeanDeviationChartFragment.this);
					// The range is set to -100 to 100 on every bind, because a recycled widget is
					// configured again here.
					widget.setMinValue(-100);
					widget.setMaxValue(100);
				}
			}

		};
		mRecycler.setAdapter(mAdapter);
	}

	private void initData() {
		InfoStudent infoStudent = mDatabaseManager.getInfoStudent(mStudentKey);
		Logg.i(TAG, "infoStudent=" + infoStudent);
		// A stored InfoStudent takes precedence over the preference, and the preference defaults
		// to false.
		mShowAverage = (infoStudent != null) ? infoStudent.isDisplayAverage() : Prefs.getBoolean("PREF_USER_SHOW_AVERAGE", false);

		Evaluation evaluation = mDatabaseManager.getEvaluation(mSessionKey, mStep, mSkillKey, mStudentKey);

		if (evaluation != null) {
			for (EvaluationCategory category : evaluation.getCategoryList()) {
				List<EvaluationWrapper> evaluationWorkList = new ArrayList<>();

				for (EvaluationWork work : category.getEvaluationWorkList()) {
					// Works with state "A" and a note of 0 are left out of the chart; all other
					// works keep their order.
					if (work.getState().equals("A") && work.getNote() == 0) {
						continue;
					}
					evaluationWorkList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.WORK, null, work));
				}

				List<EvaluationWrapper> categoryList = new ArrayList<>();
				categoryList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.CATEGORY, category, null));

				// Each category adds two rows, header first and then works, so a category with no
				// kept works still adds an empty row.
				mAdapter.add(categoryList);
				mAdapter.add(evaluationWorkList);
			}
		}
	}

	private void initDots() {
		Drawable greenDrawable = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white, getResources().getColor(R.color.chart_green));
		Drawable orangeDrawable = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white, getResources().getColor(R.color.chart_orange));

		// setBackground exists only from API 16 (JELLY_BEAN); older devices use
		// setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mDotNoteOrange.setBackground(orangeDrawable);
			mDotNoteGreen.setBackground(greenDrawable);
		} else {
			mDotNoteOrange.setBackgroundDrawable(orangeDrawable);
			mDotNoteGreen.setBackgroundDrawable(greenDrawable);
		}
	}

	/**
	 * Picks the text for the points line. With note 0 and no state it shows only the maximum, so a
	 * maximum of 20 gives the max-points string with "20". With note 0, a non-empty comment and
	 * state "A" or "E" it shows the comment. Otherwise it shows note, maximum and a rounded
	 * percent: 14 of 20 gives 14*100/20 = 70.
	 */
	private String getNote(EvaluationWork work) {
		String result;

		if (work.getNote() == 0 && work.getState().isEmpty()) {
			result = mLangUtils.getString(R.string.evaluation_max_points_format, NumberUtils.formatDouble(work.getNoteMax()));
		} else if (work.getNote() == 0 && !work.getComment().isEmpty() && (work.getState().equals("A") || work.getState().equals("E"))) {
			result = work.getComment();
		} else {
			int percent = (int) Math.round(work.getNote() * 100 / work.getNoteMax());
			result = mLangUtils.getString(R.string.evaluation_points_format_same_line, NumberUtils.formatDouble(work.getNote()), NumberUtils.formatDouble(work.getNoteMax()), percent);
		}

		return result;
	}

	@Override
	public void onChartItemClick(EvaluationWork work) {
		mResultLayout.setVisibility(View.VISIBLE);

		mDescriptionText.setText(work.getDescription());

		// Average as a rounded percent of the maximum: an average of 13.5 out of 20 gives 67.5,
		// which rounds to 68.
		int percentAverage = (int) Math.round(work.getAverage() * 100 / work.getNoteMax());

		mPointsText.setText(getNote(work));
		// When the work has no state, the average line is left blank.
		mAverageText.setText(work.getState().isEmpty() ? "" : mLangUtils.getString(R.string.evaluation_points_format_same_line, NumberUtils.formatDouble(work.getAverage()), NumberUtils.formatDouble(work.getNoteMax()), percentAverage));

		// These rows are only ever hidden here and never shown again, which holds together because
		// mShowAverage does not change after initData.
		if (!mShowAverage) {
			mAverageText.setVisibility(View.GONE);
			mAverageHeaderText.setVisibility(View.GONE);
		}

		// Set color
		int color;

		// Gray for works without a state; otherwise green when the note is at least the average
		// (12 against 10, for example) and orange when it is below.
		if (work.getState().isEmpty()) {
			color = R.color.chart_gray;
		} else {
			color = (work.getNote() >= work.getAverage()) ? R.color.chart_green : R.color.chart_orange;
		}

		mPointsText.setTextColor(getResources().getColor(color));
	}

	@Override
	public void onChartNothingClick() {
		// INVISIBLE keeps the panel's space, so the list does not shift when the panel hides.
		mResultLayout.setVisibility(View.INVISIBLE);
	}
}
