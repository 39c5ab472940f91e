package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.network.NetworkError;

/**
 * Class used to warn the caller about Network result or error
 *
 */
public interface GenericNetworkCallback<T> {

    /**
     * Send back result to the application
     *
     * @param result the result of the call
     */
    void onNetworkResult(T result);

    /**
     * Send back error to the application
     *
     * @param networkError the error of the call
     */
    void onNetworkError(NetworkError networkError);
}
