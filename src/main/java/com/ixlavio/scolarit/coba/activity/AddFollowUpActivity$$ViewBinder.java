/*
 * Connects the follow-up screen's layout views to the activity's fields and routes clicks to its
 * handler methods. bind looks up each required view by its id through the Finder and casts it to
 * the field's type before assigning it. Four views also get debouncing click listeners that
 * forward to changePointsSign, onDateClick, onHourClick and sendClicked on the target. unbind is
 * the counterpart and releases the field references. bind must run before the activity touches any
 * bound field, which is why onCreate calls ButterKnife.bind right after setContentView.
 */
package com.ixlavio.scolarit.coba.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class AddFollowUpActivity$$ViewBinder<T extends AddFollowUpActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required: a missing id in the layout makes the Finder fail during binding, and
   * the quoted description names the field or method in that failure. Views are looked up in this
   * order, and the click listeners are attached to the same view object just assigned to the
   * matching field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grouping_spinner, "field 'mGroupingSpinner'");
    target.mGroupingSpinner = finder.castView(view, R.id.grouping_spinner, "field 'mGroupingSpinner'");
    view = finder.findRequiredView(source, R.id.comment_spinner, "field 'mCommentSpinner'");
    target.mCommentSpinner = finder.castView(view, R.id.comment_spinner, "field 'mCommentSpinner'");
    view = finder.findRequiredView(source, R.id.consequence_spinner, "field 'mConsequenceSpinner'");
    target.mConsequenceSpinner = finder.castView(view, R.id.consequence_spinner, "field 'mConsequenceSpinner'");
    view = finder.findRequiredView(source, R.id.detail_edittext, "field 'mDetailEditText'");
    target.mDetailEditText = finder.castView(view, R.id.detail_edittext, "field 'mDetailEditText'");
    view = finder.findRequiredView(source, R.id.note_edittext, "field 'mNoteEditText'");
    target.mNoteEditText = finder.castView(view, R.id.note_edittext, "field 'mNoteEditText'");
    view = finder.findRequiredView(source, R.id.points_text, "field 'mPointsEditText'");
    target.mPointsEditText = finder.castView(view, R.id.points_text, "field 'mPointsEditText'");
    view = finder.findRequiredView(source, R.id.points_button, "field 'mPointsButton' and method 'changePointsSign'");
    target.mPointsButton = finder.castView(view, R.id.points_button, "field 'mPointsButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled. A quick double tap therefore flips the points sign only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changePointsSign();
        }
      });
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText' and method 'onDateClick'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.hour_text, "field 'mHourText' and method 'onHourClick'");
    target.mHourText = finder.castView(view, R.id.hour_text, "field 'mHourText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHourClick();
        }
      });
    view = finder.findRequiredView(source, R.id.min_points_text, "field 'mMinPoints'");
    target.mMinPoints = finder.castView(view, R.id.min_points_text, "field 'mMinPoints'");
    view = finder.findRequiredView(source, R.id.max_points_text, "field 'mMaxPoints'");
    target.mMaxPoints = finder.castView(view, R.id.max_points_text, "field 'mMaxPoints'");
    view = finder.findRequiredView(source, R.id.consequence_layout, "field 'mConsequenceLayout'");
    target.mConsequenceLayout = finder.castView(view, R.id.consequence_layout, "field 'mConsequenceLayout'");
    view = finder.findRequiredView(source, R.id.consequence_separator, "field 'mConsequenceSeparator'");
    // The separator field is declared as a plain View, so the found view is assigned without a
    // cast.
    target.mConsequenceSeparator = view;
    // The send area has no field, only a click handler. That is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.send_layout, "method 'sendClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendClicked();
        }
      });
  }

  /**
   * Only the thirteen field references are set to null. The click listeners stay attached to their
   * views, which keep their reference to the target.
   */
  @Override public void unbind(T target) {
    target.mGroupingSpinner = null;
    target.mCommentSpinner = null;
    target.mConsequenceSpinner = null;
    target.mDetailEditText = null;
    target.mNoteEditText = null;
    target.mPointsEditText = null;
    target.mPointsButton = null;
    target.mDateText = null;
    target.mHourText = null;
    target.mMinPoints = null;
    target.mMaxPoints = null;
    target.mConsequenceLayout = null;
    target.mConsequenceSeparator = null;
  }
}
