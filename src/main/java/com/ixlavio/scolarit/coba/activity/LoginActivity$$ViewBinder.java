/*
 * Looks up the login screen's header, login and password fields, validate button and progress bar
 * in the given source and assigns each to the matching field of the target activity. Every lookup
 * is required, so a layout lacking one of these ids makes bind fail with the quoted field
 * description rather than leave that field null. unbind nulls the same five fields.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_text, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.header_text, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.login_text, "field 'mLoginText'");
    target.mLoginText = finder.castView(view, R.id.login_text, "field 'mLoginText'");
    view = finder.findRequiredView(source, R.id.password_text, "field 'mPasswordText'");
    target.mPasswordText = finder.castView(view, R.id.password_text, "field 'mPasswordText'");
    view = finder.findRequiredView(source, R.id.validate_button, "field 'mValidateButton' and method 'onValidateClick'");
    target.mValidateButton = finder.castView(view, R.id.validate_button, "field 'mValidateButton'");
    // Clicks on the validate button reach onValidateClick through a debouncing listener, which
    // ignores a second click delivered in quick succession, so one tap starts the login chain
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onValidateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  /**
   * Only the view references are cleared; the click listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.mHeaderText = null;
    target.mLoginText = null;
    target.mPasswordText = null;
    target.mValidateButton = null;
    target.mProgressBar = null;
  }
}
