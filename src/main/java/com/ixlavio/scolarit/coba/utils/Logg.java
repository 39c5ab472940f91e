package com.ixlavio.scolarit.coba.utils;

import android.util.Log;

/**
 * Log wrapper: debug and info lines are written only when Constants.DEBUG is on, warnings and
 * errors always.
 */
public class Logg {

    public static void d(String tag, String msg) {
        if (Constants.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
