/*
 * Writes SDK messages to Android's log under the fixed tag FYSDK at debug, info or error level.
 * String.valueOf turns a null message into the text "null" instead of failing.
 */
package com.brivania.core.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class FYLog {

    private static final String TAG = "FYSDK";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
