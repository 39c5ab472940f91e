/*
 * Wires FollowUpWidget's five view fields to its layout and routes taps on the delete button to
 * onDeleteButton. Each id is looked up through the Finder and cast to the field type, and the
 * quoted description is reported if the view is absent. unbind nulls the fields but leaves the
 * click listener on the view.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class FollowUpWidget$$ViewBinder<T extends FollowUpWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listener below captures target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = (ViewGroup) finder.castView(view, R.id.parent, "field 'mParent'");
    view = (View) finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = (TextView) finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = (View) finder.findRequiredView(source, R.id.comment_text, "field 'mCommentText'");
    target.mCommentText = (TextView) finder.castView(view, R.id.comment_text, "field 'mCommentText'");
    view = (View) finder.findRequiredView(source, R.id.point_text, "field 'mPointText'");
    target.mPointText = (TextView) finder.castView(view, R.id.point_text, "field 'mPointText'");
    // The same lookup serves both the mDeleteButton field and the click handler, which is why the
    // description names both.
    view = (View) finder.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onDeleteButton'");
    target.mDeleteButton = (ImageView) finder.castView(view, R.id.delete_button, "field 'mDeleteButton'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not trigger
    // the delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDeleteButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mParent = null;
    target.mDateText = null;
    target.mCommentText = null;
    target.mPointText = null;
    target.mDeleteButton = null;
  }
}
