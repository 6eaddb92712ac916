/*
 * Drives the offer tab, tab 1 of MainActivity, under Robolectric against the test backend. Tests
 * seed offers with Offers.add and start the app as a guest, a plain user, a member or an
 * administrator. They check the category grid, paging and search, the notice ticker, and what
 * opening an offer leads to for each kind of user. They also check how an administrator's block
 * and unblock change the backend record. The app driver is the only test state, and it is closed
 * after each test.
 */
package com.example.zxwfz.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.ui.activity.offer.OfferListAdministrationActivity;
import com.example.zxwfz.ui.fragment.mine.OfferFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferTabTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * Switches the main pager to tab 1 before fetching OfferFragment's root view.
     */
    private View offerTab(MainActivity main) {
        AppDriver.tab(main, 1);
        return Offers.fragment(main, OfferFragment.class).getView();
    }

    /**
     * Seeds 1 offer in "1010101" and 31 in "10201", so the second category fills one page of 30
     * and leaves 1 for the next page.
     */
    @Test
    public void categoriesListPagingAndSearch() {
        JSONObject seller = AppDriver.user("13812000001", "seller1");
        Offers.add(seller, "济南黄板纸今日报价", "1010101");
        for (int i = 0; i < 31; i++) Offers.add(seller, "华东废书本纸第" + i + "期", "10201");
        MainActivity main = app.start(null, null);
        View tab = offerTab(main);
        GridView grid = tab.findViewById(R.id.id_grid_view_classification);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_offer);
        // The first category is shown without any tap, so its single offer appears first.
        AppDriver.waitUntil("first category's offers", () -> AppDriver.texts(list).contains("济南黄板纸今日报价"));
        assertTrue(AppDriver.texts(grid).contains("黄板纸") && AppDriver.texts(grid).contains("废书本纸"));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppDriver.waitUntil("second category, page 0", () -> list.getAdapter().getItemCount() == 30);
        // The list is newest first. Of the 31 offers, 第30期 was added last and heads page 0, and
        // 第0期, added first, is the only row of page 1.
        assertTrue(AppDriver.texts(Offers.row(list, 0)).contains("华东废书本纸第30期"));
        Offers.row(list, 29);
        // Dragging up by 400 on the refresh layout loads the next page, the opposite of the home
        // page's pull-down refresh.
        Offers.drag(tab.findViewById(R.id.id_smart_refresh_layout_offer), 400, 0);
        AppDriver.waitUntil("page 1", () -> list.getAdapter().getItemCount() > 30);
        assertTrue(AppDriver.texts(Offers.row(list, 30)).contains("华东废书本纸第0期"));

        AppDriver.click(tab.findViewById(R.id.id_tv_search));
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.id_et_search)).setText("第7期");
        // "第7期" matches only one title, since 第17期 and 第27期 have a digit between 第 and 7.
        AppDriver.click(tab.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil("search result", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.texts(Offers.row(list, 0)).contains("华东废书本纸第7期"));
        ((EditText) tab.findViewById(R.id.id_et_search)).setText("");
        // Emptying the field alone, without pressing search, brings back the unfiltered first page
        // of 30.
        AppDriver.waitUntil("cleared search", () -> list.getAdapter().getItemCount() == 30);
    }

    /**
     * A logged-in member opens an offer. The detail web view loads the offer's shareUrl, the page
     * fetched from that URL holds the title and price, and the share button passes that title and
     * URL to ShareActivity.
     */
    @Test
    public void memberOpensTheOfferPageAndSharesIt() throws Exception {
        JSONObject offer = Offers.add(AppDriver.user("13812000002", "seller2"), "潍坊黄板纸会员报价", "1010102");
        JSONObject viewer = AppDriver.user("13812000003", "viewer3");
        AppDriver.backend().grantMembership(viewer.getString("id"), "1", 30);
        MainActivity main = app.start("13812000003", "viewer3");
        AppDriver.click(Offers.rowWith(offerTab(main).findViewById(R.id.id_recycler_view_offer), "潍坊黄板纸会员报价"));
        OfferDetailsActivity details = app.follow(OfferDetailsActivity.class);
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("报价详情"));
        String url = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(offer.getString("shareUrl"), url);
        assertTrue(Offers.get(url).contains("潍坊黄板纸会员报价：1850元/吨"));

        AppDriver.click(details.findViewById(R.id.title_right_imageview1));
        Intent share = Offers.started(ShareActivity.class);
        assertEquals("潍坊黄板纸会员报价", share.getStringExtra("shareTitle"));
        assertEquals(url, share.getStringExtra("shareUrl"));
    }

    /**
     * A logged-in user without membership gets a membership dialog listing three options.
     */
    @Test
    public void withoutMembershipTheBackendAnswersWithTheMembershipDialog() {
        Offers.add(AppDriver.user("13812000004", "seller4"), "济南黄板纸非会员报价", "1010101");
        AppDriver.user("13812000005", "viewer5");
        MainActivity main = app.start("13812000005", "viewer5");
        AppDriver.click(Offers.rowWith(offerTab(main).findViewById(R.id.id_recycler_view_offer), "济南黄板纸非会员报价"));
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != null
                && AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("开通会员后可查看"));
        String dialog = AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains("在线购买") && dialog.contains("分享查看") && dialog.contains("单条购买"));
    }

    /**
     * As a guest, the first ticker row leads through two confirmations to a dial intent for the
     * service number, and opening an offer asks the user to log in.
     */
    @Test
    public void loggedOutTheNoticeDialsServiceAndAnOfferAsksToLogIn() {
        Offers.add(AppDriver.user("13812000006", "seller6"), "济南黄板纸游客报价", "1010101");
        MainActivity main = app.start(null, null);
        View tab = offerTab(main);
        RecyclerView ticker = tab.findViewById(R.id.id_tv_old_express_news);
        AppDriver.waitUntil("notice", () -> AppDriver.texts(ticker).contains("报价仅供参考"));
        AppDriver.click(ticker.getChildAt(0));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.id_tv_dialog_sure));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals("tel:4000000000", Offers.started(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());

        AppDriver.click(Offers.rowWith(tab.findViewById(R.id.id_recycler_view_offer), "济南黄板纸游客报价"));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("你还未登录/注册，请先登录/注册了再查看信息。"));
    }

    /**
     * Logs in as the administrator account and blocks one of two offers from the administration
     * list. It checks that the offer tab lists only the other offer, then unblocks the first.
     */
    @Test
    public void administratorDisablesAndEnablesAnOffer() {
        JSONObject seller = AppDriver.user("13812000007", "seller7");
        JSONObject offer = Offers.add(seller, "管理员屏蔽测试报价", "10201");
        Offers.add(seller, "管理员未屏蔽报价", "10201");
        MainActivity main = app.start("13900000000", "admin123");
        AppDriver.tab(main, 4);
        View entry = main.findViewById(R.id.id_rl_mine_administrators);
        // The entry only becomes visible some time after start, so the test waits for it.
        AppDriver.waitUntil("administrator entry", () -> entry.getVisibility() == View.VISIBLE);
        AppDriver.click(entry);
        AppDriver.click(app.follow(AdministratorsActivity.class).findViewById(R.id.id_ll_offer_administration));
        RecyclerView list = app.follow(OfferListAdministrationActivity.class).findViewById(R.id.id_recycler_view_offer);

        AppDriver.click(Offers.rowWith(list, "管理员屏蔽测试报价"));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("您将要屏蔽该条报价，是否继续"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        // Polls the object Offers.add returned, relying on it being the backend's stored record
        // that the block updates.
        AppDriver.waitUntil("disabled", () -> offer.getIntValue("status") == 0);
        AppDriver.tab(main, 1);
        GridView grid = Offers.fragment(main, OfferFragment.class).getView().findViewById(R.id.id_grid_view_classification);
        // Waits for the grid to load before picking its second item.
        AppDriver.waitUntil("categories", () -> grid.getCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        RecyclerView tabList = Offers.fragment(main, OfferFragment.class).getView().findViewById(R.id.id_recycler_view_offer);
        Offers.rowWith(tabList, "管理员未屏蔽报价");
        // Every row is checked, not only those on screen, so the blocked offer is shown to be
        // absent from the whole list.
        for (int i = 0; i < tabList.getAdapter().getItemCount(); i++) {
            assertFalse(AppDriver.texts(Offers.row(tabList, i)).contains("管理员屏蔽测试报价"));
        }

        // The administration list may still show the old status. The row is tapped until its
        // dialog offers to enable the offer, and the stale blocking dialog is dismissed each time
        // it appears.
        AppDriver.waitUntil("refreshed list", () -> {
            AppDriver.click(Offers.rowWith(list, "管理员屏蔽测试报价"));
            if (AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("您将要启动该条报价，是否继续")) return true;
            AppDriver.latestDialog().dismiss();
            return false;
        });
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("enabled", () -> offer.getIntValue("status") == 1);
    }
}
