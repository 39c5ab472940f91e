/*
 * Copies views out of an inflated layout into the fields of an
 * EvaluationMeanDeviationChartFragment, and later clears them again. bind looks up each required
 * id in source through the ButterKnife Finder and stores the view on target. unbind sets the same
 * eight fields back to null, so the fragment stops holding views that belong to a destroyed
 * layout.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class EvaluationMeanDeviationChartFragment$$ViewBinder<T extends EvaluationMeanDeviationChartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names its target field, so a failed lookup reports which field was
   * missing; findRequiredView fails instead of returning null.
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
    // The two dot views are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.dot_note_green, "field 'mDotNoteGreen'");
    target.mDotNoteGreen = view;
    view = finder.findRequiredView(source, R.id.dot_note_orange, "field 'mDotNoteOrange'");
    target.mDotNoteOrange = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
  }

  /**
   * Must clear every field bound above; a field left out would keep its view alive after the
   * fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.mResultLayout = null;
    target.mDescriptionText = null;
    target.mPointsText = null;
    target.mAverageText = null;
    target.mAverageHeaderText = null;
    target.mDotNoteGreen = null;
    target.mDotNoteOrange = null;
    target.mRecycler = null;
  }
}
