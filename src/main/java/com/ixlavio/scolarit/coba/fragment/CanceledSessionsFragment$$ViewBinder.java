/*
 * Connects CanceledSessionsFragment's view fields to the views of its inflated layout and wires
 * its date click handler. bind looks up each view by id in source, casts it to the field's type
 * and stores it on target. Both the date text and the date image get a click listener that calls
 * onDateLayoutClicked. unbind sets the same five fields back to null, so target must not use them
 * afterwards.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class CanceledSessionsFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.CanceledSessionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing. A layout lacking
    // any of these views therefore breaks binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = (TextView) finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.date_text, "field 'mDateText' and method 'onDateLayoutClicked'");
    target.mDateText = (TextView) finder.castView(view, R.id.date_text, "field 'mDateText'");
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap opens only one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onDateLayoutClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.date_image, "field 'mDateImage' and method 'onDateLayoutClicked'");
    target.mDateImage = (ImageView) finder.castView(view, R.id.date_image, "field 'mDateImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onDateLayoutClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSwipeRefreshLayout = null;
    target.mDateText = null;
    target.mDateImage = null;
  }
}
