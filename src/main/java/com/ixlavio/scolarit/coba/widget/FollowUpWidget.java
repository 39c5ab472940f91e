/*
 * Shows one follow-up entry in a list row, with its date, comment and point count, and forwards
 * delete taps to a listener. bind stores the entry so that onDeleteButton can pass that same
 * object to the FollowUpWidgetListener set through setListener. The delete button is visible only
 * to a teacher and only when the entry is editable.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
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
import com.ixlavio.scolarit.coba.callbacks.FollowUpWidgetListener;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class FollowUpWidget extends GenericWidgetView<FollowUp> {

    private static final String TAG = FollowUpWidget.class.getName();

    @Bind(R.id.parent) ViewGroup mParent;
    @Bind(R.id.date_text) TextView mDateText;
    @Bind(R.id.comment_text) TextView mCommentText;
    @Bind(R.id.point_text) TextView mPointText;
    @Bind(R.id.delete_button) ImageView mDeleteButton;

    /**
     * The entry last passed to bind; it is null until bind runs, and onDeleteButton hands it to
     * the listener.
     */
    private FollowUp mFollowUp;
    /**
     * Must be set through setListener before the delete button can be tapped, since onDeleteButton
     * calls it without a null check.
     */
    private FollowUpWidgetListener mListener;

    public FollowUpWidget(Context context) {
        super(context);
        init();
    }

    public FollowUpWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowUpWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_follow_up, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(FollowUp object) {
        mFollowUp = object;

        mDateText.setText(DateUtils.parseDateToDefaultFormat(object.getDate()));
        mCommentText.setText(object.getComment());
        mPointText.setText(String.valueOf(object.getPointsCount()));
        // Both conditions are required: the user type must be TEACHER and the entry must be
        // editable. Otherwise the button is GONE, so it also takes no space.
        mDeleteButton.setVisibility(Utils.getUserType() == Utils.USER_TYPE.TEACHER && object.isEditable() ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on delete_button reaches this method through the binder's debounced listener.
     */
    @OnClick(R.id.delete_button)
    void onDeleteButton(){
        mListener.onDeleteClick(mFollowUp);
    }

    public void setDarkBackground(boolean status) {
        mParent.setBackgroundColor(getContext().getResources().getColor(status ? R.color.message_dark_background : R.color.message_light_background));

    }

    public void setListener(FollowUpWidgetListener mListener) {
        this.mListener = mListener;
    }
}
