// Stands in for MNUpdateAPK's InstallUtils (com.maning.updatelibrary), which no registry serves: downloads
// the file with okhttp3 and reports start, progress, completion and failure on the main thread. The
// install permission and installing are the system's job: the check asks the package manager, the
// setting opens the system page, and installing hands the file to the system installer (ACTION_VIEW
// through the app's FileProvider, authority <package>.fileprovider) and reports success once it started.
package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallUtils {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context;
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final File file = apkPath != null ? new File(apkPath) : new File(context.getExternalCacheDir(), "update.apk");
        notifyCallBack(c -> c.onStart());
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyCallBack(c -> c.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, response code: " + response.code());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    final long total = body.contentLength();
                    long current = 0;
                    long lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            long percent = total > 0 ? current * 100 / total : current;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final long loaded = current;
                                notifyCallBack(c -> c.onLoading(total, loaded));
                            }
                        }
                    }
                    notifyCallBack(c -> c.onComplete(file.getPath()));
                } catch (IOException e) {
                    notifyCallBack(c -> c.onFail(e));
                }
            }
        });
    }

    private void notifyCallBack(final Notice notice) {
        mainHandler.post(() -> {
            if (callBack != null) {
                notice.send(callBack);
            }
        });
    }

    private interface Notice {
        void send(DownloadCallBack callBack);
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            callBack.onDenied();
        } else {
            callBack.onGranted();
        }
    }

    /** Opens the system page for installing unknown apps and reports the permission when the user comes back. */
    public static void openInstallPermissionSetting(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        SettingFragment fragment = new SettingFragment();
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, SettingFragment.TAG).commitAllowingStateLoss();
    }

    public static void installAPK(Activity activity, String apkPath, InstallCallBack callBack) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }

    /** A view-less fragment that starts the setting page for its result. */
    public static class SettingFragment extends Fragment {
        static final String TAG = "InstallUtils.SettingFragment";
        private static final int REQUEST_CODE = 1;
        InstallPermissionCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Activity activity = getActivity();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack != null) {
                checkInstallPermission(activity, callBack);
            }
        }
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
