package com.ixlavio.scolarit.coba.events;

/**
 * Event when we receive a Push token
 *
 */
public class GetPushTokenEvent {

    private String mToken;

    /**
     * The token is stored as given, null included.
     */
    public GetPushTokenEvent(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
