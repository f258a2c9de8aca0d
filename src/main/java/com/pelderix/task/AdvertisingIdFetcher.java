package com.pelderix.task;

import android.util.Log;

public class AdvertisingIdFetcher {

    private static final String TAG = "AdvertisingIdFetcher";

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
