/*
 * Shows one evaluation as a list of charts, with each category header followed by a pie chart of
 * that category's works, plus a detail panel for the tapped work. onCreateView reads the four keys
 * set by newInstance, binds the views, colours the legend dots, builds the adapter and loads the
 * evaluation. Pie widgets report taps through ChartWidgetListener: onChartItemClick fills and
 * shows the panel with the work's points and its points on the final note, and onChartNothingClick
 * hides it. The colour of the points text comes from the work's state through the static
 * getColorFromState.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.content.Context;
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
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NumberUtils;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.CategoryChartWidget;
import com.ixlavio.scolarit.coba.widget.PieChartWidget;

import java.util.ArrayList;
import java.util.List;

public class EvaluationPieChartFragment extends BaseFragment implements ChartWidgetListener {
	private static final String TAG = EvaluationPieChartFragment.class.getName();

	@Bind(R.id.recycler_view) RecyclerView mRecycler;
	@Bind(R.id.result_layout) ViewGroup mResultLayout;
	@Bind(R.id.work_description_text) TextView mDescriptionText;
	@Bind(R.id.work_points_text) TextView mPointsText;
	@Bind(R.id.work_final_note_text) TextView mPointsOfFinalText;
	@Bind(R.id.work_final_note_header_text) TextView mFinalNoteHeaderText;

	@Bind(R.id.dot_note_green) View mDotNoteGreen;
	@Bind(R.id.dot_note_orange) View mDotNoteOrange;

	/**
	 * Rows are lists: either one holding a single CATEGORY wrapper, or the WORK wrappers of one
	 * category.
	 */
	private GenericRecyclerAdapter<List<EvaluationWrapper>> mAdapter;

	private boolean mShowAverage;

	private String mSessionKey;
	private String mStep;
	private String mSkillKey;
	private String mStudentKey;
