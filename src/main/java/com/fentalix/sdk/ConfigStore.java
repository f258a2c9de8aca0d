/*
 * Serializes any value with Gson into the SDK's preferences, written asynchronously by apply; a
 * null value is stored as the text null.
 */
package com.fentalix.sdk;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps a value as JSON under its key in the SDK's preferences.
 */
public class ConfigStore {

	public static void save(Context context, String key, Object value) {
		SharedPrefs.get(context).edit().putString(key, new Gson().toJson(value)).apply();
	}
}
