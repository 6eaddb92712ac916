/*
 * One test browses the supply tab as a guest. It seeds eleven approved supply posts, one purchase
 * post in another province and one pending supply post. It then checks the default list, the
 * notice, the ad banner, keyword search with paging, and the purchase tab with its category and
 * area filters. Pending and purchase posts must stay off the supply list, and supply posts off the
 * purchase list.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyBrowseTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    static int count(View root) {
        // Uses the adapter's item count, the number of rows loaded, rather than the children on
        // screen.
        return ((RecyclerView) root.findViewById(R.id.id_recycler_view_demand_supply)).getAdapter().getItemCount();
    }

    @Test
    public void browseSearchFilterAndPage() {
        JSONObject owner = Posts.user("13809000001", "secret1");
        // Eleven matching posts give a full first page of 10 and a second page of 1.
        for (int i = 1; i <= 11; i++) Posts.post(owner, "2", "九号浏览黄板纸" + i, "6010101", "山东省/济南市/历下区");
        Posts.post(owner, "4", "九号浏览收白纸", "60102", "广东省/广州市/天河区");
        JSONObject pending = Posts.post(owner, "2", "九号浏览待审", "60102", "山东省/济南市/历下区");
        pending.put("dealStatus", 32);
        pending.put("status", 0);
        // Null credentials start the app without logging in.
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 3);
        View root = Posts.fragment(main).getView();
        AppDriver.waitUntil("supply list", () -> Posts.list(root).contains("【供应】九号浏览黄板纸"));
        assertFalse(Posts.list(root).contains("九号浏览待审"));
        assertFalse(Posts.list(root).contains("九号浏览收白纸"));
        AppDriver.waitUntil("notice", () -> AppDriver.texts(root.findViewById(R.id.id_ll_old_express_news)).contains("供应信息发布后经审核展示"));
        View banner = root.findViewById(R.id.id_iv_advertisement);
        // The banner's first child is a ViewPager, and an adapter on it means the ad data has
        // arrived.
        AppDriver.waitUntil("ad", () -> ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // search: an empty keyword is refused; a keyword gives a first page of 10, scrolling loads the rest
        AppDriver.click(root.findViewById(R.id.id_tv_search));
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.id_et_search)).setText("九号浏览黄板纸");
        AppDriver.click(root.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil("first page", () -> count(root) == 10);
        ((RecyclerView) root.findViewById(R.id.id_recycler_view_demand_supply)).scrollToPosition(9);
        AppDriver.idle();
        Posts.dragUp(root.findViewById(R.id.id_smart_refresh_layout));
        AppDriver.waitUntil("second page", () -> count(root) == 11);
        ((TextView) root.findViewById(R.id.id_et_search)).setText("");

        // purchase tab, category 废纸 > 白纸, area 广东省 / 山东省
        ((TabLayout) root.findViewById(R.id.id_tab_supply_demand)).getTabAt(1).select();
        AppDriver.waitUntil("demand list", () -> Posts.list(root).contains("【采购】九号浏览收白纸"));
        assertFalse(Posts.list(root).contains("九号浏览黄板纸"));
        AppDriver.click(root.findViewById(R.id.id_rl_select_classify));
        PopupWindow popup = Posts.popup();
        ListView one = popup.getContentView().findViewById(R.id.id_lv_one);
        // Waits for the category data, since the column starts with at most one row.
        AppDriver.waitUntil("categories", () -> one.getCount() > 1);
        Posts.pick(one, "废纸");
        Posts.pick(popup.getContentView().findViewById(R.id.id_lv_tow), "白纸");
        assertEquals("白纸", ((TextView) root.findViewById(R.id.id_tv_select_classify)).getText().toString());
        AppDriver.waitUntil("category filter", () -> Posts.list(root).contains("九号浏览收白纸"));
        AppDriver.click(root.findViewById(R.id.id_rl_select_area));
        PopupWindow area = Posts.popup();
        // pick matches any row containing the text, so the city column's row that contains the
        // province name is chosen.
        Posts.pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_province), "山东");
        Posts.pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_city), "山东");
        // The Shandong filter must hide the Guangdong purchase post.
        AppDriver.waitUntil("area filter", () -> !Posts.list(root).contains("九号浏览收白纸"));
        AppDriver.click(root.findViewById(R.id.id_rl_select_area));
        Posts.pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_province), "广东");
        Posts.pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_city), "广东");
        AppDriver.waitUntil("area filter", () -> Posts.list(root).contains("九号浏览收白纸"));
        // "20吨" joins the count and unit that Posts.post stores.
        assertTrue(Posts.list(root).contains("20吨"));
    }
}
