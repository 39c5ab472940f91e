/*
 * Binds HomeBlockWidget's single row container mLine1 to its layout id, reports the quoted field
 * name if the view is missing, and clears the field on unbind.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class HomeBlockWidget$$ViewBinder<T extends HomeBlockWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = (ViewGroup) finder.castView(view, R.id.line1, "field 'mLine1'");
  }

  @Override public void unbind(T target) {
    target.mLine1 = null;
  }
}
