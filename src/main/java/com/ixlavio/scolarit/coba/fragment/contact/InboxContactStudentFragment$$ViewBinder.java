/*
 * Binds the spinner view into the fragment's mSpinner field after the base class bindings, and
 * sets that field back to null on unbind.
 */
package com.ixlavio.scolarit.coba.fragment.contact;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseInboxContactFragment$$ViewBinder;

public class InboxContactStudentFragment$$ViewBinder<T extends InboxContactStudentFragment> extends BaseInboxContactFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The view is required, so binding fails if the inflated layout has no spinner id.
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (AppCompatSpinner) finder.castView(view, R.id.spinner, "field 'mSpinner'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSpinner = null;
  }
}
