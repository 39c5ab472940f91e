/*
 * Finds the five views that AbsencesFragment marks with @Bind inside the given view source and
 * casts each one into the matching fragment field: spinner, list, empty-list text, add button and
 * swipe-refresh layout. unbind sets all five fields back to null. Each id-to-field pair must match
 * the fragment's @Bind annotations, or findRequiredView fails with a message naming the field.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class AbsencesFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.AbsencesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mAddButton'");
    target.mAddButton = finder.castView(view, R.id.fab, "field 'mAddButton'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulling the fields releases the fragment's hold on the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mAddButton = null;
    target.mSwipeRefreshLayout = null;
  }
}
