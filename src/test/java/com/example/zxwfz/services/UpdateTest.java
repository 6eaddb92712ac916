/*
 * Drives the update flow against the in-process backend. Each test rewrites the backend's version
 * object, starts MainActivity through AppDriver and waits for the update dialog. One path is
 * followed per test: optional update through download, unknown-sources permission and install
 * intent; required update dismissed with "don't remind" and not shown on the next start; required
 * update with refused permissions; and the Settings check when nothing newer exists. The version
 * object is state shared across tests, so close() puts its code back and clears must after every
 * test.
 */
package com.example.zxwfz.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.ui.activity.setup.SetActivity;
import com.example.zxwfz.view.dialog.UpDateDialog;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.permissions.Permissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The version check at start and from Settings, the download with its progress, installing, "don't remind". */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final AppDriver app = new AppDriver();
    /**
     * publish() writes into this object, and the tests expect the app's next version check to
     * answer with those values.
     */
    private final JSONObject version = AppDriver.backend().store().object("version");
    /**
     * JUnit builds a new instance for each test method, so this holds the seeded code read before
     * that test's publish() call, for close() to restore.
     */
    private final int seedCode = version.getIntValue("code");

    @After
    public void close() {
        // must is reset to false rather than to a saved value, so every test starts from an
        // optional, seeded build.
        version.put("code", seedCode);
        version.put("must", false);
        app.close();
    }

    @Test
    public void optionalUpdateDownloadsAndInstalls() {
        // The test goes on to wait for the dialog, so 35 must read as newer than the app's build;
        // must=false gives the optional form of the dialog.
        publish(35, false);
        // Granting the media permissions first lets the sure button go straight to the download;
        // the test without this grant sees a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = app.start(null, null);
        UpDateDialog dialog = updateDialog();
        assertEquals("1.修复已知问题\n2.优化使用体验\n", ((TextView) dialog.findViewById(R.id.id_tv_dialog_content)).getText().toString());
        // The optional dialog hides both the center and cancel views, leaving only the sure
        // button; the required form shows them.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_tv_dialog_center).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_tv_dialog_cancel).getVisibility());

        AppDriver.click(dialog.findViewById(R.id.id_tv_dialog_sure));
        assertFalse(dialog.isShowing());
        // The install-permission prompt appears only after the file is written, so seeing its text
        // in the latest dialog marks the end of the download.
        AppDriver.waitUntil("downloaded", () -> AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("必须授权才能安装APK"));
        ProgressBar progress = null;
        // The prompt now sits on top, so every shown dialog is scanned; the last one holding
        // R.id.progress wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.progress) != null) progress = d.findViewById(R.id.progress);
        }
        assertEquals(100, progress.getProgress());
        File apk = new File(JGApplication.getInstance().getExternalFilesDir(""), "zxwAPK/zxwWastepaper/zxwWastepaper.apk");
        // 256 * 1024 = 262144 bytes, the full length the backend serves.
        assertEquals(256 * 1024, apk.length());

        AlertDialog ask = (AlertDialog) AppDriver.latestDialog();
        // The positive button must open the unknown-sources settings screen for a result, which
        // the next lines check.
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent setting = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        // The install permission is turned on before the result is delivered, so the activity's
        // result handling finds it granted and goes on to install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(setting, Activity.RESULT_OK, null);
        // Runs the work the result handler posted before the started intent is read.
        AppDriver.idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredUpdateNotRemindedAgain() {
        // must=true gives the required form; 36 differs from the other tests' codes.
        publish(36, true);
        app.start(null, null);
        UpDateDialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_tv_dialog_center).getVisibility());
        TextView noRemind = dialog.findViewById(R.id.id_tv_dialog_cancel);
        assertEquals("不再提醒", noRemind.getText().toString());
        AppDriver.click(noRemind);
        assertFalse(dialog.isShowing());
        // Dismissing stores the published code under "updateType"; the default of 0 only applies
        // when nothing was saved.
        assertEquals(36, (int) SPUtils.get(RuntimeEnvironment.getApplication(), "updateType", 0));

        app.close();
        // Counted before restarting, so the wait below ends on the new start's version check and
        // not on one logged by the first start.
        int checks = checks();
        app.start(null, null);
        AppDriver.waitUntil("check", () -> checks() > checks);
        // The latest dialog is still the one from the first start, so the second check showed no
        // new update dialog for code 36.
        assertSame(dialog, AppDriver.latestDialog());
    }

    @Test
    public void requiredUpdateWithoutPermissionsKeepsTheAppOpen() {
        publish(37, true);
        MainActivity main = app.start(null, null);
        // Without granted permissions, the sure button leads to a permission request, which
        // denyPermissions answers.
        AppDriver.click(updateDialog().findViewById(R.id.id_tv_dialog_sure));
        denyPermissions(main);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // Refusing permissions on a required update shows a toast but does not finish the
        // activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsSaysUpToDate() {
        MainActivity main = app.start(null, null);
        // Tab 4 holds the settings row; from there the update row runs a manual check against the
        // unchanged seeded version.
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_set_up));
        SetActivity settings = app.follow(SetActivity.class);
        AppDriver.click(settings.findViewById(R.id.fragment_me_update_rl));
        AppDriver.waitUntil("answer", () -> "当前应用是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The answer is only a toast; no update dialog may appear.
        assertFalse(AppDriver.latestDialog() instanceof UpDateDialog);
    }

    /** The user refuses the permissions the app asks for (asking again stays possible). */
    private static void denyPermissions(Activity activity) {
        // The next activity started for a result is the platform permission request, whose extra
        // lists the names asked for.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] denied = new int[names.length];
        for (int i = 0; i < denied.length; i++) {
            denied[i] = PackageManager.PERMISSION_DENIED;
            // Making the rationale available for each name makes the denial read as one that can
            // be asked again, not as a permanent refusal.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], true);
        }
        // The library's fragment sits in the platform FragmentManager, tagged with its class name;
        // the denied result goes to it directly.
        activity.getFragmentManager().findFragmentByTag(Permissions.PermissionFragment.class.getName())
                .onRequestPermissionsResult(asked.requestCode, names, denied);
        AppDriver.idle();
    }

    /** The staff publish a build: the backend's version object. */
    private void publish(int code, boolean must) {
        version.put("code", code);
        version.put("must", must);
    }

    private static UpDateDialog updateDialog() {
        // Both the type and isShowing are checked, so the cast below never sees an earlier dialog
        // of another kind.
        AppDriver.waitUntil("update dialog", () -> AppDriver.latestDialog() instanceof UpDateDialog && AppDriver.latestDialog().isShowing());
        return (UpDateDialog) AppDriver.latestDialog();
    }

    /** How many version answers the app has logged. */
    private static int checks() {
        int n = 0;
        // Counts entries logged under the "LogUtils" tag whose message starts with the check
        // prefix; one entry per version answer.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            if (item.msg.startsWith("检查更新")) n++;
        }
        return n;
    }
}
