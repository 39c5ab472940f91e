/*
 * Turns an incoming GCM push bundle into a local notification, handling only bundles that carry a
 * "message" key. It reads an optional title, a category and two extra strings, each with a
 * default. It maps the numeric category onto a Notification.CATEGORY and asks NotificationHelper
 * for the intent the notification should open. Bundles without a message are only logged.
 */
package com.ixlavio.scolarit.coba.push;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.NotificationsActivity;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NotificationHelper;

import org.apache.commons.lang3.StringEscapeUtils;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    protected DatabaseManager mDatabaseManager = DatabaseManager.getInstance();

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     * For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logg.d(TAG, "push received " + data);

        if (data != null && data.containsKey("message")) {
            // The text is unescaped from Java escape sequences, so a backslash followed by n in
            // the payload becomes a real newline in the notification.
            final String message = StringEscapeUtils.unescapeJava(data.getString("message"));
            // Without a title, the app name from the string resources is shown.
            String title = (data.containsKey("title")) ? data.getString("title") : LangUtils.getInstance().getString(R.string.app_name);
            // A missing category becomes "-1", which later resolves to the MESSAGE default unless
            // some CATEGORY has id -1.
            String category = (data.containsKey("category")) ? data.getString("category") : "-1";
            String extra1  = (data.containsKey("extra_1")) ? data.getString("extra_1") : "";
            String extra2  = (data.containsKey("extra_2")) ? data.getString("extra_2") : "";
            int cat;
            try {
                cat = Integer.parseInt(category);
            } catch(Exception e) {
                // Non-numeric input such as "abc" is treated like a missing category rather than
                // dropping the push.
                cat = -1;
                e.printStackTrace();
            }

            // Get category else "message" category by default
            Notification.CATEGORY categoryType = Notification.CATEGORY.MESSAGE;
            // Linear scan of the enum in which the first matching id wins; with no match,
            // categoryType keeps MESSAGE.
            for (Notification.CATEGORY type : Notification.CATEGORY.values()) {
                if (type.getId() == cat) {
                    categoryType = type;
                    break;
                }
            }
            Intent intent = NotificationHelper.getNotificationIntent(categoryType, extra1, extra2);
            // When the helper has no target for this category and these extras, tapping the
            // notification opens NotificationsActivity instead.
            if (intent == null) {
                intent = new Intent(BaseApplication.getAppContext(), NotificationsActivity.class);
            }

            NotificationHelper.trigger(getApplicationContext(), title, message, intent);
        } else {
            Logg.d(TAG, "Incorrect push received");
        }
    }
}
