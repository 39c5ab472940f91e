/*
 * Connects an AbsenceWidget to its four child views. bind looks up each id in the given source,
 * casts the view to the field's type and stores it on the target. unbind clears the same fields so
 * the views are no longer referenced. findRequiredView fails when an id is absent, and the quoted
 * field name only describes that failure.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class AbsenceWidget$$ViewBinder<T extends AbsenceWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.comment_text, "field 'mCommentText'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'mPeriodText'");
    target.mPeriodText = finder.castView(view, R.id.period_text, "field 'mPeriodText'");
  }

  @Override public void unbind(T target) {
    target.mParent = null;
    target.mDateText = null;
    target.mCommentText = null;
    target.mPeriodText = null;
  }
}
