package com.obsavel.videoeditor.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The launcher badge comes from the app's notifications: clearing it cancels them.
 */
public class BadgeUtils {

    /**
     * cancelAll removes every notification this app has posted, not only the ones behind the
     * badge.
     */
    public static void clearBadge(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the NotificationManager is missing, nothing happens.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
