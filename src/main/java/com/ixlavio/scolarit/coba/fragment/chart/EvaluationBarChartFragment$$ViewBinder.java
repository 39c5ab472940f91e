/*
 * Copies ten views from the bar chart fragment's layout into its fields, and clears them again.
 * bind asks the Finder for each id as a required view and casts it to the field's type. The three
 * legend dot views are stored as plain View with no cast. unbind nulls the same fields, so the
 * fragment keeps no views after its view is gone.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

// Generated code from Butter Knife. Do not modify!
public class EvaluationBarChartFragment$$ViewBinder<T extends EvaluationBarChartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup names its target field, so a view missing from the inflated layout is reported
   * against that field. After the first failed lookup, no later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_layout, "field 'mResultLayout'");
    target.mResultLayout = finder.castView(view, R.id.result_layout, "field 'mResultLayout'");
    view = finder.findRequiredView(source, R.id.work_description_text, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.work_description_text, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.work_points_text, "field 'mPointsText'");
    target.mPointsText = finder.castView(view, R.id.work_points_text, "field 'mPointsText'");
    view = finder.findRequiredView(source, R.id.work_average_text, "field 'mAverageText'");
    target.mAverageText = finder.castView(view, R.id.work_average_text, "field 'mAverageText'");
    view = finder.findRequiredView(source, R.id.work_average_header_text, "field 'mAverageHeaderText'");
    target.mAverageHeaderText = finder.castView(view, R.id.work_average_header_text, "field 'mAverageHeaderText'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.average_legend_text, "field 'mAverageLegendText'");
    target.mAverageLegendText = finder.castView(view, R.id.average_legend_text, "field 'mAverageLegendText'");
    // The dot fields are declared as View, so the found view is assigned directly, with no
    // castView step.
    view = finder.findRequiredView(source, R.id.dot_average, "field 'mDotAverage'");
    target.mDotAverage = view;
    view = finder.findRequiredView(source, R.id.dot_note_green, "field 'mDotNoteGreen'");
    target.mDotNoteGreen = view;
    view = finder.findRequiredView(source, R.id.dot_note_orange, "field 'mDotNoteOrange'");
    target.mDotNoteOrange = view;
  }

  /**
   * This clears all ten fields that bind sets and nothing else. Any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.mResultLayout = null;
    target.mDescriptionText = null;
    target.mPointsText = null;
    target.mAverageText = null;
    target.mAverageHeaderText = null;
    target.mRecycler = null;
    target.mAverageLegendText = null;
    target.mDotAverage = null;
    target.mDotNoteGreen = null;
    target.mDotNoteOrange = null;
  }
}
