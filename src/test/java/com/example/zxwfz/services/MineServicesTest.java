/*
 * Checks the side effects of the Mine tab's rows: clipboard text and dial intents, a WebView's
 * back handling, whether the administrator entry shows for a role, the collections pager, and push
 * calls. Each test starts the app through app.start and selects tab 4. After each click it reaches
 * the new screen with app.follow. Push activity is observed only through messages logged under the
 * LogUtils tag, which logged searches by prefix.
 */
package com.example.zxwfz.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleAdministrationListActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListAdministrationActivity;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.mine.MyCollectionActivity;
import com.example.zxwfz.ui.activity.offer.OfferListAdministrationActivity;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.ui.activity.setup.SetActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandListAdministrationActivity;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Mine's service rows: customer service, the administrators menu, the collections container; push calls. */
@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void customerServiceCopiesAndDials() {
        // The number is read from the backend config, so the clipboard and dial checks follow
        // whatever value it holds.
        String phone = AppDriver.backend().store().object("config").getString("customerServicePhone");
        // Null phone and password; in this test these rows are reached without an account.
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_my_the_same));
        CustomerServiceActivity service = app.follow(CustomerServiceActivity.class);
        AppDriver.click(service.findViewById(R.id.id_tv_copy_number));
        assertEquals(" 已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phone, clip.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.click(service.findViewById(R.id.id_tv_call_now));
        // Dialing needs the confirm button; the ACTION_DIAL intent starts only after it.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void webPageDialsAndGoesBackThroughItsHistory() {
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_set_up));
        SetActivity set = app.follow(SetActivity.class);
        AppDriver.click(set.findViewById(R.id.fragment_my_user_terms_rl));
        MyWebActivity page = app.follow(MyWebActivity.class);
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("用户服务协议"));
        WebView web = page.findViewById(R.id.webview);
        String first = shadowOf(web).getLastLoadedUrl();
        // Calls the page's WebViewClient directly: a tel: URL is reported as handled and starts a
        // dial intent instead of loading.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000001"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());

        // Two history entries give the back button one step to take inside the page.
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory(first + "#part2");
        // The first back press goes back in the WebView to the first URL and keeps the page open;
        // the second, with no history left, finishes it.
        AppDriver.click(page.findViewById(R.id.title_left_imageview));
        assertFalse(page.isFinishing());
        assertEquals(first, web.getUrl());
        AppDriver.click(page.findViewById(R.id.title_left_imageview));
        assertTrue(page.isFinishing());
    }

    @Test
    public void administratorReachesTheFourLists() {
        // The admin account's record is user 1 with role "2", as the assertion below confirms.
        MainActivity main = app.start("13900000000", "admin123");
        AppDriver.tab(main, 4);
        View entry = main.findViewById(R.id.id_rl_mine_administrators);
        // Waits for the entry to become visible rather than checking it once right after start.
        AppDriver.waitUntil("admin entry", () -> entry.getVisibility() == View.VISIBLE);
        assertEquals("2", AppDriver.backend().store().get("users", "1").getString("role"));
        AppDriver.click(entry);
        AdministratorsActivity admin = app.follow(AdministratorsActivity.class);
        // All four rows are clicked on the same administrators screen, and each is followed to its
        // own list activity.
        AppDriver.click(admin.findViewById(R.id.id_ll_offer_administration));
        app.follow(OfferListAdministrationActivity.class);
        AppDriver.click(admin.findViewById(R.id.id_ll_fuel_supply_demand_administration));
        app.follow(SupplyDemandListAdministrationActivity.class);
        AppDriver.click(admin.findViewById(R.id.id_ll_circle_administration));
        app.follow(CircleAdministrationListActivity.class);
        AppDriver.click(admin.findViewById(R.id.id_ll_fuel_equipment_supply_demand_administration));
        app.follow(EquipmentSupplyDemandListAdministrationActivity.class);
    }

    @Test
    public void ordinaryUserHasNoAdministratorEntry() {
        // completeProfile fills the new user's profile, so the Mine header shows the name this
        // test waits on before checking the entry.
        AppDriver.completeProfile(AppDriver.user("13816000021", "mine21"));
        MainActivity main = app.start("13816000021", "mine21");
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("profile", () -> AppDriver.texts(main.getWindow().getDecorView()).contains("张三打包站"));
        // The entry is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_rl_mine_administrators).getVisibility());
    }

    @Test
    public void collectionsHaveSupplyAndCircleTabs() {
        AppDriver.completeProfile(AppDriver.user("13816000022", "mine22"));
        MainActivity main = app.start("13816000022", "mine22");
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_collection));
        MyCollectionActivity collections = app.follow(MyCollectionActivity.class);
        TabLayout tabs = collections.findViewById(R.id.id_tab_layout);
        ViewPager pager = collections.findViewById(R.id.id_view_pager);
        assertEquals("供求", tabs.getTabAt(0).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        // Selecting the second tab moves the pager to page 1 once AppDriver.idle has run.
        tabs.getTabAt(1).select();
        AppDriver.idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pushBoundAtLoginQuietenedBySwitchUnboundAtLogout() {
        // u is the user's backend record, and the switch below clears its
        // personalizedRecommendationStatus flag.
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13816000023", "mine23"));
        MainActivity main = app.start("13816000023", "mine23");
        // The bind result is seen only through its log line, a failure message that names the
        // account.
        AppDriver.waitUntil("bind", () -> logged("bind account 13816000023 failed."));
        AppDriver.waitUntil("do-not-disturb off", () -> logged("关闭免打扰功能"));
        // At login do-not-disturb is switched off, with no failed attempt to set it.
        assertFalse(logged("设置免打扰失败"));
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_set_up));
        SetActivity set = app.follow(SetActivity.class);
        // The switch turns do-not-disturb on, which shows as its failure message, and sets the
        // user's flag to false.
        AppDriver.click(set.findViewById(R.id.id_switch_personalized_recommendation));
        AppDriver.waitUntil("do-not-disturb on", () -> logged("设置免打扰失败"));
        assertFalse(u.getBooleanValue("personalizedRecommendationStatus"));

        // Clears older log lines so the checks below match only messages written during logout.
        ShadowLog.clear();
        AppDriver.click(set.findViewById(R.id.my_custom_set_loginout_tv));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        app.follow(LoginActivity.class);
        // Logout unbinds with a message that carries no account, unlike the bind at login, and
        // sets do-not-disturb again.
        assertTrue(logged("bind account failed."));
        assertTrue(logged("设置免打扰失败"));
    }

    /**
     * Returns true as soon as any LogUtils entry starts with the given text, so messages with
     * trailing detail still match; returns false when none do, including when nothing was logged
     * under the tag.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }
}
