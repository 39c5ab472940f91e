/*
 * Assigns seven views from the source to the target's fields: the title, date, description and
 * teacher texts, the parent, and the email and open images. It also wires two clicks: open_image
 * calls onOpenClick and teacher_layout calls onSendMailClick. Each listener is a
 * DebouncingOnClickListener, which ignores a second click that arrives before the first has been
 * handled. unbind clears only the seven fields, so the click listeners stay attached to their
 * views.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SessionResourceWidget$$ViewBinder<T extends SessionResourceWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.<WTextView>castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.<WTextView>castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'mDescriptionText'");
    target.mDescriptionText = finder.<WTextView>castView(view, R.id.description_text, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.teacher_text, "field 'mTeacherText'");
    target.mTeacherText = finder.<WTextView>castView(view, R.id.teacher_text, "field 'mTeacherText'");
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.<ViewGroup>castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.email_image, "field 'mEmailImageView'");
    target.mEmailImageView = finder.<ImageView>castView(view, R.id.email_image, "field 'mEmailImageView'");
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.open_image, "field 'mOpenImageView' and method 'onOpenClick'");
    target.mOpenImageView = finder.<ImageView>castView(view, R.id.open_image, "field 'mOpenImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenClick();
      }
    });
    // teacher_layout gets a click handler but no field, so only the listener uses this view.
    view = finder.findRequiredView(source, R.id.teacher_layout, "method 'onSendMailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendMailClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mDateText = null;
    target.mDescriptionText = null;
    target.mTeacherText = null;
    target.mParent = null;
    target.mEmailImageView = null;
    target.mOpenImageView = null;
  }
}
