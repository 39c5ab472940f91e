/*
 * Builds a home-screen block whose row container is refilled with HomeButtonWidget buttons on
 * every bind call. bind does not read the object it is given: it empties the row and calls
 * addChild four times. Each child gets the same selector background, the same text and the same
 * mail icon.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class HomeBlockWidget extends GenericWidgetView<Object> {

    @Bind(R.id.line1) ViewGroup mLine1;

    public HomeBlockWidget(Context context) {
        super(context);
        init();
    }

    public HomeBlockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBlockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void bind(Object object) {
        // Each call rebuilds the row; previous buttons are cleared before four are added.
        mLine1.removeAllViews();
        addChild();
        addChild();
        addChild();
        addChild();
    }

    /**
     * Creates a HomeButtonWidget with this widget's context and appends it to mLine1. Buttons
     * added this way are removed again on the next bind.
     */
    public void addChild() {
        HomeButtonWidget line1 = new HomeButtonWidget(getContext());
        line1.setBackgroundResource(R.drawable.background_stroke_selector);
        line1.setText(R.string.sidebar_mail_linebreak);
        line1.setImage(R.drawable.ic_menu_email);
        mLine1.addView(line1);
    }

    private void init() {
        // The layout has to be inflated before ButterKnife.bind so that mLine1 can be found.
        inflate(getContext(), R.layout.widget_home_block, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
