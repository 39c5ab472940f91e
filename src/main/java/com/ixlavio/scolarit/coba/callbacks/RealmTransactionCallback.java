package com.ixlavio.scolarit.coba.callbacks;

/**
 * Callback during transaction
 *
 */
public interface RealmTransactionCallback {
    /**
     * Called once a transaction has begun, before it is committed.
     */
    void onTransactionBegin();
}
