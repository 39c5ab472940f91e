package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.FollowUp;

/**
 * Callback for FollowUpWidget
 *
 */
public interface FollowUpWidgetListener {

    /**
     * Delete the FollowUp
     *
     * @param followUp the FollowUp
     */
    void onDeleteClick(FollowUp followUp);
}
