/*
 * Binds the notifications screen's recycler view, empty-list text and coordinator layout from the
 * source into the target activity's fields, each as a required view. unbind sets the same three
 * fields back to null. No listeners are attached here; item clicks are wired by the activity's
 * adapter.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class NotificationsActivity$$ViewBinder<T extends NotificationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mCoordinatorLayout = null;
  }
}
