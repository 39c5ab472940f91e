/*
 * Connects a NotificationWidget to its layout. bind looks up four required views by id and stores
 * them on the widget, and unbind clears all four fields.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class NotificationWidget$$ViewBinder<T extends NotificationWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.color_view, "field 'mColorView'");
    // The colour strip is kept as a plain View, so it needs no cast. The three text views below
    // are cast to TextView.
    target.mColorView = view;
    view = finder.findRequiredView(source, R.id.category_text, "field 'mCategoryText'");
    target.mCategoryText = finder.<TextView>castView(view, R.id.category_text, "field 'mCategoryText'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'mMessageText'");
    target.mMessageText = finder.<TextView>castView(view, R.id.message_text, "field 'mMessageText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.<TextView>castView(view, R.id.date_text, "field 'mDateText'");
  }

  @Override
  public void unbind(T target) {
    target.mColorView = null;
    target.mCategoryText = null;
    target.mMessageText = null;
    target.mDateText = null;
  }
}
