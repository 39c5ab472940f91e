package com.ixlavio.scolarit.coba.base;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;

import io.fabric.sdk.android.Fabric;

/**
 * Sets up, before any activity is built, what the rest of the code takes for granted: the
 * application context, Prefs on the default shared preferences, and Crashlytics.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    /**
     * Created on first use and kept for the life of the process.
     */
    private Tracker mTracker;

    /**
     * Kept from here rather than onCreate, since receivers from the manifest may be built before
     * onCreate and they reach LangUtils at construction.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The default file, so the settings screen's preferences are read through Prefs too.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        Fabric.with(this, new Crashlytics());
    }

    public static Context getAppContext() {
        return sContext;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
