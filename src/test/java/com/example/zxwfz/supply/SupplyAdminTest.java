/*
 * Covers the admin side of supply posts. An admin opens the administration list, filters it,
 * approves a pending post and then shields it. Each toggle is checked in the backend object, in
 * the title-bar icon and in a public supply search from MainActivity. A plain user must not see
 * the admin entry. search, toggle and icon wrap the steps repeated for each toggle.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandListAdministrationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplyAdminTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** The public supply tab searched for the keyword: its list. */
    static View search(MainActivity main, String keyword) {
        // Type "2" leaves the supply tab's inner tab as it is.
        View root = Posts.tab(main, "2");
        ((TextView) root.findViewById(R.id.id_et_search)).setText(keyword);
        AppDriver.click(root.findViewById(R.id.id_tv_search));
        return root;
    }

    /** Taps the toggle of the title bar and confirms the dialog, which says what it will do. */
    static String toggle(SupplyDemandAdministrationDetailsActivity detail) {
        AppDriver.click(detail.findViewById(R.id.title_right_imageview2));
        // The dialog text is read before confirming, so the caller can tell whether it announced
        // enabling or shielding.
        String asked = Posts.dialogText();
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        return asked;
    }

    /** The resource the title bar's state icon shows. */
    static int icon(SupplyDemandAdministrationDetailsActivity detail) {
        ImageView icon = detail.findViewById(R.id.title_right_imageview2);
        // getCreatedFromResId gives the resource the drawable was loaded from, which the test
        // compares with mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void adminApprovesThenShieldsAPost() {
        JSONObject post = Posts.post(Posts.user("13809000041", "secret"), "2", "九号管理待审", "60102", "山东省/济南市/历下区");
        // Turns the post, created approved, into a pending one in the backend.
        post.put("dealStatus", 32);
        post.put("status", 0);
        MainActivity main = app.start("13900000000", "admin123");
        AppDriver.tab(main, 4);
        // The admin entry becomes visible only after the admin's profile loads.
        AppDriver.waitUntil("admin entry", () -> main.findViewById(R.id.id_rl_mine_administrators).getVisibility() == View.VISIBLE);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_administrators));
        AdministratorsActivity menu = app.follow(AdministratorsActivity.class);
        AppDriver.click(menu.findViewById(R.id.id_ll_fuel_supply_demand_administration));
        SupplyDemandListAdministrationActivity list = app.follow(SupplyDemandListAdministrationActivity.class);
        ((TextView) list.findViewById(R.id.id_et_search)).setText("九号管理");
        AppDriver.click(list.findViewById(R.id.id_tv_search));
        AppDriver.click(list.findViewById(R.id.id_rl_select_selection_state));
        ListView states = Posts.popup().getContentView().findViewById(R.id.id_list_popup);
        // Picks the popup's third entry by position, so the test depends on the order of the state
        // list.
        AppDriver.click(states.getAdapter().getView(2, null, states).findViewById(R.id.pop_list_item_layout));
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_supply_seek_administration);
        Posts.tapRow(rows, "九号管理待审");
        SupplyDemandAdministrationDetailsActivity detail = app.follow(SupplyDemandAdministrationDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains("九号管理待审"));

        assertTrue(toggle(detail).contains("您将要启动该条供求"));
        AppDriver.waitUntil("enabled", () -> icon(detail) == R.mipmap.icon_start_up);
        // Enabling sets status to 1 and dealStatus to 0 on the backend object.
        assertEquals(1, post.getIntValue("status"));
        assertEquals(0, post.getIntValue("dealStatus"));
        View tab = search(main, "九号管理");
        AppDriver.waitUntil("listed", () -> Posts.list(tab).contains("九号管理待审"));

        assertTrue(toggle(detail).contains("您将要屏蔽该条供求"));
        AppDriver.waitUntil("shielded", () -> icon(detail) == R.mipmap.icon_shield);
        // Shielding sets status back to 0, and a new search must then drop the post from the
        // public list.
        assertEquals(0, post.getIntValue("status"));
        search(main, "九号管理");
        AppDriver.waitUntil("no longer listed", () -> !Posts.list(tab).contains("九号管理待审"));
    }

    @Test
    public void adminEntryHiddenFromUsers() {
        Posts.user("13809000042", "secret42");
        MainActivity main = app.start("13809000042", "secret42");
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("profile", () -> AppDriver.texts(Posts.screen(main)).contains("张三"));
        // For a plain user the entry is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_rl_mine_administrators).getVisibility());
    }
}
