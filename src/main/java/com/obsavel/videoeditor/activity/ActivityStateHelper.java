/*
 * Counts open screens so that each session is sent to analytics exactly once at its start and once
 * at its end. The start and finish calls must be paired per screen; both methods are synchronized
 * on the class.
 */
package com.obsavel.videoeditor.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Session analytics: a session starts with the first screen and ends when the last one finishes,
 * or when a screen finishes the app.
 */
public class ActivityStateHelper {

    private static int openScreens = 0;

    public static synchronized void onActivityStart(Activity activity) {
        // The post-increment compares the old count: going from 0 to 1 sends the start event, and
        // going from 1 to 2 sends nothing.
        if (openScreens++ == 0) {
            MobclickAgent.onEvent(activity, "APP_SESSION_START");
        }
    }

    public static synchronized void onActivityFinish(Activity activity, boolean exitApp) {
        // exitApp drops the count straight to 0, for example from 3, and ends the session.
        // Otherwise Math.max keeps an extra finish call from taking the count below 0.
        openScreens = exitApp ? 0 : Math.max(openScreens - 1, 0);
        if (openScreens == 0) {
            MobclickAgent.onEvent(activity, "APP_SESSION_END");
        }
    }
}
