/*
 * Three Robolectric tests drive the app from its launcher: the first-start consent dialog accepted
 * or refused, then tab and swipe navigation inside MainActivity. Data the screens need is put into
 * the backend store and shared preferences before launching, and each test's AppDriver is closed
 * after it. The helpers read the fragment views held by the pager's adapter: shows looks for a
 * text on one page, assertOnScreen checks which page is visible and which tab label is
 * highlighted, and swipe sends synthetic touches. settle then advances the main looper and draws a
 * frame so the pager's scroll completes before anything is asserted.
 */
package com.example.zxwfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Label ids in pager order, so LABELS[i] belongs to page i; index 2 is the home label,
     * matching the pager's starting page checked below.
     */
    private static final int[] LABELS = {R.id.id_tv_circle, R.id.id_tv_information, R.id.id_tv_home_page, R.id.id_tv_supply_demand, R.id.id_tv_mine};
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void firstStartAsksConsentThenOpensHome() {
        JSONObject offer = new JSONObject();
        offer.put("title", "启动测试 黄板纸 2350元/吨");
        offer.put("category", "101");
        offer.put("status", 1);
        offer.put("dealStatus", 0);
        AppDriver.backend().store().add("prices", offer);
        // The stored code is reset to 0 before launching; the test expects the consent dialog
        // after this launch and a different stored value only once the user agrees.
        SharedPreferencesHelper.savePrivacyAgreementCode(0);

        app.launch();
        Dialog consent = consent();
        AppDriver.click(consent.findViewById(R.id.id_tv_agree));
        MainActivity main = app.follow(MainActivity.class);

        // Home is pager index 2, the middle of the five pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        AppDriver.waitUntil("the offer and the notice on Home", () -> shows(main, 2, "启动测试 黄板纸 2350元/吨") && shows(main, 2, "欢迎使用！"));
        // Agreeing stores the privacyAgreementCode that the backend's config object holds.
        assertEquals(AppDriver.backend().store().object("config").getIntValue("privacyAgreementCode"), SharedPreferencesHelper.getPrivacyAgreementCode());
        String base = AppDriver.backend().baseUrl();
        // The stored upload address must equal the backend base URL with its last character
        // dropped.
        assertEquals(base.substring(0, base.length() - 1), SharedPreferencesHelper.getUploadAddress());
    }

    @Test
    public void refusedConsentClosesTheApp() {
        SharedPreferencesHelper.savePrivacyAgreementCode(0);
        Activity splash = app.launch();
        AppDriver.click(consent().findViewById(R.id.id_tv_no_agree));
        assertTrue(splash.isFinishing());
        // Refusing finishes the splash without starting any further activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The code stays 0, so refusing leaves the consent pending.
        assertEquals(0, SharedPreferencesHelper.getPrivacyAgreementCode());
    }

    @Test
    public void tabsAndSwipesSwitchScreens() {
        JSONObject user = AppDriver.completeProfile(AppDriver.user("13807000001", "secret1"));
        MainActivity main = app.start("13807000001", "secret1");
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        // One text per tab index that appears on that page once its content has loaded; index 4 is
        // the logged-in phone number.
        String[] loaded = {"圈子发布需审核", "报价仅供参考", "欢迎使用！", "供应信息发布后经审核展示", "13807000001"};
        for (int i = 0; i < 5; i++) {
            AppDriver.tab(main, i);
            // The tab switch scrolls the pager, so the looper and a drawn frame are needed before
            // the current item and visibility can be checked.
            settle(main);
            assertEquals(i, pager.getCurrentItem());
            assertOnScreen(main, i);
            int tab = i;
            // Page content may arrive after the switch, so the expected text is polled for instead
            // of asserted at once.
            AppDriver.waitUntil("tab " + i + "'s lists", () -> shows(main, tab, loaded[tab]));
        }
        assertTrue(shows(main, 4, "张三打包站"));
        // Starting with credentials must have left at least one logins record carrying this user's
        // id.
        assertTrue(AppDriver.backend().store().count("logins", l -> user.getString("id").equals(l.getString("userId"))) > 0);

        // The loop ends on page 4; a swipe towards the previous page gives 3, and one towards the
        // next page returns to 4.
        swipe(main, pager, false);
        assertEquals(3, pager.getCurrentItem());
        assertOnScreen(main, 3);
        swipe(main, pager, true);
        assertEquals(4, pager.getCurrentItem());
        assertOnScreen(main, 4);
    }

    private static Dialog consent() {
        AppDriver.waitUntil("consent", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    private static View page(MainActivity main, int index) {
        // getView is null for a page whose fragment view has not been created, which
        // assertOnScreen treats as not on screen.
        return main.tabFragmentPagerAdapter.getItem(index).getView();
    }

    private static boolean shows(MainActivity main, int index, String text) {
        return AppDriver.texts(page(main, index)).contains(text);
    }

    /** The page is the one on screen and its tab label the highlighted one. */
    private static void assertOnScreen(MainActivity main, int index) {
        int highlighted = main.getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < 5; i++) {
            View page = page(main, i);
            // A page counts as on screen only if it has a view and part of it lies inside the
            // window; exactly the page at index may pass.
            assertEquals("page " + i, i == index, page != null && page.getGlobalVisibleRect(new Rect()));
            // Exactly one label, the one at index, may carry the primary colour.
            assertEquals("label " + i, i == index, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor() == highlighted);
        }
    }

    /** A finger drawn across the lower part of the pager, towards the next page or the previous one. */
    private static void swipe(MainActivity main, ViewPager pager, boolean toNext) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // For a pager at x 0 and 360 px wide, a swipe to the next page runs from 324 to 36, at 90%
        // of the pager's height.
        float y = at[1] + pager.getHeight() * 0.9f;
        float from = at[0] + pager.getWidth() * (toNext ? 0.9f : 0.1f);
        float to = at[0] + pager.getWidth() * (toNext ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each covering a tenth of the distance; the up event follows
            // at 220 ms, ending at the target point.
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
        settle(main);
    }

    /** Lets the pager's scrolling finish: time passes, then the display draws a frame (Robolectric draws none itself). */
    private static void settle(MainActivity main) {
        // Advancing the clock by one second lets the pager's scheduled scroll steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ViewPager advances a settling scroll while it is drawn, so one draw into a 1x1 bitmap
        // lets it reach its target page.
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
