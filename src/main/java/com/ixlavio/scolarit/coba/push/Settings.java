/*
 * Reads five boolean notification switches from the default SharedPreferences, each counting as
 * enabled when it has never been stored. It can report whether any switch is on, or pack all five
 * into an int with one bit per switch. Its keys and bit layout are separate from the category mask
 * in PushHelper.
 */
package com.ixlavio.scolarit.coba.push;

import android.content.Context;
import android.preference.PreferenceManager;

public class Settings {
    /**
     * Bit positions 0 to 4, one per preference key below.
     */
    private static final int BIT_NOTIFICATION_1 = 0;
    private static final int BIT_NOTIFICATION_2 = 1;
    private static final int BIT_NOTIFICATION_3 = 2;
    private static final int BIT_NOTIFICATION_4 = 3;
    private static final int BIT_NOTIFICATION_5 = 4;

    /**
     * A boolean stored under each of these keys in the default SharedPreferences controls the
     * matching bit.
     */
    public static final String PREF_NOTIFICATION_1 = "pref_notification_1";
    public static final String PREF_NOTIFICATION_2 = "pref_notification_2";
    public static final String PREF_NOTIFICATION_3 = "pref_notification_3";
    public static final String PREF_NOTIFICATION_4 = "pref_notification_4";
    public static final String PREF_NOTIFICATION_5 = "pref_notification_5";

    public static boolean hasNotification(Context context) {
        // Stops at the first enabled switch; with nothing stored it returns true, because every
        // switch defaults to on.
        return hasNotification1(context) || hasNotification2(context) || hasNotification3(context) || hasNotification4(context) || hasNotification5(context);
    }

    public static int getNotificationValue(Context context) {
        // With all switches on the result is 31; with only pref_notification_2 off it is 31 - 2 =
        // 29.
        int sum = 0x000000;
        sum |= hasNotification1(context) ? 1 << BIT_NOTIFICATION_1 : 0 << BIT_NOTIFICATION_1;
        sum |= hasNotification2(context) ? 1 << BIT_NOTIFICATION_2 : 0 << BIT_NOTIFICATION_2;
        sum |= hasNotification3(context) ? 1 << BIT_NOTIFICATION_3 : 0 << BIT_NOTIFICATION_3;
        sum |= hasNotification4(context) ? 1 << BIT_NOTIFICATION_4 : 0 << BIT_NOTIFICATION_4;
        sum |= hasNotification5(context) ? 1 << BIT_NOTIFICATION_5 : 0 << BIT_NOTIFICATION_5;

        return sum;
    }

    private static boolean hasNotification1(Context context) {
        return readSetting(context, PREF_NOTIFICATION_1);
    }

    private static boolean hasNotification2(Context context) {
        return readSetting(context, PREF_NOTIFICATION_2);
    }

    private static boolean hasNotification3(Context context) {
        return readSetting(context, PREF_NOTIFICATION_3);
    }

    private static boolean hasNotification4(Context context) {
        return readSetting(context, PREF_NOTIFICATION_4);
    }

    private static boolean hasNotification5(Context context) {
        return readSetting(context, PREF_NOTIFICATION_5);
    }

    private static boolean readSetting(Context context, String name) {
        // The default of true applies only when the key has never been stored, so an explicit
        // false is the only way to turn a switch off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, true);
    }
}
