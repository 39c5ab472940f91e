/*
 * Shows one selectable student entry with a name and a profile photo, and highlights the entry
 * whose key matches the currently selected user. The constructors inflate the layout and bind its
 * views; bind then fills them for each InfoStudent.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class UserSelectionWidget extends GenericWidgetView<InfoStudent> {
    @Bind(R.id.parent)
    ViewGroup mParent;
    @Bind(R.id.name_text)
    TextView mNameText;
    @Bind(R.id.transparent_mask)
    View mTransparentMask;
    @Bind(R.id.profile_image)
    ImageView mProfileImage;

    public UserSelectionWidget(Context context) {
        super(context);
        init();
    }

    public UserSelectionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserSelectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_user_selection, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(InfoStudent infoStudent) {
        // Name first, then first name, joined by a comma and a space: a name X and first name Y
        // give "X, Y".
        mNameText.setText(infoStudent.getName() + ", " + infoStudent.getFirstname());

        // getKey must not be null because equals is called on it; a null selected-user key just
        // yields false.
        boolean isItSelectedStudent = infoStudent.getKey().equals(UserHelper.getSelectedUserKey());

        // The selected entry gets the mask and a plain white background, and every other entry
        // gets the default selector. Both are set on each call.
        mTransparentMask.setVisibility(isItSelectedStudent ? VISIBLE : GONE);
        mParent.setBackgroundResource(isItSelectedStudent ?
                R.color.white :
                R.drawable.background_selector_default);

        // Picasso rejects an empty path, so an empty photo is replaced by a fixed string. If that
        // load fails, the empty-avatar drawable given to error is shown. RGB_565 stores 2 bytes
        // per pixel instead of 4 and drops alpha.
        Picasso.with(getContext()).load(infoStudent.getPhoto().isEmpty() ?
                "notfound" : infoStudent.getPhoto())
                .error(R.drawable.ic_avatar_empty_70dp)
                .placeholder(R.drawable.ic_avatar_empty_70dp)
                .config(Bitmap.Config.RGB_565)
                .into(mProfileImage);
    }
}
