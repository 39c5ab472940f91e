/*
 * Connects AddAbsenceFragment to its inflated layout. bind looks up each view by id, stores it in
 * the matching field and attaches click handlers that call the fragment's annotated methods.
 * unbind clears the same fields so the fragment drops its view references when the view goes away.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

/**
 * T is the fragment type, so the bound fields and click methods are reached directly on target.
 */
public class AddAbsenceFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.AddAbsenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each description string names the field or method
    // involved and goes into the error raised when a required view is missing.
    View view;
    // findRequiredView fails when the id is not present in source, so every view listed here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.session_text, "field 'mSessionText'");
    // castView converts the found view to the field's type, using the same description if the type
    // does not match.
    target.mSessionText = finder.castView(view, R.id.session_text, "field 'mSessionText'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'mPeriodText'");
    target.mPeriodText = finder.castView(view, R.id.period_text, "field 'mPeriodText'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.date_primaire_text, "field 'mDatePrimaireText'");
    target.mDatePrimaireText = finder.castView(view, R.id.date_primaire_text, "field 'mDatePrimaireText'");
    view = finder.findRequiredView(source, R.id.late_text, "field 'mLateText'");
    target.mLateText = finder.castView(view, R.id.late_text, "field 'mLateText'");
    view = finder.findRequiredView(source, R.id.absences_text, "field 'mAbsenceText'");
    target.mAbsenceText = finder.castView(view, R.id.absences_text, "field 'mAbsenceText'");
    view = finder.findRequiredView(source, R.id.header_right_text, "field 'mHeaderRightText'");
    target.mHeaderRightText = finder.castView(view, R.id.header_right_text, "field 'mHeaderRightText'");
    view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
    // No cast is needed because the field is a plain View.
    target.mCircleColor = view;
    view = finder.findRequiredView(source, R.id.session_layout, "field 'mSessionLayout' and method 'onChangeDate'");
    target.mSessionLayout = finder.castView(view, R.id.session_layout, "field 'mSessionLayout'");
    // DebouncingOnClickListener ignores a repeat click that arrives right after the previous one,
    // so a fast double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDate();
      }
    });
    view = finder.findRequiredView(source, R.id.session_primaire_layout, "field 'mSessionPrimaireLayout'");
    target.mSessionPrimaireLayout = finder.castView(view, R.id.session_primaire_layout, "field 'mSessionPrimaireLayout'");
    view = finder.findRequiredView(source, R.id.has_absences_layout, "field 'mHasAbsencesLayout' and method 'hasAbsenceClick'");
    target.mHasAbsencesLayout = finder.castView(view, R.id.has_absences_layout, "field 'mHasAbsencesLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasAbsenceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.validate_layout, "field 'mValidateLayout' and method 'onValidatePrimaire'");
    target.mValidateLayout = finder.castView(view, R.id.validate_layout, "field 'mValidateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidatePrimaire();
      }
    });
    view = finder.findRequiredView(source, R.id.am_radio_button, "field 'mAmRadioButton'");
    target.mAmRadioButton = finder.castView(view, R.id.am_radio_button, "field 'mAmRadioButton'");
    view = finder.findRequiredView(source, R.id.pm_radio_button, "field 'mPmRadioButton'");
    target.mPmRadioButton = finder.castView(view, R.id.pm_radio_button, "field 'mPmRadioButton'");
    view = finder.findRequiredView(source, R.id.foyer_spinner, "field 'mFoyerSpinner'");
    target.mFoyerSpinner = finder.castView(view, R.id.foyer_spinner, "field 'mFoyerSpinner'");
    // This view has no field; it is looked up only to attach the send handler.
    view = finder.findRequiredView(source, R.id.send_layout, "method 'sendClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClicked();
      }
    });
    // Same pattern as send_layout: no field, only a click handler opening the date picker.
    view = finder.findRequiredView(source, R.id.change_date_image_primaire, "method 'onChangeDatePrimaire'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDatePrimaire();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mSessionText = null;
    target.mPeriodText = null;
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSwipeRefreshLayout = null;
    target.mDateText = null;
    target.mDatePrimaireText = null;
    target.mLateText = null;
    target.mAbsenceText = null;
    target.mHeaderRightText = null;
    target.mCircleColor = null;
    target.mSessionLayout = null;
    target.mSessionPrimaireLayout = null;
    target.mHasAbsencesLayout = null;
    target.mValidateLayout = null;
    target.mAmRadioButton = null;
    target.mPmRadioButton = null;
    target.mFoyerSpinner = null;
  }
}
