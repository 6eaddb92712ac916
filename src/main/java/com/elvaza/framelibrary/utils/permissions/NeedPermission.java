/*
 * Gives a new array on each call with the camera, audio and storage permission names, which
 * Permissions maps to what the running system grants.
 */
package com.elvaza.framelibrary.utils.permissions;

import android.Manifest;
import android.content.Context;

/**
 * Permissions for taking and picking photos and videos.
 */
public class NeedPermission {

    public static String[] getNeedPermissions(Context context) {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
