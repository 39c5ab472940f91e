/*
 * Finds the view with id chart in the source, casts it to PieChart and stores it in the target's
 * mChart field. unbind sets that field back to null so the target stops holding the view.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.ixlavio.scolarit.coba.R;

public class PieChartWidget$$ViewBinder<T extends PieChartWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.<PieChart>castView(view, R.id.chart, "field 'mChart'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
  }
}
