/*
 * Static logcat helpers at debug and error level under one fixed tag; a null message prints as
 * "null".
 */
package com.video.maker.master;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "CameraBanner";

    public static void LogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
