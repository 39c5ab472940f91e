/*
 * Shows one canceled session as a card: title, group, code, teachers, places, message, a date line
 * with start and end times, and a colored circle. bind fills every text from the CanceledSession
 * and tints a white circle drawable with the color that ColorManager gives for the session key.
 * The views are found in init, so both bind and setDarkBackground depend on the constructor having
 * run. setDarkBackground does not depend on bind and changes only the background of the parent
 * view.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.CanceledSession;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.TextUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class CanceledSessionWidget extends GenericWidgetView<CanceledSession> {

    @Bind(R.id.group_text)
    TextView mGroupText;

    @Bind(R.id.code_text)
    TextView mCodeText;

    @Bind(R.id.teacher_text)
    TextView mTeacherText;

    @Bind(R.id.place_text)
    TextView mPlaceText;

    @Bind(R.id.date_text)
    TextView mDateText;

    @Bind(R.id.message_text)
    TextView mMessageText;

    @Bind(R.id.circle_color)
    View mCircleColor;

    @Bind(R.id.title_text)
    TextView mTitleText;

    @Bind(R.id.parent)
    ViewGroup mParent;

    public CanceledSessionWidget(Context context) {
        super(context);
        init();
    }

    public CanceledSessionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CanceledSessionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_canceled_session, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow inflate, because the annotated fields are looked up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(CanceledSession canceledSession) {
        mTitleText.setText(mLangUtils.getString(R.string.session_widget_title, canceledSession.getTitle()));
        mGroupText.setText(mLangUtils.getString(R.string.session_widget_group, canceledSession.getGroup()));
        // The date is capitalized and combined with the start and end times, each formatted from
        // an hour and a minute through the context.
        mDateText.setText(mLangUtils.getString(R.string.canceled_session_date,
                TextUtils.capitalize(DateUtils.getFullDayMonthAndYearFromDate(canceledSession.getDate())),
                DateUtils.getFormattedHour(getContext(), canceledSession.getStartHour(), canceledSession.getStartMin()), DateUtils.getFormattedHour(getContext(), canceledSession.getEndHour(), canceledSession.getEndMin())));
        mCodeText.setText(mLangUtils.getString(R.string.session_widget_code, canceledSession.getCode()));
        mTeacherText.setText(canceledSession.getTeacherListAsString());
        mPlaceText.setText(canceledSession.getPlaceListAsString());
        mMessageText.setText(canceledSession.getMessage());

        // The circle color comes from the shared ColorManager instance and is looked up by session
        // key, not set on each widget.
        int dayColor = ColorManager.getInstance().findColor(canceledSession.getKey());

        Drawable stateCircleDrawable = ImageUtils.changeDrawableColor(getContext(), R.drawable.circle_white, dayColor);
        // setBackground exists from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mCircleColor.setBackground(stateCircleDrawable);
        else
            mCircleColor.setBackgroundDrawable(stateCircleDrawable);
    }

    /**
     * true picks the dark background color, false the light one.
     */
    public void setDarkBackground(boolean darkBackground) {
        mParent.setBackgroundColor(getContext().getResources().getColor(darkBackground ? R.color.message_dark_background : R.color.message_light_background));
    }

}
