/*
 * Links a MessageWidget to its layout. bind looks up eight required views by id (four text views,
 * three images and the background container), casts each one to its field type and stores it on
 * the widget. unbind nulls the same eight fields, so the widget no longer holds those views.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class MessageWidget$$ViewBinder<T extends MessageWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails during binding. The
    // description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.date, "field 'mDateText'");
    target.mDateText = finder.<TextView>castView(view, R.id.date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.subject, "field 'mSubjectText'");
    target.mSubjectText = finder.<TextView>castView(view, R.id.subject, "field 'mSubjectText'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageText'");
    target.mMessageText = finder.<TextView>castView(view, R.id.message, "field 'mMessageText'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsernameText'");
    target.mUsernameText = finder.<TextView>castView(view, R.id.username, "field 'mUsernameText'");
    view = finder.findRequiredView(source, R.id.warning_image, "field 'mWarningImage'");
    target.mWarningImage = finder.<ImageView>castView(view, R.id.warning_image, "field 'mWarningImage'");
    // The field and id names differ here: mStateImage is filled from the id read_state_image.
    view = finder.findRequiredView(source, R.id.read_state_image, "field 'mStateImage'");
    target.mStateImage = finder.<ImageView>castView(view, R.id.read_state_image, "field 'mStateImage'");
    view = finder.findRequiredView(source, R.id.attachment_image, "field 'mAttachmentImage'");
    target.mAttachmentImage = finder.<ImageView>castView(view, R.id.attachment_image, "field 'mAttachmentImage'");
    view = finder.findRequiredView(source, R.id.background, "field 'mBackgroundLayout'");
    target.mBackgroundLayout = finder.<ViewGroup>castView(view, R.id.background, "field 'mBackgroundLayout'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they are bound. Any field added to bind needs a
    // matching line here.
    target.mDateText = null;
    target.mSubjectText = null;
    target.mMessageText = null;
    target.mUsernameText = null;
    target.mWarningImage = null;
    target.mStateImage = null;
    target.mAttachmentImage = null;
    target.mBackgroundLayout = null;
  }
}
