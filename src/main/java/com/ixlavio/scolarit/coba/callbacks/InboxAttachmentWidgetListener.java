package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.InboxAttachment;

/**
 * Callback for InboxAttachmentWidget
 *
 */
public interface InboxAttachmentWidgetListener {

    /**
     * Delete the attachment
     *
     * @param inboxAttachment the attachment
     */
    void onDeleteClick(InboxAttachment inboxAttachment);
}
