/*
 * Shows one notification row with the date, the title, the message, a title colour that depends on
 * the read state, and a colour strip chosen by category. bind sets every bound view on each call,
 * so a reused row keeps nothing from its earlier notification.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class NotificationWidget extends GenericWidgetView<Notification> {

    @Bind(R.id.color_view)
    View mColorView;
    @Bind(R.id.category_text)
    TextView mCategoryText;
    @Bind(R.id.message_text)
    TextView mMessageText;
    @Bind(R.id.date_text)
    TextView mDateText;

    public NotificationWidget(Context context) {
        super(context);
        init();
    }

    public NotificationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated into this view before its views are bound. The row is sized to match
     * the parent's width and wrap its content in height.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_notification, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Notification notification) {
        mDateText.setText(DateUtils.formatDateInboxFormat(notification.getDate()));
        mCategoryText.setText(notification.getTitle());
        mMessageText.setText(notification.getMessage());
        // Read notifications get a light grey title and unread ones a dark grey title. Only the
        // title changes colour here.
        mCategoryText.setTextColor(getResources().getColor(notification.isRead() ? R.color.light_grey : R.color.dark_grey));

        int color;
        // Each listed category maps to its own event colour resource. Any other category value
        // falls back to event_color_09.
        switch (notification.getCategory()) {
            case MESSAGE:
                color = R.color.event_color_00;
                break;
            case MESSAGE_COLLEGE:
                color = R.color.event_color_01;
                break;
            case DOCUMENT:
                color = R.color.event_color_02;
                break;
            case RESOURCE:
                color = R.color.event_color_08;
                break;
            case EVALUATION_RESULTS:
                color = R.color.event_color_04;
                break;
            case CANCELED_SESSION:
                color = R.color.event_color_05;
                break;
            case SESSION_MOVED:
                color = R.color.event_color_06;
                break;
            case ABSENCE:
                color = R.color.event_color_07;
                break;
            default:
                color = R.color.event_color_09;
                break;
        }
        // color holds a resource id, not a colour value, so getResources().getColor resolves it
        // before it is applied.
        mColorView.setBackgroundColor(getResources().getColor(color));
    }
}
