/*
 * Wires the end button found in the source to the target's onQuitClick through a debouncing
 * listener. No view is kept in a field, so unbind has nothing to clear and leaves the target
 * untouched.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class ProblemActivity$$ViewBinder<T extends ProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.end_button, "method 'onQuitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQuitClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
