/*
 * Browses the public equipment list. Eleven approved supply posts, one demand post and one pending
 * post are seeded. The test then checks the default supply tab, the notice and top strip, the
 * refusal of an empty search, paging of a keyword search (10 rows, then 11 after a pull), the
 * demand tab, and opening a row's detail.
 */
package com.example.zxwfz.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.supply.Posts;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentBrowseTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * The adapter's row count, used to check page sizes.
     */
    static int count(EquipmentSupplyDemandListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.id_recycler_view_equipment)).getAdapter().getItemCount();
    }

    @Test
    public void browseTabsSearchAndPage() {
        JSONObject owner = Gear.user("13810000001", "secret1");
        // Eleven posts with the same title prefix, one more than a first page of 10, so a second
        // page is needed.
        for (int i = 1; i <= 11; i++) Gear.post(owner, "9", "十号浏览打包机" + i);
        Gear.post(owner, "10", "十号浏览收碎纸机");
        // Pending: dealStatus 32 with status 0, which must never be listed.
        Gear.post(owner, "9", "十号浏览待审").fluentPut("dealStatus", 32).put("status", 0);
        // Passes null as the phone and password to app.start through Gear.list.
        EquipmentSupplyDemandListActivity list = Gear.list(app, null, null);
        assertTrue(Gear.rows(list).contains("【供应】十号浏览打包机"));
        String shown = AppDriver.texts(Posts.screen(list));
        assertTrue(shown, shown.contains("设备供求") && shown.contains("二手"));
        assertFalse(Gear.rows(list).contains("十号浏览待审"));
        // The demand post is absent because the default tab lists supply posts only.
        assertFalse(Gear.rows(list).contains("十号浏览收碎纸机"));
        AppDriver.waitUntil("notice", () -> AppDriver.texts(list.findViewById(R.id.id_ll_old_express_news)).contains("设备供求信息发布后经审核展示"));
        AppDriver.waitUntil("top strip", () -> AppDriver.texts(list.findViewById(R.id.id_recycler_view_equipment_top)).contains("【供应】"));

        // search: an empty keyword is refused; a keyword gives a first page of 10, scrolling loads the rest
        AppDriver.click(list.findViewById(R.id.id_tv_search));
        // Tapping search with an empty keyword shows this toast and does no search.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((TextView) list.findViewById(R.id.id_et_search)).setText("十号浏览打包机");
        AppDriver.click(list.findViewById(R.id.id_tv_search));
        AppDriver.idle();
        assertEquals(10, count(list));
        ((RecyclerView) list.findViewById(R.id.id_recycler_view_equipment)).scrollToPosition(9);
        AppDriver.idle();
        Posts.dragUp(list.findViewById(R.id.id_smart_refresh_layout));
        AppDriver.waitUntil("second page", () -> count(list) == 11);

        // purchase tab (nothing of that title), then the search cleared; a row opens its detail
        ((TabLayout) list.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        AppDriver.idle();
        assertEquals(0, count(list));
        ((TextView) list.findViewById(R.id.id_et_search)).setText("");
        AppDriver.waitUntil("demand list", () -> Gear.rows(list).contains("【采购】十号浏览收碎纸机"));
        assertFalse(Gear.rows(list).contains("十号浏览打包机"));
        Posts.tapRow(list.findViewById(R.id.id_recycler_view_equipment), "十号浏览收碎纸机");
        EquipmentSupplyDemandDetailsActivity detail = app.follow(EquipmentSupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains("十号浏览收碎纸机"));
    }
}
