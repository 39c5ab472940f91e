/*
 * Connects InboxMessageActivity's annotated fields and click methods to the views of its layout.
 * bind looks up each view by id in source, casts it to the field's type and assigns it straight
 * onto the target, so those fields cannot be private. The four floating buttons also get a click
 * listener that calls the matching handler method. unbind sets every field back to null so the
 * activity no longer holds its views.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixlavio.scolarit.coba.R;

public class InboxMessageActivity$$ViewBinder<T extends InboxMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every id here must
   * exist in the layout already set as content view before ButterKnife.bind runs. Each description
   * names the field and any method tied to that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_text, "field 'mSubjectText'");
    target.mSubjectText = (TextView) finder.castView(view, R.id.subject_text, "field 'mSubjectText'");
    view = finder.findRequiredView(source, R.id.sent_by_text, "field 'mSentByText'");
    target.mSentByText = (TextView) finder.castView(view, R.id.sent_by_text, "field 'mSentByText'");
    view = finder.findRequiredView(source, R.id.sent_to_text, "field 'mSentToText'");
    target.mSentToText = (TextView) finder.castView(view, R.id.sent_to_text, "field 'mSentToText'");
    view = finder.findRequiredView(source, R.id.sent_cc_text, "field 'mSentCcText'");
    target.mSentCcText = (TextView) finder.castView(view, R.id.sent_cc_text, "field 'mSentCcText'");
    view = finder.findRequiredView(source, R.id.sent_cci_text, "field 'mSentCciText'");
    target.mSentCciText = (TextView) finder.castView(view, R.id.sent_cci_text, "field 'mSentCciText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = (TextView) finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.warning_image, "field 'mWarningImage'");
    target.mWarningImage = (ImageView) finder.castView(view, R.id.warning_image, "field 'mWarningImage'");
    view = finder.findRequiredView(source, R.id.delete_fab, "field 'mDeleteFab' and method 'onDeleteClick'");
    target.mDeleteFab = (FloatingActionButton) finder.castView(view, R.id.delete_fab, "field 'mDeleteFab'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the delete
    // confirmation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.move_fab, "field 'mMoveFab' and method 'onMoveClick'");
    target.mMoveFab = (FloatingActionButton) finder.castView(view, R.id.move_fab, "field 'mMoveFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMoveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.forward_fab, "field 'mForwardFab' and method 'onForwardClick'");
    target.mForwardFab = (FloatingActionButton) finder.castView(view, R.id.forward_fab, "field 'mForwardFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onForwardClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reply_fab, "field 'mReplyFab' and method 'onReplyClick'");
    target.mReplyFab = (FloatingActionButton) finder.castView(view, R.id.reply_fab, "field 'mReplyFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReplyClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSubjectText = null;
    target.mSentByText = null;
    target.mSentToText = null;
    target.mSentCcText = null;
    target.mSentCciText = null;
    target.mDateText = null;
    target.mWebView = null;
    target.mWarningImage = null;
    target.mDeleteFab = null;
    target.mMoveFab = null;
    target.mForwardFab = null;
    target.mReplyFab = null;
  }
}
