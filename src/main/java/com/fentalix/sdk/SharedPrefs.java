/*
 * Reads typed values from one preferences file, named by NAME, which ConfigStore also writes
 * through get.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. Each read gives the default when the key is unset.
 */
public class SharedPrefs {

	static final String NAME = "fentalix_sdk";

	static SharedPreferences get(Context context) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}
}
