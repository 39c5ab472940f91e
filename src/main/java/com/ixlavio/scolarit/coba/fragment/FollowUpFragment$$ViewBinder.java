/*
 * Connects FollowUpFragment's view fields to its inflated layout and hooks up the add button. bind
 * finds each of the five views by id in source, casts it to the field's type and stores it on
 * target. The fab also gets a debounced click listener that calls onAddFollowUpClick and
 * suppresses a quick repeat tap. unbind sets all five fields to null.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class FollowUpFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.FollowUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the layout lacks that id. A missing view
    // therefore stops binding rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = (TextView) finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'mAddButton' and method 'onAddFollowUpClick'");
    target.mAddButton = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mAddButton'");
    // target is declared final so this listener can still call it after bind returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onAddFollowUpClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.points_text, "field 'mPointsText'");
    target.mPointsText = (TextView) finder.castView(view, R.id.points_text, "field 'mPointsText'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mAddButton = null;
    target.mPointsText = null;
    target.mSwipeRefreshLayout = null;
  }
}
