/*
 * bind fills the name text from a NetworkSearch and attaches a mail-icon click that passes that
 * same result to the SearchWidgetListener. Each constructor inflates widget_search, sets a
 * full-width, wrap-height layout and binds the views. setListener must be called before the icon
 * can be tapped, because the click uses mListener directly. setDarkBackground switches the parent
 * between the dark and light message background colors.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.SearchWidgetListener;
import com.ixlavio.scolarit.coba.model.network.NetworkSearch;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;

/**
 * Row showing one search result's name, with a button to write to the student.
 */
public class SearchWidget extends GenericWidgetView<NetworkSearch> {
    private static final String TAG = SearchWidget.class.getName();
    @Bind(R.id.name_text)         WTextView mNameText;
    @Bind(R.id.parent)           ViewGroup mParent;

    private SearchWidgetListener mListener;

    public SearchWidget(Context context) {
        super(context);
        init();
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_search, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after inflate so that parent and name_text exist in the hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final NetworkSearch networkSearch){
        // The format string receives the name first and the first name second.
        mNameText.setText(getContext().getString(R.string.student_list_name_formatter, networkSearch.getName(), networkSearch.getFirstname()));
        ColorManager.getInstance().getPrimaryDarkColor();
        // Each bind replaces the previous click listener, so a recycled row always sends the
        // result it currently shows; networkSearch is final so that the listener can capture it.
        findViewById(R.id.mail_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSendMail(networkSearch);
            }
        });
    }

    public void setDarkBackground(boolean darkBackground) {
        mParent.setBackgroundColor( getContext().getResources().getColor(darkBackground?R.color.message_dark_background:R.color.message_light_background));
    }

    public void setListener(SearchWidgetListener listener){
        mListener = listener;
    }
}
