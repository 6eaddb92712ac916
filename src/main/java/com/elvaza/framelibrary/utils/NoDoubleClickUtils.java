package com.elvaza.framelibrary.utils;

import android.os.SystemClock;

/**
 * Filters repeated taps: one accepted click per interval, app-wide.
 */
public class NoDoubleClickUtils {

    private static final long INTERVAL = 500;
    /**
     * Starting at -INTERVAL accepts the very first click even right after boot.
     */
    private static long lastClickTime = -INTERVAL;

    /**
     * True when the last accepted click was less than 500 ms ago; the caller then ignores this
     * one.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps leave lastClickTime as it is: taps at 0, 300 and 600 ms are accepted,
        // rejected and accepted.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
