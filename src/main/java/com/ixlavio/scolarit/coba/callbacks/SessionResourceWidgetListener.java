package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.SessionResource;

/**
 * Listener for SessionResource item events
 *
 */
public interface SessionResourceWidgetListener {

    /**
     * Open the document for this instance
     *
     * @param sessionResource the instance
     */
    void onOpen(SessionResource sessionResource);

    /**
     * Send mail to the contact
     *
     * @param sessionResource the instance
     */
    void onSendMail(SessionResource sessionResource);
}
