/*
 * Binds the lessons screen's views into the fields of a LessonsActivity target: bind looks up each
 * required view id in the source and assigns it to the matching field, and unbind sets those same
 * eight fields back to null. Every lookup goes through findRequiredView, so a layout missing any
 * of these ids fails during binding rather than leaving a null field for later code to hit.
 */
package com.ixlavio.scolarit.coba.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class LessonsActivity$$ViewBinder<T extends com.ixlavio.scolarit.coba.activity.LessonsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the required view by id, then cast it to the field's
    // declared type; the quoted field name appears in any error this lookup or cast reports.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.session_title_text, "field 'mSessionTitleText'");
    target.mSessionTitleText = finder.castView(view, R.id.session_title_text, "field 'mSessionTitleText'");
    view = finder.findRequiredView(source, R.id.student_name_text, "field 'mStudentNameText'");
    target.mStudentNameText = finder.castView(view, R.id.student_name_text, "field 'mStudentNameText'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    // The circle indicator is declared as a plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
    target.mCircleColor = view;
    view = finder.findRequiredView(source, R.id.step_spinner, "field 'mStepSpinner'");
    target.mStepSpinner = finder.castView(view, R.id.step_spinner, "field 'mStepSpinner'");
    view = finder.findRequiredView(source, R.id.skill_spinner, "field 'mSkillSpinner'");
    target.mSkillSpinner = finder.castView(view, R.id.skill_spinner, "field 'mSkillSpinner'");
  }

  /**
   * Releases every view reference bound above so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSessionTitleText = null;
    target.mStudentNameText = null;
    target.mCoordinatorLayout = null;
    target.mCircleColor = null;
    target.mStepSpinner = null;
    target.mSkillSpinner = null;
  }
}