// =============================================================================
// || @View Callback
// =============================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_evaluation_pie_chart, container, false);
		// Views must be bound before initDots and initRecyclerView use them.
		ButterKnife.bind(this, rootView);

		// These keys must match the ones written in newInstance, or the lookups return null.
		mSessionKey = getArguments().getString("EXTRA_EVALUATION_KEY");
		mStep = getArguments().getString("EXTRA_EVALUATION_STEP");
		mSkillKey = getArguments().getString("EXTRA_EVALUATION_SKILL");
		mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY");

		Logg.d(TAG, "mSessionKey=" + mSessionKey + " mStep=" + mStep + " mSkillKey=" + mSkillKey);

		initDots();
		// Must run before initData, because initData fills mAdapter.
		initRecyclerView();
		initData();

		return rootView;
	}

	private void initDots() {
		Drawable greenDrawable = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white, getResources().getColor(R.color.chart_green));
		Drawable orangeDrawable = ImageUtils.changeDrawableColor(getActivity(), R.drawable.circle_white, getResources().getColor(R.color.chart_orange));

		// setBackground is only available from API 16 (JELLY_BEAN); earlier versions fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mDotNoteOrange.setBackground(orangeDrawable);
			mDotNoteGreen.setBackground(greenDrawable);
		} else {
			mDotNoteOrange.setBackgroundDrawable(orangeDrawable);
			mDotNoteGreen.setBackgroundDrawable(greenDrawable);
		}
	}

	/**
	 * The arguments Bundle is kept by the framework, so the keys can be read again when the
	 * fragment is recreated.
	 */
	public static EvaluationPieChartFragment newInstance(String sessionkey, String step, String skillKey, String studentKey) {
		EvaluationPieChartFragment fragment = new EvaluationPieChartFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_EVALUATION_KEY", sessionkey);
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
				// Type 0 goes to a row whose first wrapper is a CATEGORY; any other row, empty
				// ones included, is type 1 and gets a pie chart.
				return (get(position).size() > 0 && get(position).get(0).getType() == EvaluationWrapper.TYPE.CATEGORY) ? 0 : 1;
			}

			@Override
			public GenericWidgetView<List<EvaluationWrapper>> getItemView(ViewGroup parent, int viewType) {
				if (viewType == 0) {
					return new CategoryChartWidget(EvaluationPieChartFragment.this.getActivity());
				}
				return new PieChartWidget(EvaluationPieChartFragment.this.getActivity());
			}

			@Override
			public void manageView(List<EvaluationWrapper> data, ViewHolder holder, int position) {
				// Only type 1 holders carry a PieChartWidget, so the cast stays inside this check.
				int viewType = getItemViewType(position);

				if (viewType == 1) {
					PieChartWidget widget = (PieChartWidget) holder.widgetView;
					// The listener is set on every bind, so a recycled widget still sends its taps
					// to this fragment.
					widget.setListener(EvaluationPieChartFragment.this);
				}
			}
		};
		mRecycler.setAdapter(mAdapter);
	}

	private void initData() {
		mShowAverage = Prefs.getBoolean("PREF_USER_SHOW_AVERAGE", false);
		Evaluation evaluation = mDatabaseManager.getEvaluation(mSessionKey, mStep, mSkillKey, mStudentKey);

		if (evaluation != null) {
			for (EvaluationCategory category : evaluation.getCategoryList()) {
				List<EvaluationWrapper> evaluationWorkList = new ArrayList<>();
				for (EvaluationWork work : category.getEvaluationWorkList()) {
					// Works with state "A" and a note of 0 are dropped; the rest keep their order.
					if (work.getState().equals("A") && work.getNote() == 0) {
						continue;
					}
					evaluationWorkList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.WORK, null, work));
				}

				List<EvaluationWrapper> categoryList = new ArrayList<>();
				categoryList.add(new EvaluationWrapper(EvaluationWrapper.TYPE.CATEGORY, category, null));

				// The header row goes first and then the works row, so every category adds two
				// rows even when no works are kept.
				mAdapter.add(categoryList);
				mAdapter.add(evaluationWorkList);
			}
		}
	}

	@Override
	public void onChartItemClick(EvaluationWork work) {
		mResultLayout.setVisibility(View.VISIBLE);

		// For the PED software the final-note rows are hidden, and this class never shows them
		// again.
		if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED) {
			mPointsOfFinalText.setVisibility(View.GONE);
			mFinalNoteHeaderText.setVisibility(View.GONE);
		}

		mDescriptionText.setText(work.getDescription());
		// Points on the final note as a rounded percent of the maximum: 3 out of 4 gives 75.
		int percentFinaleNote = (int) Math.round(work.getPointOnFinalNote() * 100 / work.getMaxPointOnFinalNote());

		mPointsText.setText(getNote(work));
		// When the work has no state, the final-note line is left blank.
		mPointsOfFinalText.setText(work.getState().isEmpty() ? "" : getString(R.string.evaluation_points_format_same_line, NumberUtils.formatDouble(work.getPointOnFinalNote()), NumberUtils.formatDouble(work.getMaxPointOnFinalNote()), NumberUtils.formatDouble(percentFinaleNote)));

		mPointsText.setTextColor(getColorFromState(getContext(), work));
	}

	/**
	 * Maps a state to a colour: "E" gives red, "R" gives green, and any other state, including an
	 * empty one, gives gray. It returns a resolved colour value, not a resource id.
	 */
	public static int getColorFromState(Context context, EvaluationWork work) {
		int color = R.color.chart_gray;

		if (work.getState().equals("E")) {
			color = R.color.chart_red;
		} else if (work.getState().equals("R")) {
			color = R.color.chart_green;
		}

		return context.getResources().getColor(color);
	}

	@Override
	public void onChartNothingClick() {
		// INVISIBLE keeps the panel's space, so the charts do not move when it hides.
		mResultLayout.setVisibility(View.INVISIBLE);
	}

	// =============================================================================
// || Private Method
// =============================================================================
	private String getNote(EvaluationWork work) {
		// Picks the points line. With note 0 and no state it shows only the maximum; with note 0,
		// a non-empty comment and state "A" or "E" it shows the comment; otherwise it shows note,
		// maximum and a rounded percent, so 9 of 12 gives 75.
		String result;

		if (work.getNote() == 0 && work.getState().isEmpty()) {
			result = mLangUtils.getString(R.string.evaluation_max_points_format, NumberUtils.formatDouble(work.getNoteMax()));
		} else if (work.getNote() == 0 && !work.getComment().isEmpty() && (work.getState().equals("A") || work.getState().equals("E"))) {
			result = work.getComment();
		} else {
			// Math.round rounds half up, so 2 of 3 (66.67) shows as 67.
			int percent = (int) Math.round(work.getNote() * 100 / work.getNoteMax());
			result = mLangUtils.getString(R.string.evaluation_points_format_same_line, NumberUtils.formatDouble(work.getNote()), NumberUtils.formatDouble(work.getNoteMax()), percent);
		}

		return result;
	}

}
