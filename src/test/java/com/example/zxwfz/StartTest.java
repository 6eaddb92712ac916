package com.example.zxwfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.example.zxwfz.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void firstStartAsksConsentThenOpensHome() {
        SharedPreferencesHelper.savePrivacyAgreementCode(0);
        Activity splash = app.launch();
        AppDriver.waitUntil("consent", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        Dialog consent = AppDriver.latestDialog();
        AppDriver.click(consent.findViewById(R.id.id_tv_agree));
        MainActivity main = app.follow(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void returningUserIsLoggedIn() {
        AppDriver.completeProfile(AppDriver.user("13800000001", "secret1"));
        MainActivity main = app.start("13800000001", "secret1");
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("profile", () -> AppDriver.texts(main.getWindow().getDecorView()).contains("张三"));
        for (int i = 0; i < 5; i++) {
            AppDriver.tab(main, i);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        }
    }
}
