/*
 * Connects the five view fields of EvaluationWorkWidget to views in its inflated layout, and
 * clears them again on unbind. bind looks up each id through the Finder and then casts the view to
 * the field's type. The Finder reports the quoted field name when a view is missing. The ids and
 * types here must stay in step with the widget's @Bind annotations and its layout.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class EvaluationWorkWidget$$ViewBinder<T extends EvaluationWorkWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the widget calls ButterKnife.bind(this) after inflating its layout, so every id must
   * already exist under source at that point.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.work_description_text, "field 'mDescriptionText'");
    target.mDescriptionText = (TextView) finder.castView(view, R.id.work_description_text, "field 'mDescriptionText'");
    view = (View) finder.findRequiredView(source, R.id.work_points_text, "field 'mPointsText'");
    target.mPointsText = (TextView) finder.castView(view, R.id.work_points_text, "field 'mPointsText'");
    view = (View) finder.findRequiredView(source, R.id.work_final_note_text, "field 'mPointsOfFinalText'");
    target.mPointsOfFinalText = (TextView) finder.castView(view, R.id.work_final_note_text, "field 'mPointsOfFinalText'");
    view = (View) finder.findRequiredView(source, R.id.work_note_100_text, "field 'mNote100Text'");
    target.mNote100Text = (TextView) finder.castView(view, R.id.work_note_100_text, "field 'mNote100Text'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = (ViewGroup) finder.castView(view, R.id.parent, "field 'mParent'");
  }

  /**
   * Nulls the same five fields that bind set, so the widget stops holding its view references.
   */
  @Override public void unbind(T target) {
    target.mDescriptionText = null;
    target.mPointsText = null;
    target.mPointsOfFinalText = null;
    target.mNote100Text = null;
    target.mParent = null;
  }
}
