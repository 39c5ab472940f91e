/*
 * Connects a BarChartWidget to its chart view: bind looks up the required view with id chart and
 * stores it in mChart as a BarChart, and unbind clears that field again.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlavio.scolarit.coba.R;

public class BarChartWidget$$ViewBinder<T extends BarChartWidget> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
		target.mChart = (BarChart) finder.castView(view, R.id.chart, "field 'mChart'");
	}

	@Override public void unbind(final T target) {
		target.mChart = null;
	}
}
