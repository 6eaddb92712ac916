/*
 * Collects the caller's permission names, then request maps each through systemPermissions and
 * keeps those not yet granted. With nothing left to ask it reports every name as granted at once.
 * Otherwise it adds a headless PermissionFragment carrying the names, the runtime list and the
 * callback, which asks the system when attached. When the answer comes, the fragment checks grants
 * again per caller name, removes itself and calls the callback.
 */
package com.elvaza.framelibrary.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests: {@code Permissions.with(activity).permission(...).request(callback)}.
 * Permission names are the caller's; on newer systems they are mapped to what grants that access
 * there (storage reading becomes the media permissions from API 33, storage writing needs nothing
 * from API 30, installing packages is not a runtime permission).
 */
public final class Permissions {

    private final Activity mActivity;
    /**
     * Caller names in the order given; repeats are kept, so a name passed twice is reported twice.
     */
    private final List<String> mPermissions = new ArrayList<>();

    private Permissions(Activity activity) {
        mActivity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        // Permissions to ask the system for, each once: on API 33 READ_EXTERNAL_STORAGE adds both
        // media permissions, and a later name mapping to one of them adds nothing.
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            for (String p : systemPermissions(permission)) {
                if (!isGranted(mActivity, p) && !runtime.contains(p)) {
                    runtime.add(p);
                }
            }
        }
        // Nothing to ask, for instance when only WRITE_EXTERNAL_STORAGE was given on API 30 or
        // later, or all is already granted; the callback then runs synchronously with isAll true.
        if (runtime.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mRequested = new ArrayList<>(mPermissions);
        fragment.mRuntime = runtime.toArray(new String[0]);
        fragment.mCallback = callback;
        // commitAllowingStateLoss does not throw when the activity has already saved its state;
        // onAttach of the fragment starts the system request.
        mActivity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * True only when every mapped system permission is granted; a name that maps to nothing counts
     * as granted, and no names at all gives true.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            for (String p : systemPermissions(permission)) {
                if (!isGranted(context, p)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The runtime permissions that give, on this system, the access the caller's permission
     * stands for.
     */
    private static List<String> systemPermissions(String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30)) {
            return Collections.emptyList();
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 33) {
            return Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return Collections.singletonList(permission);
    }

    /**
     * Invisible fragment that asks the system and reports back to the callback once.
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5EED;

        List<String> mRequested;
        String[] mRuntime;
        OnPermission mCallback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mCallback == null) {
                // Recreated by the system without a pending request.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mRuntime, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Another request code, or a second delivery after the callback was cleared below, is
            // ignored.
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            // Grants are read again from the system, not from grantResults, per caller name: a
            // name counts as granted only when all its mapped permissions are, so
            // READ_EXTERNAL_STORAGE on API 33 with images allowed but video refused is denied.
            for (String permission : mRequested) {
                boolean ok = true;
                for (String p : systemPermissions(permission)) {
                    if (!isGranted(activity, p)) {
                        ok = false;
                        // A refused permission with no rationale to show is taken as "don't ask
                        // again"; one such permission makes quick true for the whole denied list.
                        if (!activity.shouldShowRequestPermissionRationale(p)) {
                            quick = true;
                        }
                    }
                }
                (ok ? granted : denied).add(permission);
            }
            // The callback is cleared and the fragment removed before reporting, so the result is
            // delivered once.
            OnPermission callback = mCallback;
            mCallback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A mixed result calls both: hasPermission with isAll false, then noPermission.
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, quick);
            }
        }
    }
}
