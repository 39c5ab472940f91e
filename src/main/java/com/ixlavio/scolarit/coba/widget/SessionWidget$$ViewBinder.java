/*
 * Wires a SessionWidget to its inflated layout: bind looks up each required child view by id in
 * the source, casts it to the matching field's type and stores it on the target, and attaches
 * click listeners that forward to the widget's handler methods; unbind clears the stored view
 * fields. ButterKnife drives the binder by calling bind with a finder and a source, so the
 * target's layout must already contain every listed id. The description string passed with each
 * lookup only labels the field or method in the error ButterKnife raises when a view is missing or
 * has the wrong type.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WButton;

/**
 * Generic over subclasses of SessionWidget, so the same binder fills the package-visible fields of
 * any such target.
 */
public class SessionWidget$$ViewBinder<T extends SessionWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Target is final because the anonymous click listeners below capture it and call its handlers
   * later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows the same rule: findRequiredView fails at once if the id is
    // absent, and castView converts the view to the field's declared type, e.g. a TextView for
    // title_text.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.group_text, "field 'mGroupText'");
    target.mGroupText = finder.castView(view, R.id.group_text, "field 'mGroupText'");
    view = finder.findRequiredView(source, R.id.weight_text, "field 'mWeightText'");
    target.mWeightText = finder.castView(view, R.id.weight_text, "field 'mWeightText'");
    view = finder.findRequiredView(source, R.id.hours_text, "field 'mHoursText'");
    target.mHoursText = finder.castView(view, R.id.hours_text, "field 'mHoursText'");
    view = finder.findRequiredView(source, R.id.unit_text, "field 'mUnitsText'");
    target.mUnitsText = finder.castView(view, R.id.unit_text, "field 'mUnitsText'");
    view = finder.findRequiredView(source, R.id.code_text, "field 'mCodeText'");
    target.mCodeText = finder.castView(view, R.id.code_text, "field 'mCodeText'");
    view = finder.findRequiredView(source, R.id.teacher_text, "field 'mTeacherText'");
    target.mTeacherText = finder.castView(view, R.id.teacher_text, "field 'mTeacherText'");
    view = finder.findRequiredView(source, R.id.document_text, "field 'mDocumentText'");
    target.mDocumentText = finder.castView(view, R.id.document_text, "field 'mDocumentText'");
    view = finder.findRequiredView(source, R.id.link_text, "field 'mLinkText'");
    target.mLinkText = finder.castView(view, R.id.link_text, "field 'mLinkText'");
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
    // mCircleColor is declared as a plain View, so the found view is stored without a cast.
    target.mCircleColor = view;
    view = finder.findRequiredView(source, R.id.notification_text, "field 'mNewNotification'");
    target.mNewNotification = finder.castView(view, R.id.notification_text, "field 'mNewNotification'");
    // This lookup's description names both the field and the click handler, since one view serves
    // both.
    view = finder.findRequiredView(source, R.id.evaluation_button, "field 'mEvaluationButton' and method 'onEvaluationButtonClick'");
    target.mEvaluationButton = finder.castView(view, R.id.evaluation_button, "field 'mEvaluationButton'");
    // The debouncing listener suppresses rapid repeated clicks before doClick forwards to the
    // widget, so a quick double tap calls onEvaluationButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEvaluationButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_button, "field 'mLessonButton' and method 'onLessonButtonClick'");
    target.mLessonButton = finder.castView(view, R.id.lesson_button, "field 'mLessonButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLessonButtonClick();
      }
    });
    // The teacher row as a whole is the mail target, not the email icon inside it.
    view = finder.findRequiredView(source, R.id.teacher_layout, "field 'mTeacherLayout' and method 'onSendMailClick'");
    target.mTeacherLayout = finder.castView(view, R.id.teacher_layout, "field 'mTeacherLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendMailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.documents_layout, "field 'mDocumentsLayout' and method 'onDocumentClick'");
    target.mDocumentsLayout = finder.castView(view, R.id.documents_layout, "field 'mDocumentsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDocumentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.link_layout, "field 'mLinkLayout' and method 'onLinkClick'");
    target.mLinkLayout = finder.castView(view, R.id.link_layout, "field 'mLinkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLinkClick();
      }
    });
    // The icon views are bound only for tinting and get no click listener.
    view = finder.findRequiredView(source, R.id.email_image, "field 'mEmailImageView'");
    target.mEmailImageView = finder.castView(view, R.id.email_image, "field 'mEmailImageView'");
    view = finder.findRequiredView(source, R.id.document_image, "field 'mDocumentImageView'");
    target.mDocumentImageView = finder.castView(view, R.id.document_image, "field 'mDocumentImageView'");
    view = finder.findRequiredView(source, R.id.link_image, "field 'mLinkImageView'");
    target.mLinkImageView = finder.castView(view, R.id.link_image, "field 'mLinkImageView'");
  }

  /**
   * Clears every field that bind set so the widget stops holding its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mGroupText = null;
    target.mWeightText = null;
    target.mHoursText = null;
    target.mUnitsText = null;
    target.mCodeText = null;
    target.mTeacherText = null;
    target.mDocumentText = null;
    target.mLinkText = null;
    target.mParent = null;
    target.mCircleColor = null;
    target.mNewNotification = null;
    target.mEvaluationButton = null;
    target.mLessonButton = null;
    target.mTeacherLayout = null;
    target.mDocumentsLayout = null;
    target.mLinkLayout = null;
    target.mEmailImageView = null;
    target.mDocumentImageView = null;
    target.mLinkImageView = null;
  }
}
