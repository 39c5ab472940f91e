/*
 * Copies views out of an inflated layout into the fields of an EvaluationPieChartFragment, and
 * later releases them. bind finds each required id in source through the ButterKnife Finder, casts
 * it to the field's type and assigns it on target. unbind nulls the same eight fields, so the
 * fragment keeps no views from a layout that has been torn down.
 */
package com.ixlavio.scolarit.coba.fragment.chart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class EvaluationPieChartFragment$$ViewBinder<T extends EvaluationPieChartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the target field, so a lookup failure can say which field's id
   * was missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'mResultLayout'");
    target.mResultLayout = finder.castView(view, R.id.result_layout, "field 'mResultLayout'");
    view = finder.findRequiredView(source, R.id.work_description_text, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.work_description_text, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.work_points_text, "field 'mPointsText'");
    target.mPointsText = finder.castView(view, R.id.work_points_text, "field 'mPointsText'");
    view = finder.findRequiredView(source, R.id.work_final_note_text, "field 'mPointsOfFinalText'");
    target.mPointsOfFinalText = finder.castView(view, R.id.work_final_note_text, "field 'mPointsOfFinalText'");
    view = finder.findRequiredView(source, R.id.work_final_note_header_text, "field 'mFinalNoteHeaderText'");
    target.mFinalNoteHeaderText = finder.castView(view, R.id.work_final_note_header_text, "field 'mFinalNoteHeaderText'");
    // The dot views are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.dot_note_green, "field 'mDotNoteGreen'");
    target.mDotNoteGreen = view;
    view = finder.findRequiredView(source, R.id.dot_note_orange, "field 'mDotNoteOrange'");
    target.mDotNoteOrange = view;
  }

  /**
   * Must null every field that bind assigns; a field missed here would keep its old view after the
   * fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mResultLayout = null;
    target.mDescriptionText = null;
    target.mPointsText = null;
    target.mPointsOfFinalText = null;
    target.mFinalNoteHeaderText = null;
    target.mDotNoteGreen = null;
    target.mDotNoteOrange = null;
  }
}
