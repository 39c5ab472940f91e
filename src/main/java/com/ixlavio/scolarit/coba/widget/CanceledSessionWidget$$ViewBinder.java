/*
 * Connects a CanceledSessionWidget to the views of its layout. bind looks up each required view by
 * id and stores it in the matching field, and unbind sets all nine fields back to null. Eight of
 * the views are cast to TextView or ViewGroup through the finder; mCircleColor is stored as a
 * plain View without a cast.
 */
package com.ixlavio.scolarit.coba.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class CanceledSessionWidget$$ViewBinder<T extends CanceledSessionWidget> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout, and the description
		// string names the affected field in that error.
		view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
		target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");
		view = finder.findRequiredView(source, R.id.group_text, "field 'mGroupText'");
		target.mGroupText = (TextView) finder.castView(view, R.id.group_text, "field 'mGroupText'");
		view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
		target.mDateText = (TextView) finder.castView(view, R.id.date_text, "field 'mDateText'");
		view = finder.findRequiredView(source, R.id.code_text, "field 'mCodeText'");
		target.mCodeText = (TextView) finder.castView(view, R.id.code_text, "field 'mCodeText'");
		view = finder.findRequiredView(source, R.id.teacher_text, "field 'mTeacherText'");
		target.mTeacherText = (TextView) finder.castView(view, R.id.teacher_text, "field 'mTeacherText'");
		view = finder.findRequiredView(source, R.id.place_text, "field 'mPlaceText'");
		target.mPlaceText = (TextView) finder.castView(view, R.id.place_text, "field 'mPlaceText'");
		view = finder.findRequiredView(source, R.id.message_text, "field 'mMessageText'");
		target.mMessageText = (TextView) finder.castView(view, R.id.message_text, "field 'mMessageText'");
		view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
		target.mParent = (ViewGroup) finder.castView(view, R.id.parent, "field 'mParent'");
		view = finder.findRequiredView(source, R.id.circle_color, "field 'mCircleColor'");
		target.mCircleColor = view;
	}

	/**
	 * Clearing every field drops the widget's references to its views; any use of those fields
	 * after unbind finds null.
	 */
	@Override public void unbind(final T target) {
		target.mTitleText = null;
		target.mGroupText = null;
		target.mDateText = null;
		target.mCodeText = null;
		target.mTeacherText = null;
		target.mPlaceText = null;
		target.mMessageText = null;
		target.mParent = null;
		target.mCircleColor = null;
	}
}
