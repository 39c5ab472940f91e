/*
 * Runs on the IntentService worker thread: it asks InstanceID for a push token for the sender id
 * in R.string.gcm_defaultSenderId, then hands the token to the main looper, which posts it on the
 * event bus as a GetPushTokenEvent. On IOException the failure is only logged, and no event is
 * posted.
 */
package com.ixlavio.scolarit.coba.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.events.EventManager;
import com.ixlavio.scolarit.coba.events.GetPushTokenEvent;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.io.IOException;

/**
 * Gets this device's push token and posts it on the main thread as a GetPushTokenEvent.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken is a blocking call, so it belongs here on the worker thread; token is final
            // so that the Runnable below can capture it.
            final String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Logg.i(TAG, "GCM Registration Token: " + token);
            // LoginActivity's subscriber runs in the posting thread and touches the UI
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventManager.getInstance().postToBus(new GetPushTokenEvent(token));
                }
            });
        } catch (IOException e) {
            Logg.e(TAG, "Failed to get the push token " + e);
        }
    }
}
