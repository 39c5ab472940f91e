/*
 * Shows one mail attachment as a row with a tinted attachment icon and the file name, and forwards
 * delete taps. bind keeps the attachment so that onDeleteClick can pass it to the
 * InboxAttachmentWidgetListener given through setListener. setDarkBackground changes only the root
 * colour.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.InboxAttachmentWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxAttachment;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class InboxAttachmentWidget extends GenericWidgetView<InboxAttachment> {

    @Bind(R.id.file_text) TextView mFileText;
    @Bind(R.id.attachment_image) ImageView mAttachmentImage;
    @Bind(R.id.parent) ViewGroup mParent;

    /**
     * Must be set through setListener before a delete tap, because onDeleteClick calls it
     * directly.
     */
    private InboxAttachmentWidgetListener mListener;

    /**
     * The attachment from the latest bind; it is null before the first bind.
     */
    private InboxAttachment mInboxAttachment;

    public InboxAttachmentWidget(Context context) {
        super(context);
        init();
    }

    public InboxAttachmentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InboxAttachmentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_inbox_attachment, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    public void bind(InboxAttachment inboxAttachment){
        mInboxAttachment = inboxAttachment;

        // The attachment icon is recoloured to colorPrimary on every bind, before it is set as the
        // image view's background.
        Drawable drawable = ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_attachment, getResources().getColor(R.color.colorPrimary));

        // setBackground exists only from API 16 (JELLY_BEAN), so older versions fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mAttachmentImage.setBackground(drawable);
        else
            mAttachmentImage.setBackgroundDrawable(drawable);

        mFileText.setText(inboxAttachment.getFilename());
    }

    @OnClick(R.id.delete_button)
    public void onDeleteClick() {
        mListener.onDeleteClick(mInboxAttachment);
    }

    public void setDarkBackground(boolean status) {
        mParent.setBackgroundColor(getContext().getResources().getColor(status ? R.color.message_dark_background : R.color.message_light_background));
    }

    public void setListener(InboxAttachmentWidgetListener mListener) {
        this.mListener = mListener;
    }
}
