/*
 * Assigns the view with id content_layout to the activity's mContentLayout field when bind runs.
 * unbind clears that field again, so the activity stops holding the view.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class AgendaActivity$$ViewBinder<T extends AgendaActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    }

    @Override public void unbind(T target) {
        target.mContentLayout = null;
    }
}
