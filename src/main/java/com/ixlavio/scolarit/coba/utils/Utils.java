/*
 * Static helpers for checking the install source, sending analytics events and reading the
 * account's type and software from preferences. The two preference readers turn stored codes into
 * the USER_TYPE and USER_SOFTWARE enums, with fixed defaults when a code is missing or
 * unrecognised.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.base.BaseApplication;

public class Utils {

    /**
     * Compares the installer package name from PackageManager with the Play Store package. Any
     * other installer, no installer at all or a failed lookup returns false.
     */
    public static boolean installedFromPlayStore(final Context context) {
        boolean installedByGooglePlay = false;

        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            String installerPackage = packageManager.getInstallerPackageName(applicationInfo.packageName);
            if ("com.android.vending".equals(installerPackage)) {
                installedByGooglePlay = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installedByGooglePlay;
    }

    public static void sendAnalyticsEvent(final Activity activity,
                                          @StringRes int categoryId,
                                          @StringRes int actionId,
                                          final String label) {
        // The cast requires the app's Application class to be a BaseApplication, which supplies
        // the analytics Tracker. Category and action are string resources resolved through the
        // activity, while the label is sent as given.
        final BaseApplication application = (BaseApplication) activity.getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(activity.getString(categoryId))
                .setAction(activity.getString(actionId))
                .setLabel(label)
                .build());
    }

    public static USER_TYPE getUserType() {

        String prefUserType = Prefs.getString("PREF_USER_TYPE", "ELE");
        // "ENS" maps to TEACHER and "RSP" maps to PARENT. A missing preference, which defaults to
        // "ELE", or any other code maps to STUDENT.
        return "ENS".equals(prefUserType) ? USER_TYPE.TEACHER : "RSP".equals(prefUserType) ? USER_TYPE.PARENT : USER_TYPE.STUDENT;
    }

    public static USER_SOFTWARE getUserSoftware() {

        String prefUserSoftware = Prefs.getString("PREF_USER_SOFTWARE", "COL");
        // Only an exact "COL" maps to COL, and a missing preference also defaults to "COL". Any
        // other stored value maps to PED.
        return "COL".equals(prefUserSoftware) ? USER_SOFTWARE.COL : USER_SOFTWARE.PED;
    }

    public enum USER_TYPE {
        STUDENT,
        TEACHER,
        PARENT
    }

    public enum USER_SOFTWARE {
        COL,
        PED
    }
}
