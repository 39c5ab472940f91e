/*
 * Looks up the three views that AboutFragment marks with @Bind inside the given view source and
 * casts them into the fragment's fields. unbind later clears those same fields. The id-to-field
 * pairs must match the @Bind annotations on AboutFragment.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class AboutFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is missing from the
    // inflated layout, so a layout change surfaces here rather than as a later null.
    view = finder.findRequiredView(source, R.id.version_text, "field 'mVersionText'");
    target.mVersionText = finder.castView(view, R.id.version_text, "field 'mVersionText'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  /**
   * Clearing the fields drops the fragment's references to views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mVersionText = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
