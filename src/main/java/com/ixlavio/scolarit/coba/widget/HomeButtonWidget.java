/*
 * Clickable icon-and-label button, laid out as a LinearLayout. init inflates and binds the layout.
 * When the button is built from XML, init also reads android:src and android:text from the
 * attributes. Code callers use setText and setImage with resource ids instead.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.views.WTextView;

public class HomeButtonWidget extends LinearLayout {

    @Bind(R.id.text) WTextView mText;
    @Bind(R.id.image) ImageView mImage;

    public HomeButtonWidget(Context context) {
        super(context);
        // Passing null skips the attribute reading in init.
        init(null);
    }

    public HomeButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomeButtonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.widget_home_button, this);
        ButterKnife.bind(this);

        // Being clickable lets the view take pressed state, which a selector background such as
        // the one HomeBlockWidget sets can react to.
        setClickable(true);

        if(attrs != null) {
            // The order of this attribute array fixes the indexes read below: 0 is src and 1 is
            // text.
            TypedArray attributes = getContext()
                    .obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.textColor});

            Drawable icon = attributes.getDrawable(0);
            CharSequence text = attributes.getText(1);

            // The TypedArray is recycled only after both values have been copied out, because it
            // cannot be read after recycle.
            attributes.recycle();

            if (text != null) {
                // The text attribute is treated as the name of a string resource and resolved to
                // an id in the app package; getIdentifier returns 0 when no such name exists.
                int resourceId = getResources().getIdentifier(text.toString(), "string", getContext().getPackageName());

                mText.setTranslateText(resourceId);
            }
            // If src was not given, icon is null and the image view is left without a drawable.
            mImage.setImageDrawable(icon);
        }
    }

    public void setText(@StringRes int textId){
        mText.setTranslateText(textId);
    }

    public void setImage(@DrawableRes int imageId){
        mImage.setImageResource(imageId);
    }
}
