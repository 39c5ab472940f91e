/*
 * Connects a CategoryChartWidget to its layout: bind stores the required view with id title_text
 * in mTitleText as a TextView, and unbind sets that field back to null.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class CategoryChartWidget$$ViewBinder<T extends CategoryChartWidget> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
		target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");
	}

	@Override public void unbind(final T target) {
		target.mTitleText = null;
	}
}
