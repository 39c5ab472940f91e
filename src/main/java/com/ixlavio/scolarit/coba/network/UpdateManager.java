/*
 * Throttles data refreshes per feature by reading last-refresh timestamps from preferences under
 * keys built as "PREF_LAST_REFRESH", then the FEATURE name, then any option strings.
 * allowToStartUpdate compares that stored time with a minimum age: 24 hours for TRANSLATIONS, INFO
 * and USER, and 30 minutes for every other feature. setNotUpdated and resetAll remove matching
 * keys, which makes the next check pass. This class only reads and removes these keys.
 */
package com.ixlavio.scolarit.coba.network;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.util.Iterator;
import java.util.Map;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getName();

    /**
     * Constant names are part of the preference keys, so renaming a constant makes earlier stored
     * timestamps unreachable.
     */
    public enum FEATURE {
        USER,
        AGENDA,
        SESSION,
        CANCELED_SESSION,
        SEMESTER,
        SCHEDULE,
        SCHEDULE_TIMES,
        EVALUATION,
        INBOX_FOLDER,
        INBOX_MESSAGE,
        INBOX_MESSAGE_LIST,
        INBOX_RECEIVER_STUDENT,
        INBOX_RECEIVER_OTHER,
        INBOX_RECEIVER_DEPARTMENT,
        INBOX_RECEIVER_PARENT,
        TRANSLATIONS,
        URL,
        INFO, NOTIFICATIONS,
        STUDENT_LIST,
        DEPARTMENT,
        STUDENT_ABSENCE,
        FOLLOW_UP,
        FOLLOW_UP_TEMPLATE,
        ADD_ABSENCE
    }

    /**
     * Synchronized on the class, so concurrent checks do not interleave. A missing key reads as
     * -1, and since now is always greater than -1 plus the age, a first check is allowed. Example
     * with the 30-minute default: a refresh stored at T is refused until T+1,800,000 ms and
     * allowed from T+1,800,001, because the test is a strict greater-than. reLoad=true skips the
     * age test.
     */
    public static synchronized boolean allowToStartUpdate(FEATURE feature, boolean reLoad, String... options) {
        long lastRefresh = getLastRefresh(feature, options);
        Logg.d(TAG, "startUpdate for " + feature.name() + " force=" + reLoad + " lastRefresh=" + lastRefresh + " now=" + System.currentTimeMillis());

        long minReloadAge;
        switch (feature) {
            case TRANSLATIONS:
            case INFO:
            case USER:
                minReloadAge = 24 * 60 * 60 * 1000; // 24 hours
                break;
            default:
                minReloadAge = 30 * 60 * 1000; // 30 minutes
                break;
        }

        boolean res;
        if (reLoad || System.currentTimeMillis() > lastRefresh + minReloadAge) {
            Logg.i(TAG, "startUpdate allowed for " + feature.name());
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Matches by prefix, so every option variant of the feature is cleared. A feature whose name
     * begins with another feature's name is cleared too: SCHEDULE also removes SCHEDULE_TIMES
     * keys, and FOLLOW_UP also removes FOLLOW_UP_TEMPLATE keys.
     */
    public static void setNotUpdated(FEATURE feature) {
        Map<String, ?> map = Prefs.getAll();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (key.startsWith("PREF_LAST_REFRESH")) {
                if (key.startsWith("PREF_LAST_REFRESH" + feature.name())) {
                    Prefs.remove(key);
                    Logg.i(TAG, "setNotUpdated key=" + key);
                }
            }
        }
    }

    /**
     * Options are joined with no separator, so ("ab","c") and ("a","bc") share one key. For
     * example, AGENDA with "x" and "y" reads "PREF_LAST_REFRESHAGENDAxy". A null array gives the
     * bare feature key.
     */
    public static long getLastRefresh(FEATURE feature, String[] options) {
        StringBuilder sb = new StringBuilder();
        if (options != null) {
            for (String option : options) {
                sb.append(option);
            }
        }
        String key = "PREF_LAST_REFRESH" + feature.name() + sb.toString();
        long val = Prefs.getLong(key, -1);
        Logg.d(TAG, "getLastRefresh key =" + "PREF_LAST_REFRESH" + feature.name() + sb.toString() + " val = " + val);
        return val;
    }

    /**
     * Clears the timestamps of every feature except URL and TRANSLATIONS, so those two stay
     * throttled. No other feature name is a prefix of either of those names, so their keys never
     * match.
     */
    public static void resetAll() {
        Map<String, ?> map = Prefs.getAll();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (key.startsWith("PREF_LAST_REFRESH")) {
                for (UpdateManager.FEATURE s : UpdateManager.FEATURE.values()) {
                    if (s != UpdateManager.FEATURE.URL && s != UpdateManager.FEATURE.TRANSLATIONS) {
                        if (key.startsWith("PREF_LAST_REFRESH" + s.name())) {
                            Prefs.remove(key);
                            Logg.i(TAG, "remove key=" + key);
                            // Stops at the first matching feature, so each key is removed only
                            // once.
                            break;
                        }
                    }
                }
            }
        }
    }
}
