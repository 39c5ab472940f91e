/*
 * Connects an InboxContactWidget to its layout. bind looks up the row container and the checkbox
 * by id and stores them in the widget's fields, and routes clicks on the container to
 * onParentClick. unbind clears both fields.
 */
package com.ixlavio.scolarit.coba.widget;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class InboxContactWidget$$ViewBinder<T extends InboxContactWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout without this id fails here instead of leaving mParent
    // null. The same view object receives the click listener below.
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent' and method 'onParentClick'");
    target.mParent = finder.<ViewGroup>castView(view, R.id.parent, "field 'mParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.<AppCompatCheckBox>castView(view, R.id.checkbox, "field 'mCheckbox'");
  }

  @Override
  public void unbind(T target) {
    target.mParent = null;
    target.mCheckbox = null;
  }
}
