/*
 * Shows one FollowUp record in a dialog with no title bar. The caller passes the record to
 * setData; onCreate then inflates the layout, tints the header and the clock icon with the primary
 * dark color, and fills each text line from the record. setData must run before the dialog is
 * first shown, because onCreate reads mFollowUp without a null check.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.views.WTextView;

public class FollowUpDialog extends Dialog implements android.view.View.OnClickListener {

	private static final String TAG = FollowUpDialog.class.getName();
	private ColorManager mColorManager = ColorManager.getInstance();
	private LangUtils mLangUtils = LangUtils.getInstance();
	/**
	 * Used as the context for tinting the clock drawable in onCreate.
	 */
	public Activity activity;

	/**
	 * Set by setData and read only in onCreate, which runs once per dialog instance, so a later
	 * setData call does not refresh views that are already built.
	 */
	private FollowUp mFollowUp;

	public FollowUpDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_follow_up);

		View header = findViewById(R.id.header);
		ImageView timeImage = (ImageView) findViewById(R.id.time_image);

		int primaryDarkColor = mColorManager.getPrimaryDarkColor();
		header.setBackgroundColor(primaryDarkColor);
		timeImage.setImageDrawable(ImageUtils.changeDrawableColor(activity, R.drawable.ic_time, primaryDarkColor));

		WTextView titleText = (WTextView) findViewById(R.id.title_text);
		WTextView timeText = (WTextView) findViewById(R.id.time_text);
		WTextView groupinText = (WTextView) findViewById(R.id.grouping_text);
		WTextView detailText = (WTextView) findViewById(R.id.detail_text);
		WTextView pointsText = (WTextView) findViewById(R.id.points_text);
		WTextView consequenceText = (WTextView) findViewById(R.id.consequence_text);
		WTextView teacherText = (WTextView) findViewById(R.id.teacher_text);

		header.setBackgroundColor(primaryDarkColor);
		titleText.setText(mFollowUp.getComment());
		groupinText.setTranslateText(R.string.followup_grouping, mFollowUp.getGrouping());
		detailText.setText(mFollowUp.getDetails());
		// The int point count is turned into text for the format argument, e.g. 3 becomes "3".
		pointsText.setTranslateText(R.string.followup_points, String.valueOf(mFollowUp.getPointsCount()));
		consequenceText.setTranslateText(R.string.followup_consequence, mFollowUp.getConsequence());
		teacherText.setTranslateText(R.string.followup_teacher, mFollowUp.getTeacher());
		// The translated template receives two arguments: the full date with its first letter
		// capitalized, and the hour and minute formatted for this context.
		timeText.setText(mLangUtils.getString(R.string.followup_dialog_time,
				TextUtils.capitalize(DateUtils.getFullDayMonthAndYearFromDate(mFollowUp.getDate())),
				DateUtils.getFormattedHour(getContext(), mFollowUp.getHour(), mFollowUp.getMin())));

		// A null consequence keeps the line visible; only an empty string hides it.
		if (mFollowUp.getConsequence() != null && mFollowUp.getConsequence().isEmpty()) {
			consequenceText.setVisibility(View.GONE);
		}

		// Follows the same rule as the consequence line, so a null teacher still leaves the line
		// visible with whatever setTranslateText wrote.
		if (mFollowUp.getTeacher() != null && mFollowUp.getTeacher().isEmpty()) {
			teacherText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void setData(FollowUp followUp) {
		this.mFollowUp = followUp;
		Logg.d(TAG, "setData=" + followUp);
	}
}
