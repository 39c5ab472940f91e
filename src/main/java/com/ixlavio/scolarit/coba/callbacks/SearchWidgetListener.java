package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.network.NetworkSearch;

/**
 * Callback for SearchWidget event
 *
 */
public interface SearchWidgetListener {

    /**
     * Open the follow up for this instance
     *
     * @param search the instance
     */
    void onShowFollowUp(NetworkSearch search);

    /**
     * Send mail to the contact
     *
     * @param search the instance
     */
    void onSendMail(NetworkSearch search);
}
