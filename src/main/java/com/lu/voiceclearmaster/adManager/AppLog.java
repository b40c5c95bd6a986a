/*
 * Writes debug and info messages to the Android log under one shared tag.
 */
package com.lu.voiceclearmaster.adManager;

import android.util.Log;

public class AppLog {
    private static final String TAG = "qinghui";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
