/*
 * Looks up the views with ids parent and description_text in the source and assigns them, cast to
 * ViewGroup and WTextView, to the target's mParent and mDescriptionText. unbind nulls both
 * references so the target no longer keeps them.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SessionLessonWidget$$ViewBinder<T extends SessionLessonWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.<ViewGroup>castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'mDescriptionText'");
    target.mDescriptionText = finder.<WTextView>castView(view, R.id.description_text, "field 'mDescriptionText'");
  }

  @Override public void unbind(T target) {
    target.mParent = null;
    target.mDescriptionText = null;
  }
}
