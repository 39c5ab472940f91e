/*
 * Links each view field of the evaluation screen to its view by id in bind, and sets all eleven
 * fields back to null in unbind. Every lookup uses findRequiredView, so the layout must contain
 * all eleven ids. The quoted field name labels the failure when one is missing.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
        // castView converts the found view to the field's declared type, here RecyclerView; a view
        // of another type fails, naming the field in the message.
        target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
        target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
        view = finder.findRequiredView(source, R.id.points_text, "field 'mPointsText'");
        target.mPointsText = finder.castView(view, R.id.points_text, "field 'mPointsText'");
        view = finder.findRequiredView(source, R.id.points_max_text, "field 'mPointsMaxText'");
        target.mPointsMaxText = finder.castView(view, R.id.points_max_text, "field 'mPointsMaxText'");
        view = finder.findRequiredView(source, R.id.session_title_text, "field 'mSessionTitleText'");
        target.mSessionTitleText = finder.castView(view, R.id.session_title_text, "field 'mSessionTitleText'");
        view = finder.findRequiredView(source, R.id.student_name_text, "field 'mStudentNameText'");
        target.mStudentNameText = finder.castView(view, R.id.student_name_text, "field 'mStudentNameText'");
        view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
        // mCircleColor is declared as a plain View, so the found view is assigned directly with no
        // cast.
        target.mCircleColor = view;
        view = finder.findRequiredView(source, R.id.step_spinner, "field 'mStepSpinner'");
        // Both spinners are required here even though the activity may later hide them with
        // View.GONE.
        target.mStepSpinner = finder.castView(view, R.id.step_spinner, "field 'mStepSpinner'");
        view = finder.findRequiredView(source, R.id.skill_spinner, "field 'mSkillSpinner'");
        target.mSkillSpinner = finder.castView(view, R.id.skill_spinner, "field 'mSkillSpinner'");
    }

    @Override public void unbind(T target) {
        target.mRecycler = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyListText = null;
        target.mPointsText = null;
        target.mPointsMaxText = null;
        target.mSessionTitleText = null;
        target.mStudentNameText = null;
        target.mCoordinatorLayout = null;
        target.mCircleColor = null;
        target.mStepSpinner = null;
        target.mSkillSpinner = null;
    }
}
