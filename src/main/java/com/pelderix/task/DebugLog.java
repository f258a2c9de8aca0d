/*
 * Static logcat helpers that write debug lines under a fixed tag or a caller's tag, and error
 * lines with a throwable; a null message prints as "null".
 */
package com.pelderix.task;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
