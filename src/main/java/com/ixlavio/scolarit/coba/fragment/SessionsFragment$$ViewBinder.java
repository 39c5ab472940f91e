/*
 * Connects the four view fields of a SessionsFragment to views in its inflated layout, and clears
 * them again. bind looks up each view by resource id and casts it to the field's type. unbind sets
 * the same four fields to null, so the fragment stops holding views once they are released.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class SessionsFragment$$ViewBinder<T extends SessionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure; castView then checks the view against the field's type.
    view = (View) finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (AppCompatSpinner) finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = (TextView) finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Must clear exactly the fields that bind assigns, or an unbound fragment keeps a reference to
   * that view.
   */
  @Override
  public void unbind(T target) {
    target.mSpinner = null;
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSwipeRefreshLayout = null;
  }
}
