/*
 * Wires the six view fields of a StudentListActivity to the views of its layout, and clears them
 * again. bind looks each view up by resource id in the given source through the finder, which
 * fails when the view is absent. It then casts the view to the field's type, and the quoted string
 * names the field in that failure. unbind sets the same six fields to null, so the activity no
 * longer holds the views.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import com.ixlavio.scolarit.coba.R;

public class StudentListActivity$$ViewBinder<T extends com.ixlavio.scolarit.coba.activity.StudentListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.session_title_text, "field 'mSessionTitleText'");
    target.mSessionTitleText = finder.castView(view, R.id.session_title_text, "field 'mSessionTitleText'");
    // mCircleColor is declared as a plain View, so the found view is assigned as it is and needs
    // no cast.
    view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
    target.mCircleColor = view;
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyListText = null;
    target.mCoordinatorLayout = null;
    target.mSessionTitleText = null;
    target.mCircleColor = null;
  }
}
