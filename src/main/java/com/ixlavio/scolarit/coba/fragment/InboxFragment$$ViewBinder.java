/*
 * Binds the three views InboxFragment uses from its inflated layout and releases them again. bind
 * looks up each id as a required view, casts it to the field's type and assigns it. If a view is
 * missing or has the wrong type, the quoted field name appears in the error. unbind sets the same
 * three fields back to null.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class InboxFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.InboxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = (TextView) finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSwipeRefreshLayout = null;
  }
}
