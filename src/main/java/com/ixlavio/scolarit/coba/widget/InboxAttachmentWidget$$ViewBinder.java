/*
 * Binds InboxAttachmentWidget's file name, icon and root views, and hooks the delete button's
 * click to onDeleteClick. The delete button is looked up only to attach the listener and is stored
 * in no field. That is why unbind nulls only the three bound fields.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class InboxAttachmentWidget$$ViewBinder<T extends InboxAttachmentWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.file_text, "field 'mFileText'");
    target.mFileText = (TextView) finder.castView(view, R.id.file_text, "field 'mFileText'");
    view = (View) finder.findRequiredView(source, R.id.attachment_image, "field 'mAttachmentImage'");
    target.mAttachmentImage = (ImageView) finder.castView(view, R.id.attachment_image, "field 'mAttachmentImage'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = (ViewGroup) finder.castView(view, R.id.parent, "field 'mParent'");
    view = (View) finder.findRequiredView(source, R.id.delete_button, "method 'onDeleteClick'");
    // The debounced listener calls onDeleteClick on the captured target, so rapid repeat taps do
    // not fire it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDeleteClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFileText = null;
    target.mAttachmentImage = null;
    target.mParent = null;
  }
}
