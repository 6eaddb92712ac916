/*
 * Reads this app's version name and code from the PackageManager, and the device's ANDROID_ID
 * through the application instance.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elvaza.framelibrary.base.BaseApplication;

/**
 * Version of this app and the device id.
 */
public class PackageUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the caller's own package; the exception is rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceID() {
        // Reads BaseApplication's instance, so that class's onCreate must have run first.
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
