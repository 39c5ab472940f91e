/*
 * Displays one Session as a card: bind fills text, visibility and colors from the session, and
 * refreshViewVisibilties decides which action buttons and which new-evaluation badge appear, based
 * on user type, enabled features and the optional student key. The constructors inflate the layout
 * and bind views through ButterKnife before any of this can run. Session, session key and student
 * key are shared state; setStudentKey re-runs the visibility pass, and that pass does nothing
 * until bind has stored a session. Clicks on the rows and buttons go to a SessionWidgetListener
 * that the host supplies through setListener.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.SessionWidgetListener;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.Teacher;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SessionWidget extends GenericWidgetView<Session> {
    private static final String TAG = SessionWidget.class.getName();

    @Bind(R.id.title_text) TextView mTitleText;
    @Bind(R.id.group_text) TextView mGroupText;
    @Bind(R.id.weight_text) TextView mWeightText;
    @Bind(R.id.hours_text) TextView mHoursText;
    @Bind(R.id.unit_text) TextView mUnitsText;
    @Bind(R.id.code_text) TextView mCodeText;
    @Bind(R.id.teacher_text) TextView mTeacherText;
    @Bind(R.id.document_text) TextView mDocumentText;
    @Bind(R.id.link_text) TextView mLinkText;
    @Bind(R.id.parent) ViewGroup mParent;
    @Bind(R.id.circle_color) View mCircleColor;
    @Bind(R.id.notification_text) TextView mNewNotification;
    @Bind(R.id.evaluation_button) WButton mEvaluationButton;
    @Bind(R.id.lesson_button) WButton mLessonButton;
    @Bind(R.id.teacher_layout) ViewGroup mTeacherLayout;
    @Bind(R.id.documents_layout) ViewGroup mDocumentsLayout;
    @Bind(R.id.link_layout) ViewGroup mLinkLayout;
    @Bind(R.id.email_image) ImageView mEmailImageView;
    @Bind(R.id.document_image) ImageView mDocumentImageView;
    @Bind(R.id.link_image) ImageView mLinkImageView;

    /**
     * Handlers call this directly, so supply it via setListener before the widget can be clicked.
     */
    private SessionWidgetListener mListener;

    private Session mSession;
    /**
     * Kept separately so that a session which is no longer valid can be reloaded from the database
     * by key.
     */
    private String mSessionKey;
    /**
     * Null means no specific student is selected; a non-null key changes both the evaluation
     * button's visibility rules and where its click leads.
     */
    private String mStudentKey;

    public SessionWidget(Context context) {
        super(context);
        init();
    }

    public SessionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, because the binder looks up each required id
     * among this view's children and fails if one is missing.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_session, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Session session) {
        mSessionKey = session.getSessionKey();
        mSession = session;
        mTitleText.setText(mLangUtils.getString(R.string.session_widget_title, session.getTitle()));
        mGroupText.setText(mLangUtils.getString(R.string.session_widget_group, session.getGroup()));
        mWeightText.setText(mLangUtils.getString(R.string.session_widget_weight, session.getWeight()));
        mHoursText.setText(mLangUtils.getString(R.string.session_widget_hours, session.getHours()));
        mCodeText.setText(mLangUtils.getString(R.string.session_widget_code, session.getCode()));
        // More than one document picks the plural string, otherwise the singular: 3 uses
        // session_widget_documents, 1 uses session_widget_document, and 0 formats the singular but
        // its layout is hidden below. Links follow the same rule.
        mDocumentText.setText(mLangUtils.getString(session.getDocumentCount() > 1 
                ? R.string.session_widget_documents : R.string.session_widget_document, session.getDocumentCount()));
        mLinkText.setText(mLangUtils.getString(session.getLinkCount() > 1
                ? R.string.session_widget_links : R.string.session_widget_link, session.getLinkCount()));
        // Units are always shown with a dot as decimal separator
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.FRANCE);
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator('.');
        // The pattern always prints two decimals, e.g. 2.5 becomes "2.50" and 12 becomes "12.00".
        DecimalFormat df = new DecimalFormat("0.00", otherSymbols);
        mUnitsText.setText(mLangUtils.getString(R.string.session_widget_units, df.format(session.getUnits())));

        // Empty strings and the -1 markers for hours and units hide their rows; units are
        // formatted first, so -1 becomes "-1.00" in a view that is then hidden.
        mGroupText.setVisibility(session.getGroup().isEmpty() ? GONE : VISIBLE);
        mWeightText.setVisibility(session.getWeight().isEmpty() ? GONE : VISIBLE);
        mHoursText.setVisibility(session.getHours() == -1 ? GONE : VISIBLE);
        mCodeText.setVisibility(session.getCode().isEmpty() ? GONE : VISIBLE);
        mUnitsText.setVisibility(session.getUnits() == -1.f ? GONE : VISIBLE);
        mDocumentsLayout.setVisibility(session.getDocumentCount() == 0 ? GONE : VISIBLE);
        mLinkLayout.setVisibility(session.getLinkCount() == 0 ? GONE : VISIBLE);

        // Detail texts turn black while the session has unseen evaluations and stay dark grey
        // otherwise; the title uses the session's own color instead.
        int color = getResources().getColor(mSession.getNewEvaluationCount() > 0 ? android.R.color.black : R.color.dark_grey);
        mWeightText.setTextColor(color);
        mGroupText.setTextColor(color);
        mHoursText.setTextColor(color);
        mCodeText.setTextColor(color);
        mUnitsText.setTextColor(color);

        // Several teachers are joined with ", " and no trailing separator, e.g. A, B, C gives "A,
        // B, C"; i counts positions so the last name skips the comma.
        if (mSession.getTeacherList().size() > 1) {
            StringBuilder ts = new StringBuilder();
            int i = 0;
            int n = mSession.getTeacherList().size();
            for (Teacher t : mSession.getTeacherList()) {
                ts.append(t.getName());
                if (i < n - 1)
                ts.append(", ");
                i++;
            }
            mTeacherText.setText(mLangUtils.getString(R.string.session_widget_teachers, ts.toString()));
        } else if (mSession.getTeacherList().size() == 1) {
            mTeacherText.setText(mLangUtils.getString(R.string.session_widget_teacher, session.getTeacherList().get(0).getName()));
        } else {
            mTeacherText.setText("");
        }

        // The row stays visible whenever a teacher exists, even when the mail checks below hide
        // its text and icon.
        mTeacherLayout.setVisibility(mSession.getTeacherList().size() > 0 ? VISIBLE : GONE);

        mTitleText.setTextColor(session.getColor());
        Drawable d = ImageUtils.changeDrawableColor(getContext(), R.drawable.circle_white, session.getColor());
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mCircleColor.setBackground(d);
        } else {
            mCircleColor.setBackgroundDrawable(d);
        }

        d = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_mail_outline_white_36dp, ColorManager.getInstance().getAccentColor());
        mEmailImageView.setImageDrawable(d);

        // The mail text and icon show if either the email feature or the send-message feature is
        // enabled.
        boolean mailEnabled = NavigationManager.enabled(Constants.FEATURE.EMAILS) || NavigationManager.enabled(Constants.FEATURE.SEND_MESSAGE);
        mEmailImageView.setVisibility(mailEnabled ? VISIBLE : GONE);
        mTeacherText.setVisibility(mailEnabled ? VISIBLE : GONE);

        d = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_attachment, ColorManager.getInstance().getAccentColor());
        mDocumentImageView.setImageDrawable(d);

        d = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_cloud_queue_white_48dp, ColorManager.getInstance().getAccentColor());
        mLinkImageView.setImageDrawable(d);

        // Runs last so the action buttons reflect the session just stored.
        refreshViewVisibilties();
    }

    /**
     * Sets the visibility of the evaluation button, the lesson button and the badge; it is called
     * from bind and setStudentKey and does nothing while no session has been bound.
     */
    private void refreshViewVisibilties() {
        if (mSession != null) {
            // Reload the session from the database when the held instance is no longer valid
            if (!mSession.isValid())
                mSession = DatabaseManager.getInstance().getSession(mSessionKey);

            boolean visible = true;
            Utils.USER_TYPE type = Utils.getUserType();
            // The branches run in order, and the first match hides the button. A student, or
            // anyone viewing a specific student, needs the evaluations feature; otherwise a
            // teacher needs the student list feature; otherwise PED software needs at least one
            // skill. E.g. a teacher with a student key and evaluations enabled falls through to
            // the student list check.
            if ((type == Utils.USER_TYPE.STUDENT ||
                    mStudentKey != null) &&
                    !NavigationManager.enabledForUser(Constants.FEATURE.EVALUATIONS, UserHelper.getSelectedUserKey())) {
                visible = false;
            } else if (type == Utils.USER_TYPE.TEACHER && 
                    !NavigationManager.enabledForUser(Constants.FEATURE.STUDENT_LIST,
                            UserHelper.getSelectedUserKey())) {
                visible = false;
            } else if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED &&
                    (mSession.getSkillList() == null || mSession.getSkillList().isEmpty())) {
                visible = false;
            }

            Logg.d(TAG, "visible? " + visible);

            mEvaluationButton.setVisibility(visible ? VISIBLE : GONE);
            // The label depends only on the student key.
            mEvaluationButton.setText(ScolarITFactory.getSessionButtonString(mStudentKey));

            mLessonButton.setVisibility(mSession.getLessonList().isEmpty() ? GONE : VISIBLE);

            // The badge needs both unseen evaluations and the evaluations feature for the selected
            // user; e.g. 4 unseen shows "4".
            if (mSession.getNewEvaluationCount() > 0 &&
                    NavigationManager.enabledForUser(Constants.FEATURE.EVALUATIONS, UserHelper.getSelectedUserKey())) {
                mNewNotification.setVisibility(VISIBLE);
                mNewNotification.setText(String.valueOf(mSession.getNewEvaluationCount()));
            } else {
                mNewNotification.setVisibility(GONE);
            }
        }
    }

    @OnClick (R.id.documents_layout)
    void onDocumentClick() {
        mListener.onShowDocumentList(mSession);
    }

    @OnClick (R.id.link_layout)
    void onLinkClick() {
        mListener.onShowLinkList(mSession);
    }

    @OnClick (R.id.teacher_layout)
    void onSendMailClick() {
        mListener.onSendMail(mSession);
    }

    @OnClick (R.id.evaluation_button)
    void onEvaluationButtonClick() {
        // Only a user who is neither student nor parent and has no student selected goes to the
        // student list; a teacher goes there before setStudentKey and straight to evaluations
        // after it, while students and parents always go to evaluations.
        if (Utils.getUserType() != Utils.USER_TYPE.STUDENT && mStudentKey == null &&
                Utils.getUserType() != Utils.USER_TYPE.PARENT) {
            mListener.onStudentList(mSession);
        } else {
            mListener.onGoEvaluation(mSession);
        }
    }

    @OnClick (R.id.lesson_button)
    void onLessonButtonClick() {
        mListener.onGoLessons(mSession);
    }

    public void setDarkBackground(boolean dark) {
        // Switches the card background between the dark and light message colors.
        mParent.setBackgroundColor(getContext().getResources().getColor(dark ?
                R.color.message_dark_background : R.color.message_light_background));
    }

    public void setListener(SessionWidgetListener listener) {
        mListener = listener;
    }

    public void setStudentKey(String key) {
        // Refreshes at once, so changing the key after bind updates the button immediately; before
        // bind only the key is stored.
        mStudentKey = key;
        refreshViewVisibilties();
    }
}
