/*
 * Binds UserSelectionWidget's four annotated views from its layout and nulls them on unbind. Each
 * id is looked up as required, so a missing view makes bind fail with the quoted field name.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class UserSelectionWidget$$ViewBinder<T extends UserSelectionWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.transparent_mask, "field 'mTransparentMask'");
    // The mask field is a plain View, so the found view is stored without the cast that the other
    // fields go through.
    target.mTransparentMask = view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
  }

  @Override public void unbind(T target) {
    target.mParent = null;
    target.mNameText = null;
    target.mTransparentMask = null;
    target.mProfileImage = null;
  }
}
