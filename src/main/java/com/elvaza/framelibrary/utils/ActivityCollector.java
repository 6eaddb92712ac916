package com.elvaza.framelibrary.utils;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the live activities, fed by the base activity's onCreate/onDestroy. Read from
 * network threads too, hence the copy-on-write list.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created live activity of that class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        Activity found = null;
        for (Activity activity : activities) {
            // Exact class match; subclasses are not found. Later entries replace earlier ones, so
            // the newest wins.
            if (activity.getClass().equals(cls)) {
                found = activity;
            }
        }
        return found;
    }

    /**
     * Leaves the app by finishing every live activity.
     */
    public static void appExit() {
        // Iterates a snapshot, so removeActivity calls made while finishing do not disturb the
        // loop.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Entries are dropped now, without waiting for each onDestroy.
        activities.clear();
    }
}
