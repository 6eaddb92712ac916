package com.elvaza.framelibrary.base;

import android.app.Application;

/**
 * Application base that keeps the running instance for code without a Context of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Null until {@link #onCreate()} has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here; code that runs before Application.onCreate sees null.
        instance = this;
    }
}
