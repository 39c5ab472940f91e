/*
 * Shows one student as a list row: the name, plus mail, info, evaluation-chart and follow-up icons
 * tinted with the current session's color. Each constructor inflates the row layout into the
 * widget and binds its views, so bind can fill them for each student it receives. A
 * StudentWidgetListener supplies the session color and receives icon taps, so setListener must be
 * called before bind. Icon visibility depends on the student's information text and on feature
 * switches read through NavigationManager.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.StudentWidgetListener;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class StudentWidget extends GenericWidgetView<Student> {
    @Bind(R.id.parent)
    ViewGroup mParent;
    @Bind(R.id.name_text)
    TextView mNameText;
    @Bind(R.id.mail_image)
    ImageView mEmailImage;
    @Bind(R.id.info_image)
    ImageView mInfoImage;
    @Bind(R.id.chart_image)
    ImageView mPieChartImage;
    @Bind(R.id.follow_image)
    ImageView mFollowImage;

    /**
     * bind and every click handler dereference this field without a null check, so a bind before
     * setListener throws at getSessionColor.
     */
    private StudentWidgetListener mListener;

    public StudentWidget(Context context) {
        super(context);
        init();
    }

    public StudentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StudentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. Inflation must come before ButterKnife.bind, because the
     * bound fields are looked up among the children that inflate adds to this view.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_student, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Student student) {
        // The formatter receives the last name first and the first name second, so the order shown
        // is set by that string resource.
        mNameText.setText(getContext().getString(R.string.student_list_name_formatter,
                student.getLastname(),
                student.getFirstname()
        ));

        // on récupère la couleur associé à la session en cours
        int sessionColor = mListener.getSessionColor();
        // on changer les couleur des icones
        Drawable tintDrawableMail = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_mail_outline_white_36dp, sessionColor);
        Drawable tintDrawableChart = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_pie_chart, sessionColor);
        Drawable tintDrawableInfo = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_info_white, sessionColor);
        Drawable tintDrawableFollow = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_suivi, sessionColor);

        mEmailImage.setImageDrawable(tintDrawableMail);
        mPieChartImage.setImageDrawable(tintDrawableChart);
        mInfoImage.setImageDrawable(tintDrawableInfo);
        mFollowImage.setImageDrawable(tintDrawableFollow);

        // Each handler captures the student passed to this call. A later bind replaces all four
        // listeners, so a tap reports the student most recently bound.
        mEmailImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSendMail(student);
            }
        });

        mInfoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShowInfo(student);
            }
        });

        mPieChartImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShowEvaluations(student);
            }
        });

        mFollowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShowFollowUp(student);
            }
        });

        // The info icon shows only for non-empty HTML information, and isEmpty would throw on
        // null. Each visibility here and below is set in both branches, so binding the same widget
        // again leaves no state from the earlier call.
        mInfoImage.setVisibility(student.getInformationsHTML().isEmpty() ? GONE : VISIBLE);

        // si les évaluations ne sont pas activées, on cache le graphique
        if (!NavigationManager.enabled(Constants.FEATURE.EVALUATIONS)) {
            mPieChartImage.setVisibility(GONE);
        } else {
            mPieChartImage.setVisibility(VISIBLE);
        }

        if (NavigationManager.enabled(Constants.FEATURE.SUIVI) && Utils.getUserSoftware() != Utils.USER_SOFTWARE.COL) {
            mFollowImage.setVisibility(VISIBLE);
        } else {
            // cacher le bouton "suivi" si le suivi n'est pas activé ou si le logiciel est COL
            mFollowImage.setVisibility(GONE);
        }

        // on cache le bouton mail si ni la messagerie ni l'envoi de message pour l'élève ne sont activés
        if (!NavigationManager.enabled(Constants.FEATURE.EMAILS) && !NavigationManager.enabledForStudent(Constants.FEATURE.SEND_MESSAGE)) {
            mEmailImage.setVisibility(GONE);
        } else {
            mEmailImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Only touches mParent's background, which bind never changes, so it can be called before or
     * after bind.
     */
    public void setDarkBackground(boolean darkBackground) {
        mParent.setBackgroundColor(getContext().getResources().getColor(darkBackground ?
                R.color.message_dark_background : R.color.message_light_background));
    }

    /**
     * Stored as given; it takes effect on the next bind and on taps handled by listeners that are
     * already set.
     */
    public void setListener(StudentWidgetListener listener) {
        mListener = listener;
    }
}
