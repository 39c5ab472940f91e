/*
 * Wires the search screen's views into a SearchFragment. bind looks up each required view in
 * source by id, casts it into the matching field, and routes search button clicks to
 * onSearchButton through a debouncing listener. unbind clears the three fields again, so bind must
 * run before the fragment uses them.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WEditText;

public class SearchFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditText'");
    // findRequiredView throws when an id is absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchButton();
        }
      });
  }

  /**
   * Only the field references are cleared here; the button's click listener stays attached to its
   * view.
   */
  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
    target.mSearchEditText = null;
  }
}
