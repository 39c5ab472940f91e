/*
 * Fills BaseInboxContactFragment's @Bind fields. bind finds the recycler_view and empty_list views
 * in the given source and assigns them, and the finder fails if either view is missing. unbind
 * nulls both fields so the fragment no longer holds those views.
 */
package com.ixlavio.scolarit.coba.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class BaseInboxContactFragment$$ViewBinder<T extends BaseInboxContactFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
        target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
        target.mEmptyListText = (TextView) finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycler = null;
        target.mEmptyListText = null;
    }
}
