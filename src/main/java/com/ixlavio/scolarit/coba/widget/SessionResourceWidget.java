/*
 * Shows one SessionResource as a row: title, formatted date, optional description, a teacher line,
 * and email and open icons tinted with the accent color. bind stores the resource so that the two
 * click handlers can pass it to the SessionResourceWidgetListener; the teacher layout triggers
 * onSendMail and the open icon triggers onOpen. The email icon and teacher text appear only when
 * the email or send-message feature is enabled. setListener must be called before any click,
 * because both handlers use mListener directly.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.SessionResourceWidgetListener;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;

public class SessionResourceWidget extends GenericWidgetView<SessionResource> {
    private static final String TAG = SessionResourceWidget.class.getName();
    @Bind(R.id.title_text)                   WTextView mTitleText;
    @Bind(R.id.date_text)                    WTextView mDateText;
    @Bind(R.id.description_text)             WTextView mDescriptionText;
    @Bind(R.id.teacher_text)                 WTextView mTeacherText;

    @Bind(R.id.parent)                       ViewGroup mParent;
    @Bind(R.id.email_image)                       ImageView mEmailImageView;
    @Bind(R.id.open_image)                       ImageView mOpenImageView;

    private SessionResourceWidgetListener mListener;
    /**
     * Set by bind and read by both click handlers, so a click reports the resource from the most
     * recent bind.
     */
    private SessionResource mSessionResource;


    public SessionResourceWidget(Context context) {
        super(context);
        init();
    }

    public SessionResourceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionResourceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_session_resource, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after inflate so that every bound id, including teacher_layout and open_image,
        // already exists.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(SessionResource sessionResource){
        mSessionResource = sessionResource;

        mTitleText.setText(sessionResource.getTitle());
        mDateText.setText(DateUtils.parseDateToDefaultFormat(sessionResource.getDate()));
        mDescriptionText.setText(sessionResource.getDescription());
        // mLangUtils is inherited from GenericWidgetView and formats the teacher's name into
        // session_widget_teacher.
        mTeacherText.setText(mLangUtils.getString(R.string.session_widget_teacher, sessionResource.getTeacherName()));

        // An empty description uses GONE so that it takes no space; the description must be
        // non-null for isEmpty to be called.
        mDescriptionText.setVisibility(sessionResource.getDescription().isEmpty()?GONE:VISIBLE);

        // Recoloring happens on every bind, using the accent color that ColorManager returns at
        // that moment.
        Drawable emailDrawable = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_mail_outline_white_36dp, ColorManager.getInstance().getAccentColor());
        mEmailImageView.setImageDrawable(emailDrawable);

        // Either feature is enough: with EMAILS off and SEND_MESSAGE on, both the icon and the
        // teacher text are visible.
        int emailAccessVisibility = (NavigationManager.enabled(Constants.FEATURE.EMAILS) || NavigationManager.enabled(Constants.FEATURE.SEND_MESSAGE))? VISIBLE : GONE;

        mEmailImageView.setVisibility(emailAccessVisibility);
        mTeacherText.setVisibility(emailAccessVisibility);

        Drawable openDrawable = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_open_in_new_white_48dp, ColorManager.getInstance().getAccentColor());
        mOpenImageView.setImageDrawable(openDrawable);
    }

    /**
     * The companion binder registers this handler, and it runs only after bind has set
     * mSessionResource.
     */
    @OnClick(R.id.teacher_layout) void onSendMailClick(){
        mListener.onSendMail(mSessionResource);
    }
    @OnClick(R.id.open_image) void onOpenClick(){
        mListener.onOpen(mSessionResource);
    }


    public void setDarkBackground(boolean darkBackground) {
        mParent.setBackgroundColor( getContext().getResources().getColor(darkBackground?R.color.message_dark_background:R.color.message_light_background));

    }

    public void setListener(SessionResourceWidgetListener listener){
        mListener = listener;
    }
}
