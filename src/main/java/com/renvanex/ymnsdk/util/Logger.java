/*
 * Sends info and debug lines to the Android log under the one fixed tag, so a single logcat filter
 * shows every plugin.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

/**
 * Writes the plugins' log lines under one tag.
 */
public class Logger {

    private static final String TAG = "YmnSdk";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
