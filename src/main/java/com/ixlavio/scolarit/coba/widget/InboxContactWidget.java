/*
 * Shows one selectable recipient row: a checkbox labelled with the receiver's name, which toggles
 * when any part of the row is tapped. Each checked change is passed, together with the receiver
 * bound at that moment, to the listener given through setCheckListener. setCheck can change the
 * state without that report, and setDarkBackground picks one of two background colours.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.InboxContactCheckListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class InboxContactWidget extends GenericWidgetView<InboxReceiver> {

    @Bind(R.id.checkbox)
    AppCompatCheckBox mCheckbox;
    @Bind(R.id.parent)
    ViewGroup mParent;

    private InboxReceiver mInboxReceiver;
    private InboxContactCheckListener mListener;

    public InboxContactWidget(Context context) {
        super(context);
        init();
    }

    public InboxContactWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InboxContactWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here. The layout must be inflated before ButterKnife.bind can find mCheckbox
     * and mParent, and binding must finish before a listener can be attached to mCheckbox.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_inbox_contact, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

        registerCheckboxListener();
    }

    private void registerCheckboxListener(){
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // mInboxReceiver and mListener are read when the change fires, not when the
                // listener is created. A listener must therefore be set before the box first
                // changes.
                mListener.onCheck(mInboxReceiver, isChecked);
            }
        });
    }

    @Override
    public void bind(InboxReceiver inboxReceiver) {
        mInboxReceiver = inboxReceiver;

        // Only the label changes here. The checked state stays as it was and has to be set
        // separately, for example through setCheck.
        mCheckbox.setText(inboxReceiver.getName());
    }

    @OnClick(R.id.parent)
    public void onParentClick(){
        // toggle goes through the checkbox's own change path, so a tap on the row reaches the
        // listener just like a tap on the box itself.
        mCheckbox.toggle();
    }

    public void setCheck(boolean checked, boolean propagate){
        // Detach the listener temporarily so the change is not reported
        if (!propagate){
            mCheckbox.setOnCheckedChangeListener(null);
        }

        mCheckbox.setChecked(checked);

        if (!propagate){
            registerCheckboxListener();
        }
    }

    public void setDarkBackground(boolean darkBackground){
        int backgroundColor;
        if (darkBackground){
            backgroundColor = getContext().getResources().getColor(R.color.message_dark_background);
        }else {
            backgroundColor = getContext().getResources().getColor(R.color.message_light_background);
        }
        mParent.setBackgroundColor(backgroundColor);
    }

    public void setCheckListener(InboxContactCheckListener listener){
        mListener = listener;
    }
}
