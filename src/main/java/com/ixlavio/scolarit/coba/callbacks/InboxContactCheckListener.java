package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.InboxReceiver;

/**
 * Callback item check to select a contact
 *
 */
public interface InboxContactCheckListener {

    /**
     * Called when the check change
     *
     * @param receiver the InboxReceiver of the contact
     * @param checked IS contact checked ?
     */
    void onCheck(InboxReceiver receiver, boolean checked);
}
