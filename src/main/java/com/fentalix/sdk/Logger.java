/*
 * Writes to the Android log under one tag; enabled is a plain static flag, and a null message
 * prints as null.
 */
package com.fentalix.sdk;

import android.util.Log;

/**
 * The SDK's log. Debug and info lines are written only while enabled; errors always are.
 */
public class Logger {

	private static final String TAG = "AdSdk";

	public static boolean enabled = false;

	public static void debug(String msg) {
		if (enabled)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (enabled)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
