package com.ixlavio.scolarit.coba.callbacks;

/**
 * Generic callback
 *
 */
public interface GenericCallback {

    /**
     * When the operation is done with success
     */
    void onSuccess();

    /**
     * Operation error
     */
    void onError();
}
