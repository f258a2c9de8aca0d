/*
 * Stored settings: static getters and setters over the default SharedPreferences, each under a
 * fixed key, with a fallback value when nothing has been saved yet. Music tags are kept as a
 * category number plus the raw JSON of the answer.
 */
package com.obsavel.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings.
 */
public class SettingsCache {

    /**
     * Every accessor goes through this one file, so the keys here must not collide with other
     * users of the default preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Set when a badge notification is shown on the launcher icon. */
    public static boolean isBadgeNotified(Context context) {
        return prefs(context).getBoolean("badge_notified", false);
    }

    public static void setBadgeNotified(Context context, boolean notified) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later read in the same process already sees the new value.
        prefs(context).edit().putBoolean("badge_notified", notified).apply();
    }

    /** The category whose music tags are cached; 0 when none is. */
    public static int getMusicTagCategory(Context context) {
        // Returns 0 until a category has been saved, for example on the first run.
        return prefs(context).getInt("music_tag_category", 0);
    }

    public static void setMusicTagCategory(Context context, int category) {
        prefs(context).edit().putInt("music_tag_category", category).apply();
    }

    /** The cached music tag answer; "" when none is. */
    public static String getMusicTagJson(Context context) {
        // Callers must treat "" as no cache before they parse the value.
        return prefs(context).getString("music_tag_json", "");
    }

    public static void saveMusicTagJson(Context context, String json) {
        prefs(context).edit().putString("music_tag_json", json).apply();
    }
}
