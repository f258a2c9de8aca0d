/*
 * Keeps a process-wide list of activities in creation order. Callers add each activity when it is
 * created and remove it when it is destroyed; all three methods lock on the single instance.
 */
package com.obsavel.videoeditor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live screens, oldest first.
 */
public class AppActivityTracker {

    private static final AppActivityTracker instance = new AppActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityTracker getInstance() {
        return instance;
    }

    public synchronized void onActivityCreated(Activity activity) {
        activities.add(activity);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can iterate it while activities are added or removed at the
        // same time.
        return new ArrayList<>(activities);
    }
}
