/*
 * Connects an EvaluationCategoryWidget to its layout. bind stores the description_text view in
 * mDescriptionText as a TextView and the work_percent_text view in mPercentText as a WTextView,
 * and unbind sets both fields back to null.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class EvaluationCategoryWidget$$ViewBinder<T extends EvaluationCategoryWidget> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.description_text, "field 'mDescriptionText'");
		target.mDescriptionText = (TextView) finder.castView(view, R.id.description_text, "field 'mDescriptionText'");
		// The id and the field name differ here: work_percent_text maps to mPercentText.
		view = finder.findRequiredView(source, R.id.work_percent_text, "field 'mPercentText'");
		target.mPercentText = (WTextView) finder.castView(view, R.id.work_percent_text, "field 'mPercentText'");
	}

	@Override public void unbind(final T target) {
		target.mDescriptionText = null;
		target.mPercentText = null;
	}
}
