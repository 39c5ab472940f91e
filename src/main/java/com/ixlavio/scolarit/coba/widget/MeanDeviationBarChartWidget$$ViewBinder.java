/*
 * Connects a MeanDeviationBarChartWidget to its layout. bind finds the required chart view by id
 * and stores it in mChart, and unbind sets mChart back to null.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlavio.scolarit.coba.R;

public class MeanDeviationBarChartWidget$$ViewBinder<T extends MeanDeviationBarChartWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.<BarChart>castView(view, R.id.chart, "field 'mChart'");
  }

  @Override
  public void unbind(T target) {
    target.mChart = null;
  }
}
