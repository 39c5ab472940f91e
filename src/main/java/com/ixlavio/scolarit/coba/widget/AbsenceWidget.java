/*
 * Row view showing one student absence: its date in the default date format, its description and
 * its period number. Each constructor inflates the widget_absence layout into itself and binds the
 * annotated fields. After that, bind fills the three text fields from a StudentAbsence, and
 * setDarkBackground switches the parent between two background colours.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.StudentAbsence;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class AbsenceWidget
        extends GenericWidgetView<StudentAbsence>
{
    private static final String TAG = AbsenceWidget.class.getName();

    @Bind(R.id.parent)
    ViewGroup mParent;

    @Bind(R.id.date_text)
    TextView mDateText;

    @Bind(R.id.comment_text)
    TextView mCommentText;

    @Bind(R.id.period_text)
    TextView mPeriodText;


    public AbsenceWidget(Context context)
    {
        super(context);
        init();
    }

    public AbsenceWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AbsenceWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.widget_absence, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding has to follow inflate, because the annotated views exist only once the layout
        // has been added as children.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(StudentAbsence studentAbsence)
    {
        mDateText.setText(DateUtils.parseDateToDefaultFormat(studentAbsence.getDate()));
        mCommentText.setText(studentAbsence.getDescription());
        // Converted to a string because setText with an int would be read as a resource id.
        mPeriodText.setText(String.valueOf(studentAbsence.getPeriodNumber()));

    }

    public void setDarkBackground(boolean isDarkBackground)
    {
        // The flag picks one of two colour resources, and only the parent container's background
        // is changed.
        mParent.setBackgroundColor(getContext().getResources().getColor(isDarkBackground ? R.color.message_dark_background : R.color.message_light_background));
    }
}
