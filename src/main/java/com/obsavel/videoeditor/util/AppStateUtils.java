package com.obsavel.videoeditor.util;

/**
 * When the app was last in front.
 */
public class AppStateUtils {

    /**
     * Holds the time in milliseconds; 0 until refresh is first called.
     */
    private static long lastActiveTime = 0;

    public static void refresh() {
        lastActiveTime = System.currentTimeMillis();
    }
}
