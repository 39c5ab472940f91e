/*
 * Binds the list and the empty-state text of a BaseSessionResourceFragment to their views by id,
 * and clears both fields on unbind.
 */
package com.ixlavio.scolarit.coba.fragment.sessionResource;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class BaseSessionResourceFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.sessionResource.BaseSessionResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the inflated layout, since they are looked up with findRequiredView.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.<TextView>castView(view, R.id.empty_list, "field 'mEmptyListText'");
  }

  /**
   * Once unbound, the fragment must not touch mRecycler or mEmptyListText until they are bound
   * again.
   */
  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mEmptyListText = null;
  }
}
