/*
 * Posts system notifications and maps notification categories to the screens they open. trigger
 * builds an auto-cancelling notification with sound, vibration and lights, wraps the given intent
 * in a one-shot PendingIntent and posts it under a new id. getNotificationIntent turns a category
 * and two extra strings into an intent for MainActivity naming the fragment to open, an intent for
 * NotificationsActivity, or null. openNotification starts that intent when there is one.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.MainActivity;
import com.ixlavio.scolarit.coba.activity.NotificationsActivity;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.model.Notification.CATEGORY;

/**
 * This class is the base class for handling the display and navigation in
 * notifications.
 */
public class NotificationHelper {

	/**
	 * Incremented on each post so that notifications do not replace one another; it starts again
	 * at 0 in each new process.
	 */
	public static int notificationId = 0;
	private static final String TAG = NotificationHelper.class.getName();

	public static void trigger(Context context, String title, String message, Intent dataIntent) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
		// Accent color is applied from API 21 on.
		if (Build.VERSION.SDK_INT >= 21) {
			mBuilder.setColor(Color.WHITE);
		}

		dataIntent.putExtra("EXTRA_NOTIFICATION_FROM_TOOLBAR", true);
		// PendingIntent matching ignores extras, so a unique action keeps each intent distinct
		// under the shared request code 0 and stops an earlier pending intent from being reused
		// with stale extras.
		dataIntent.setAction(Long.toString(System.currentTimeMillis()));
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				0,
				dataIntent,
				PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingIntent);

		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.build();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Posts with the current value and then increments it, so the log shows the next id: after
		// posting id 0 it logs 1.
		mNotifyMgr.notify(notificationId++, notification);

		Logg.d(TAG, "notificationId=" + notificationId);
	}

	public static void openNotification(Context context, CATEGORY category, String extraData1, String extraData2) {
		Intent intent = getNotificationIntent(context, category, extraData1, extraData2);
		// A null intent, as for MESSAGE_COLLEGE or SESSION_MOVED, means nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Overload for callers without a context; it uses the application context.
	 */
	public static Intent getNotificationIntent(CATEGORY category, String extraData1, String extraData2) {
		Context context = BaseApplication.getAppContext();
		return getNotificationIntent(context, category, extraData1, extraData2);
	}

	public static Intent getNotificationIntent(Context context, CATEGORY category, String extraData1, String extraData2) {

		Logg.d(TAG, "getNotificationIntent extraData1=" + extraData1 + " extraData2=" + extraData2);
		// Kept only for categories the switch does not list.
		Intent intent = new Intent(context, NotificationsActivity.class);

		// Listed categories with a screen get MainActivity with their own id as
		// EXTRA_OPEN_FRAGMENT, while MESSAGE_COLLEGE and SESSION_MOVED yield null.
		switch (category) {
			case MESSAGE:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.MESSAGE.getId());
				break;

			case MESSAGE_COLLEGE:
				intent = null;
				break;

			case DOCUMENT:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.DOCUMENT.getId());
				break;

			case RESOURCE:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.RESOURCE.getId());
				break;

			case EVALUATION_RESULTS:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.EVALUATION_RESULTS.getId());
				break;

			case CANCELED_SESSION:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.CANCELED_SESSION.getId());
				break;

			case SESSION_MOVED:
				intent = null;
				break;

			case ABSENCE:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.ABSENCE.getId());
				break;

			case FOLLOW_UP:
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("EXTRA_OPEN_FRAGMENT", CATEGORY.FOLLOW_UP.getId());
				break;

			default:
				break;
		}

		// Both push extras are attached to every non-null intent, even when their values are null.
		if (intent != null) {
			intent.putExtra("EXTRA_PUSH_DATA_1", extraData1);
			intent.putExtra("EXTRA_PUSH_DATA_2", extraData2);
		}

		return intent;
	}
}
