/*
 * Fills one inbox list row from an InboxMessage: date, preview text, subject, a name, and icons
 * for urgency, read state and attachments. The folder decides which name appears and how the row
 * looks. Sent and draft messages show their recipients and take the read look, drafts are set in
 * italics, and only unread received messages get the tinted unread icon and a dark name. Apart
 * from mBackgroundLayout, which bind leaves untouched, every bound view is set on each call.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class MessageWidget extends GenericWidgetView<InboxMessage> {

    @Bind(R.id.date)
    TextView mDateText;
    @Bind(R.id.subject)
    TextView mSubjectText;
    @Bind(R.id.message)
    TextView mMessageText;
    @Bind(R.id.username)
    TextView mUsernameText;
    @Bind(R.id.warning_image)
    ImageView mWarningImage;
    @Bind(R.id.read_state_image)
    ImageView mStateImage;
    @Bind(R.id.attachment_image)
    ImageView mAttachmentImage;
    @Bind(R.id.background)
    ViewGroup mBackgroundLayout;

    public MessageWidget(Context context) {
        super(context);
        init();
    }

    public MessageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because the bind looks up views inside
     * that layout.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_message, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(InboxMessage message) {
        mDateText.setText(DateUtils.formatDateInboxFormat(message.getDate()));
        mMessageText.setText(message.getMessageBrut());
        mSubjectText.setText(message.getSubject());
        // Sent and draft messages show their first recipient instead of the sender
        if (message.getInboxFolder().getId() == Constants.INBOX_FOLDER.SENT.getId() || message.getInboxFolder().getId() == Constants.INBOX_FOLDER.DRAFT.getId()) {
            StringBuilder recipientText = new StringBuilder();
            // With no recipients the name is emptied, so a recycled row keeps no earlier name.
            int recipientNumber = message.getInboxRecipientToList().size();
            if (recipientNumber > 0) {
                recipientText.append(message.getInboxRecipientToList().get(0).getName());

                if (recipientNumber > 1) {
                    // For example, three recipients give the first recipient's name followed by "
                    // +2", while a single recipient gives the name alone.
                    recipientText.append(" +").append(recipientNumber - 1);
                }
            }
            mUsernameText.setText(recipientText.toString());
        } else {
            mUsernameText.setText(message.getSenderName());
        }
        // Urgency uses GONE rather than INVISIBLE, so a non-urgent row frees the icon's space.
        mWarningImage.setVisibility(message.isUrgent() ? VISIBLE : GONE);

        boolean isDraft = message.getInboxFolder().getId() == Constants.INBOX_FOLDER.DRAFT.getId();
        boolean isSent = message.getInboxFolder().getId() == Constants.INBOX_FOLDER.SENT.getId();

        // Read messages are grey with the read icon. Sent and draft messages always take the read
        // look, so a recycled row keeps no earlier icon or colour.
        if (message.isRead() || isDraft || isSent) {
            mStateImage.setImageResource(R.drawable.ic_mail_read);
            mUsernameText.setTextColor(getResources().getColor(R.color.light_grey));
        } else if (!message.isRead() && !isDraft && !isSent) {
            // The unread icon is recoloured with colorPrimary through ImageUtils, while the read
            // icon is used as stored.
            mStateImage.setImageDrawable(ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_mail_unread, getResources().getColor(R.color.colorPrimary)));
            mUsernameText.setTextColor(getResources().getColor(R.color.dark_grey));
        }

        // Visibility is set in both branches, so a reused row never keeps an attachment icon from
        // its previous message.
        if (!message.getInboxAttachmentList().isEmpty()) {
            mAttachmentImage.setVisibility(VISIBLE);
            mAttachmentImage.setImageDrawable(ImageUtils.changeDrawableColor(getContext(), R.drawable.ic_attachment, getResources().getColor(R.color.colorPrimary)));
        } else {
            mAttachmentImage.setVisibility(GONE);
        }

        // With a null typeface, Android uses the default family in the given style. Drafts get
        // italics on the message, name and subject, and all other messages get normal text.
        mMessageText.setTypeface(null, isDraft ? Typeface.ITALIC : Typeface.NORMAL);
        mUsernameText.setTypeface(null, isDraft ? Typeface.ITALIC : Typeface.NORMAL);
        mSubjectText.setTypeface(null, isDraft ? Typeface.ITALIC : Typeface.NORMAL);
    }
}
