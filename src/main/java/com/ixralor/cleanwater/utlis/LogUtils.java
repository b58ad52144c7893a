/*
 * A single shared instance sends debug and info lines to android.util.Log, all under the tag
 * "cleanwater", so one logcat filter shows every line.
 */
package com.ixralor.cleanwater.utlis;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class LogUtils {
    private static final String TAG = "cleanwater";
    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }
}
