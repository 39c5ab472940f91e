/*
 * ButterKnife view binder: bind looks up the required step_debug_text view in the source and casts
 * it into the target's mDebugText; unbind clears that field.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SplashscreenActivity$$ViewBinder<T extends SplashscreenActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.step_debug_text, "field 'mDebugText'");
    target.mDebugText = (WTextView) finder.castView(view, R.id.step_debug_text, "field 'mDebugText'");
  }

  @Override public void unbind(T target) {
    target.mDebugText = null;
  }
}
