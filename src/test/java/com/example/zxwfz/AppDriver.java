package com.example.zxwfz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.utlis.SharedPreferencesHelper;
import com.example.zxwfz.utlis.http.HttpClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;

import java.io.File;
import java.time.Duration;

import okhttp3.OkHttpClient;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/**
 * Runs the app as a user does under Robolectric: against the stand-in backend (one per sandbox, its
 * address given to the app through the zxwfz.api setting), from the manifest's launcher, following
 * every activity the app starts.
 */
public final class AppDriver {
    private static StandInBackend backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public static synchronized StandInBackend backend() {
        if (backend == null) {
            try {
                backend = new StandInBackend(0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // a sandbox of another graphics mode has its own backend: the app asks the current one
        System.setProperty("zxwfz.api", backend.baseUrl());
        return backend;
    }

    /** A fresh process: the app's static state is what a restart leaves. */
    public AppDriver() {
        backend();
        JGApplication.setConfigSystem(null);
        JGApplication.setUserTypeBean(null);
        JGApplication.setMemberShowBean(null);
        JGApplication.timeId = "";
        JGApplication.millisUntilFinished = 60 * 1000;
        // the double-tap guard's last tap (the clock starts afresh with every test), and the event
        // bus, whose main-thread poster stays stuck when a test ends before it delivered
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // frames come as the clock goes on, not by themselves: the screens' endless tickers would
        // otherwise move the clock within every idle, and no idle would end
        ShadowChoreographer.setPaused(true);
    }

    /** Test setup: a registered user (empty profile), as /user/reg makes one; the record is live. */
    public static JSONObject user(String phone, String password) {
        return backend().addUser(phone, password);
    }

    /** Test setup: fills the profile fields the profile-complete gate asks for. */
    public static JSONObject completeProfile(JSONObject user) {
        user.put("name", "张三");
        user.put("district", "广东省 广州市 天河区");
        user.put("userType", "2");
        user.put("companyName", "张三打包站");
        return user;
    }

    /**
     * Starts the app as a returning user: consent given before, and, with a phone, the credentials
     * the app stored at its last login (the launcher logs in with them). Waits until MainActivity
     * shows, and for a phone until the profile is loaded.
     */
    public MainActivity start(String phone, String password) {
        SharedPreferencesHelper.savePrivacyAgreementCode(backend().store().object("config").getIntValue("privacyAgreementCode"));
        if (phone != null) {
            SPUtils.put(RuntimeEnvironment.getApplication(), "username", phone);
            SPUtils.put(RuntimeEnvironment.getApplication(), "password", password);
        }
        launch();
        MainActivity main = follow(MainActivity.class);
        if (phone != null) {
            waitUntil("login", () -> !SPUtils.get(RuntimeEnvironment.getApplication(), "userId", "").isEmpty());
        }
        return main;
    }

    /** A user's tap: later than the app's double-tap guard allows after the previous one. */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -1000L);
        view.performClick();
        idle();
    }

    /** Taps a tab of the main screen's bottom bar: 0 circle, 1 offer, 2 home, 3 supply/demand, 4 mine. */
    public static void tab(MainActivity main, int index) {
        int[] ids = {R.id.id_ll_circle, R.id.id_ll_offer, R.id.id_ll_home_page, R.id.id_ll_supply_demand, R.id.id_ll_mine};
        click(main.findViewById(ids[index]));
    }

    /** Starts the activity that the manifest names as launcher, as the home screen would. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            fail("no launcher activity in the manifest");
        }
        return start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** Starts the next activity the app asked for, waiting until it does. */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return expected.cast(start(next[0]));
    }

    /** The user comes back to the started activity from another screen: it stops, then resumes. */
    public void returnTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().start().resume();
            }
        }
        idle();
    }

    /** The system makes the activity again from its saved state, as after a rotation. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        Bundle state = new Bundle();
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().saveInstanceState(state).stop().destroy();
            }
        }
        ActivityController<T> again = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state);
        controllers.add(again);
        idle();
        return again.get();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            controllers.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What a user sees after a tap: the app's requests answered and their replies shown, and the
     * main looper's due tasks run, one frame passing each round.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 100; round++) {
            long end = System.currentTimeMillis() + 30000;
            while (!settled() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            looper.idle();
            looper.idleFor(ShadowChoreographer.getFrameDelay());
            if (settled() && looper.isIdle()) {
                return;
            }
        }
    }

    /** Lets the main looper run the replies of the backend, and the app's clock go on, until the condition holds (30 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // the app's own time passes too while the user waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The video as a device holds it for the app: storage mounted, media access allowed, its frame readable for the cover. */
    public static File withFrame(File video) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return video;
    }

    /** Waits until the picked video's frame is compressed into the cover file that the release uploads. */
    public static void waitCover() {
        waitUntil("cover", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
                if ("图片压缩成功".equals(item.msg)) return true;
            }
            return false;
        });
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of every shown TextView (EditTexts and buttons included) under the view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    private static boolean settled(OkHttpClient client) {
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    private static boolean settled() {
        return settled(OkHttpUtils.getOkHttpClient()) && settled(ReflectionHelpers.getField(HttpClient.getInstance(), "client"));
    }

    /**
     * Lets the app's requests answer, then destroys what was started, so no late reply reaches the
     * next test and no stale screen stays subscribed to the app's events.
     */
    public void close() {
        idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }
}
