package com.ixlavio.scolarit.coba.events;

/**
 * Event when we change the selected user
 *
 */
public class SelectedUserChanged {

    private String selectedUserKey;

    /**
     * Carries the key of the newly selected user to subscribers.
     */
    public SelectedUserChanged(String selectedUserKey) {
        this.selectedUserKey = selectedUserKey;
    }

    public String getSelectedUserKey() {
        return selectedUserKey;
    }
}
