/*
 * Fills HomeButtonWidget's icon and label fields from its layout and nulls them on unbind. The
 * text view is cast to WTextView, so the layout's text id must be of that type or the cast fails.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class HomeButtonWidget$$ViewBinder<T extends HomeButtonWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) finder.castView(view, R.id.image, "field 'mImage'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = (WTextView) finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mText = null;
  }
}
