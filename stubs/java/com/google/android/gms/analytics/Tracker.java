// Stand-in for Google Analytics' Tracker (play-services-analytics is not served): accepts hits and logs them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&cd", mScreenName);
        Log.d("Tracker", mTrackingId + " " + hit);
    }
}
