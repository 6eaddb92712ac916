/*
 * One admin flow on equipment posts, end to end: an approved supply post and a pending demand post
 * are seeded, an administrator logs in and opens the admin list, filters it, and opens the pending
 * post. The test then enables the post and shields it again. After each step it checks the
 * title-bar icon, the backend record's status fields, and whether the post appears in the public
 * equipment list, which stays open beside the detail screen. filter, toggle and icon wrap the taps
 * and reads the test repeats. The share button is checked last.
 */
package com.example.zxwfz.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.supply.Posts;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandAdministrationDetailsActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListAdministrationActivity;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquipmentAdminTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** Opens a filter popup of the admin list and taps its row. */
    static void filter(EquipmentSupplyDemandListAdministrationActivity list, int opener, int row) {
        // Opens the popup, then builds the wanted row through the adapter's getView rather than
        // finding it on screen. The click goes to that row's item layout.
        AppDriver.click(list.findViewById(opener));
        ListView rows = Posts.popup().getContentView().findViewById(R.id.id_list_popup);
        AppDriver.click(rows.getAdapter().getView(row, null, rows).findViewById(R.id.pop_list_item_layout));
        AppDriver.idle();
    }

    /** Taps the toggle of the title bar and confirms the dialog, which says what it will do. */
    static String toggle(EquipmentSupplyDemandAdministrationDetailsActivity detail) {
        // The dialog text is read before the sure tap, while the dialog is still open, and then
        // returned so the test can check which action was offered.
        AppDriver.click(detail.findViewById(R.id.title_right_imageview2));
        String asked = Posts.dialogText();
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        return asked;
    }

    static int icon(EquipmentSupplyDemandAdministrationDetailsActivity detail) {
        ImageView icon = detail.findViewById(R.id.title_right_imageview2);
        // Reads the resource id the drawable was created from, so the test can compare it with the
        // mipmap icons.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }


    @Test
    public void adminApprovesThenShieldsAPost() {
        JSONObject owner = Gear.user("13810000041", "secret");
        Gear.post(owner, "9", "十号管理供应");
        // dealStatus 32 with status 0 is the pending state, so the first filter below does not
        // list this post.
        JSONObject post = Gear.post(owner, "10", "十号管理待审");
        post.put("dealStatus", 32);
        post.put("status", 0);
        MainActivity main = app.start("13900000000", "admin123");
        // Tab 4 is Mine. The administrator entry only becomes visible after the login reply, hence
        // the wait.
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("admin entry", () -> main.findViewById(R.id.id_rl_mine_administrators).getVisibility() == View.VISIBLE);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_administrators));
        AdministratorsActivity menu = app.follow(AdministratorsActivity.class);
        AppDriver.click(menu.findViewById(R.id.id_ll_fuel_equipment_supply_demand_administration));
        EquipmentSupplyDemandListAdministrationActivity list = app.follow(EquipmentSupplyDemandListAdministrationActivity.class);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_equipment);
        AppDriver.idle();
        // Filter row 1 selects supply: the approved supply post is listed and the pending title is
        // not.
        filter(list, R.id.id_rl_select_type, 1);
        assertEquals("供应", ((TextView) list.findViewById(R.id.id_tv_select_type)).getText().toString());
        assertTrue(AppDriver.texts(rows).contains("【供应】十号管理供应"));
        assertFalse(AppDriver.texts(rows).contains("十号管理待审"));
        // Type row 2 and state row 2 together bring the pending demand post into the list.
        filter(list, R.id.id_rl_select_type, 2);
        filter(list, R.id.id_rl_select_selection_state, 2);
        Posts.tapRow(rows, "【采购】十号管理待审");
        EquipmentSupplyDemandAdministrationDetailsActivity detail = app.follow(EquipmentSupplyDemandAdministrationDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains("【采购】十号管理待审"));
        // The pending post opens with the shield icon showing.
        assertEquals(R.mipmap.icon_shield, icon(detail));

        // Confirming the enable turns the icon into the start-up one and sets the record to status
        // 1 and dealStatus 0.
        assertTrue(toggle(detail).contains("您将要启动该条设备供求"));
        AppDriver.waitUntil("enabled", () -> icon(detail) == R.mipmap.icon_start_up);
        assertEquals(1, post.getIntValue("status"));
        assertEquals(0, post.getIntValue("dealStatus"));
        // The public equipment list is opened from Home while the detail screen is still alive, so
        // later toggles can be checked against it.
        AppDriver.click(main.findViewById(R.id.id_ll_news_equipment));
        EquipmentSupplyDemandListActivity open = app.follow(EquipmentSupplyDemandListActivity.class);
        AppDriver.idle();
        ((TabLayout) open.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        AppDriver.waitUntil("listed", () -> Gear.rows(open).contains("【采购】十号管理待审"));

        // Shielding sets status back to 0.
        assertTrue(toggle(detail).contains("您将要屏蔽该条设备供求"));
        AppDriver.waitUntil("shielded", () -> icon(detail) == R.mipmap.icon_shield);
        assertEquals(0, post.getIntValue("status"));
        ((TextView) open.findViewById(R.id.id_et_search)).setText("十号管理");
        AppDriver.click(open.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil("no longer listed", () -> !Gear.rows(open).contains("十号管理待审"));

        // The share button passes the post's title to ShareActivity and sets WXCallBack.moduleType
        // to "11".
        AppDriver.click(detail.findViewById(R.id.title_right_imageview1));
        ShareActivity share = app.follow(ShareActivity.class);
        assertEquals("【采购】十号管理待审", share.getIntent().getStringExtra("shareTitle"));
        assertEquals("11", WXCallBack.moduleType);
    }
}
