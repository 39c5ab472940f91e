/*
 * Shows one SessionLesson as a row holding only its description text. Each constructor inflates
 * widget_session_lesson, makes the view full width with wrapped height, and binds mDescriptionText
 * and mParent, which must happen before bind or setDarkBackground. bind stores the lesson and
 * copies its description into the text view. setDarkBackground chooses between the dark and light
 * message background colors.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.SessionLesson;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SessionLessonWidget extends GenericWidgetView<SessionLesson> {
    private static final String TAG = SessionLessonWidget.class.getName();
    @Bind(R.id.description_text)                   WTextView mDescriptionText;
    @Bind(R.id.parent)           ViewGroup mParent;

    private SessionLesson mSessionLesson;

    public SessionLessonWidget(Context context) {
        super(context);
        init();
    }

    public SessionLessonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionLessonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_session_lesson, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(SessionLesson sessionLesson){
        mSessionLesson = sessionLesson;

        // The text is replaced on every bind, so a recycled row never shows the previous lesson's
        // description.
        mDescriptionText.setText(sessionLesson.getDescription());
    }

    /**
     * true selects message_dark_background and false selects message_light_background, both read
     * from resources.
     */
    public void setDarkBackground(boolean darkBackground) {
        mParent.setBackgroundColor( getContext().getResources().getColor(darkBackground?R.color.message_dark_background:R.color.message_light_background));
    }
}
