/*
 * Connects SuggestionActivity's message field, category spinner and coordinator layout to their
 * views by resource id. The finder fails when a view is absent, and each view is cast to its
 * field's type. unbind sets the same three fields to null, so the activity no longer holds the
 * views.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import com.ixlavio.scolarit.coba.R;

public class SuggestionActivity$$ViewBinder<T extends com.ixlavio.scolarit.coba.activity.SuggestionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageEditText'");
    target.mMessageEditText = finder.castView(view, R.id.message, "field 'mMessageEditText'");
    view = finder.findRequiredView(source, R.id.category_spinner, "field 'mCategorySpinner'");
    target.mCategorySpinner = finder.castView(view, R.id.category_spinner, "field 'mCategorySpinner'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
  }

  @Override public void unbind(T target) {
    target.mMessageEditText = null;
    target.mCategorySpinner = null;
    target.mCoordinatorLayout = null;
  }
}
