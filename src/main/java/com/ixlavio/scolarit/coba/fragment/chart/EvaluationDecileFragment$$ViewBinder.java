/*
 * Looks up the required chart view by id and casts it into the fragment's mChart field in bind,
 * then clears that field in unbind.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

// Generated code from Butter Knife. Do not modify!
public class EvaluationDecileFragment$$ViewBinder<T extends EvaluationDecileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
  }
}
