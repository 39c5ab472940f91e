/*
 * Finds the views with ids parent and name_text in the source and stores them in the target's
 * mParent and mNameText fields, casting each one to its field type. unbind sets both fields back
 * to null.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SearchWidget$$ViewBinder<T extends SearchWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.<ViewGroup>castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.<WTextView>castView(view, R.id.name_text, "field 'mNameText'");
  }

  /**
   * Only the view references are cleared here, because this binder attaches no click listeners.
   */
  @Override public void unbind(T target) {
    target.mParent = null;
    target.mNameText = null;
  }
}
