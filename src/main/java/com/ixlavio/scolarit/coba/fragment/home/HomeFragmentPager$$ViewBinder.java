/*
 * Binds the two button rows of a HomeFragmentPager to their views by id, and clears both fields on
 * unbind.
 */
package com.ixlavio.scolarit.coba.fragment.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class HomeFragmentPager$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.home.HomeFragmentPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = finder.<ViewGroup>castView(view, R.id.line1, "field 'mLine1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = finder.<ViewGroup>castView(view, R.id.line2, "field 'mLine2'");
  }

  /**
   * After this, mLine1 and mLine2 are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mLine1 = null;
    target.mLine2 = null;
  }
}
