/*
 * Connects an AddAbsenceWidget to its parent container, check box, late-minutes edit text and
 * reason spinner, and routes clicks on the parent to onParentClick. bind resolves each required id
 * in the source, casts the view and assigns the target field. unbind nulls those fields but leaves
 * the click listener on the parent view in place.
 */
package com.ixlavio.scolarit.coba.widget;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WCheckBox;
import com.ixlavio.scolarit.coba.views.WEditText;

public class AddAbsenceWidget$$ViewBinder<T extends AddAbsenceWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent' and method 'onParentClick'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    // The debouncing listener ignores a further click that arrives before the earlier one has been
    // handled, so a quick double tap toggles the check box once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onParentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.minute_late_edit_text, "field 'mLateMinuteEditText'");
    target.mLateMinuteEditText = finder.castView(view, R.id.minute_late_edit_text, "field 'mLateMinuteEditText'");
    view = finder.findRequiredView(source, R.id.reason_spinner, "field 'mReasonSpinner'");
    target.mReasonSpinner = finder.castView(view, R.id.reason_spinner, "field 'mReasonSpinner'");
  }

  @Override public void unbind(T target) {
    target.mParent = null;
    target.mCheckBox = null;
    target.mLateMinuteEditText = null;
    target.mReasonSpinner = null;
  }
}
