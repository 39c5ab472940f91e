/*
 * Connects StudentWidget's annotated view fields to the views in its inflated layout, and clears
 * them again. bind looks up each id under the given source, casts the view to the field's type and
 * stores it on the target. unbind nulls the same six fields, so the widget keeps no view
 * references after release.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class StudentWidget$$ViewBinder<T extends StudentWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. If an id is absent from the source, the Finder fails with the
    // quoted field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.mail_image, "field 'mEmailImage'");
    target.mEmailImage = finder.castView(view, R.id.mail_image, "field 'mEmailImage'");
    view = finder.findRequiredView(source, R.id.info_image, "field 'mInfoImage'");
    target.mInfoImage = finder.castView(view, R.id.info_image, "field 'mInfoImage'");
    view = finder.findRequiredView(source, R.id.chart_image, "field 'mPieChartImage'");
    target.mPieChartImage = finder.castView(view, R.id.chart_image, "field 'mPieChartImage'");
    view = finder.findRequiredView(source, R.id.follow_image, "field 'mFollowImage'");
    target.mFollowImage = finder.castView(view, R.id.follow_image, "field 'mFollowImage'");
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here keeps its
   * view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.mNameText = null;
    target.mEmailImage = null;
    target.mInfoImage = null;
    target.mPieChartImage = null;
    target.mFollowImage = null;
    target.mParent = null;
  }
}
