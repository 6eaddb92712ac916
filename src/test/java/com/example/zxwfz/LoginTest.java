/*
 * Drives the login screen through the real screens from the Mine tab against the backend, with a
 * fresh AppDriver for each test. A correct login closes the login screen, shows the phone and
 * company on the Mine tab, and records exactly one backend login. A wrong password shows the
 * backend's message, keeps the screen, stores no token and binds no push account. An empty or
 * malformed phone is refused on the device with no login made.
 */
package com.example.zxwfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.ui.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Built per test instance, so each test starts from the reset static state the driver sets up.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void loginFromTheMineTabShowsTheProfile() {
        JSONObject user = AppDriver.completeProfile(AppDriver.user("13807000011", "secret11"));
        // The company name is changed after completeProfile so that the Mine tab check below can
        // only pass on this user's data.
        user.put("companyName", "登录测试纸业");
        // No phone is given, so the app starts logged out and the Mine tab offers the login entry.
        MainActivity main = app.start(null, null);
        LoginActivity login = openLogin(main);

        submit(login, "13807000011", "secret11");

        AppDriver.waitUntil("the login screen to close", login::isFinishing);
        AppDriver.waitUntil("the profile on the Mine tab", () -> {
            String mine = AppDriver.texts(main.tabFragmentPagerAdapter.getItem(4).getView());
            return mine.contains("13807000011") && mine.contains("登录测试纸业");
        });
        // Counts the backend's login records for this user's id, so exactly one request reached
        // /login.
        assertEquals(1, logins(user));
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorAndStays() {
        JSONObject user = AppDriver.user("13807000012", "secret12");
        LoginActivity login = openLogin(app.start(null, null));

        submit(login, "13807000012", "wrong");

        AppDriver.waitUntil("the backend's error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(JGApplication.getAccess_token().isEmpty());
        assertEquals(0, logins(user));
        // Waits half a second while letting the app run, so a push binding started late by a
        // failed login would have time to log its "bind account" line.
        long end = System.currentTimeMillis() + 500;
        AppDriver.waitUntil("half a second", () -> System.currentTimeMillis() > end);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            assertFalse("push bound after a failed login", item.msg.startsWith("bind account 13807000012"));
        }
    }

    @Test
    public void emptyOrInvalidPhoneIsRefusedBeforeAnyRequest() {
        AppDriver.user("1380700", "secret13"); // a request would log it in
        LoginActivity login = openLogin(app.start(null, null));

        submit(login, "", "secret13");
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        submit(login, "1380700", "secret13");
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());

        // The extra second lets any late reply arrive; the toast count still being 2 (one per
        // refusal) shows no request answered.
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitUntil("a second", () -> System.currentTimeMillis() > end);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(JGApplication.getAccess_token().isEmpty());
        assertFalse(login.isFinishing());
    }

    private LoginActivity openLogin(MainActivity main) {
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_tv_my_custom_set_loginout));
        return app.follow(LoginActivity.class);
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.id_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_password)).setText(password);
        AppDriver.click(login.findViewById(R.id.id_btn_login));
    }

    private static int logins(JSONObject user) {
        // Counts entries in the backend's "logins" collection whose userId equals this user's id.
        return AppDriver.backend().store().count("logins", l -> user.getString("id").equals(l.getString("userId")));
    }
}
