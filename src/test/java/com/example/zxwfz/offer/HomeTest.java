/*
 * Drives the app's home page under Robolectric against the test backend. Each test seeds records
 * through AppDriver.backend(), starts MainActivity as a member or a guest, and checks what the
 * page lists and which screen, dialog or dial intent each tap leads to. Banners are reached
 * through tapBanner, which steps the ViewPager page by page until a predicate from ad(int) or
 * showing(String) accepts the shown page, then taps it. Ads made by the instance ad method are
 * remembered in a field and deleted from the backend after each test. The banner's closed state
 * lives in shared preferences and is reset before each test.
 */
package com.example.zxwfz.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardListActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufactorListActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.ui.fragment.mine.HomePageFragment;
import com.example.zxwfz.utlis.SharedPreferencesHelper;
import com.example.zxwfz.video.activity.VideoInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One driver per test instance; close() shuts it down after each test.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Stored copies of the ads this test added, so close() can delete them by id. JUnit makes a
     * new instance for each test, so the list only ever holds one test's ads.
     */
    private final List<JSONObject> ads = new ArrayList<>();

    @Before
    public void fresh() {
        // Stores false under "7Position", matching the ads' position "7", before each test. The
        // last test closes that banner, and this keeps its closed state from carrying into other
        // tests.
        SharedPreferencesHelper.saveBannerView("7Position", false);
    }

    @After
    public void close() {
        app.close();
        // Deletes each ad by the id the store gave it; the offers, users and supplies the tests
        // add are not removed here.
        for (JSONObject ad : ads) AppDriver.backend().store().remove("ads", ad.getString("id"));
    }

    /**
     * Root view of the HomePageFragment inside main. It is fetched again after each app start
     * because a restarted activity has a new view tree.
     */
    private static View home(MainActivity main) {
        return Offers.fragment(main, HomePageFragment.class).getView();
    }

    /**
     * Swipes the banner on, page by page, until the shown page is the wanted one, then taps the middle of
     * the banner as a user would. (The pages are jumped to: a sliding ViewPager never settles here.)
     */
    private static void tapBanner(View banner, Predicate<View> wanted) {
        // Runs the main looper's queued work for 600 ms first, so the banner's pending posts have
        // run before its pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The banner's first child is its ViewPager; child 2 is the close button used in the last
        // test.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // The loop gives up after 51 steps (i = 0..50). Each step moves on before checking, so a
        // page that is already shown is only accepted once the pager comes round to it again.
        for (int i = 0; ; i++) {
            if (i > 50) throw new AssertionError("the banner has no such page");
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            // Re-measures and re-lays out at the pager's current size so the pages move to the new
            // scroll offset. Without this, shownPage would compare stale left edges with
            // getScrollX.
            pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
            pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
            if (wanted.test(shownPage(pager))) break;
        }
        float x = banner.getWidth() / 2f;
        float y = banner.getHeight() / 2f;
        // A down at the centre and an up 50 ms later at the same point make a tap rather than a
        // drag, so the banner's page click runs. AppDriver.idle then lets the started screen or
        // dialog appear.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    /**
     * The shown page is the child whose left edge lines up with the pager's scroll offset.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** The banner page of the ad at that place of the backend's list. */
    private static Predicate<View> ad(int place) {
        return page -> {
            ViewPager pager = (ViewPager) page.getParent();
            // Takes the adapter count to be 1000 times the number of ads, so the item index modulo
            // the ad count gives the place. For example, with 4 ads the count is 4000, and item
            // 2002 gives 2002 % 4 = 2, the third ad.
            return pager.getCurrentItem() % (pager.getAdapter().getCount() / 1000) == place;
        };
    }

    /**
     * Matches a page by any text in its view tree, for banners whose pages show names rather than
     * an index.
     */
    private static Predicate<View> showing(String text) {
        return page -> AppDriver.texts(page).contains(text);
    }

    /**
     * A user with a completed profile, a company name and one boolean flag set to true. The tests
     * pass "manufactorTop", "recommend" or "addCard" as the flag.
     */
    private static JSONObject card(String phone, String company, String flag) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, "card"));
        u.put("companyName", company);
        u.put(flag, true);
        return u;
    }

    /**
     * Adds a live (status 1), undealt (dealStatus 0) supply post in category "60101" and returns
     * the stored record. Type "2" is listed as 【供应】 and type "4" as 【采购】, as the first test
     * checks.
     */
    private static JSONObject supply(JSONObject owner, String title, String type) {
        JSONObject p = new JSONObject(true);
        p.put("title", title);
        p.put("supplyType", type);
        p.put("category", "60101");
        p.put("district", "山东省/济南市/历下区");
        p.put("count", "20");
        p.put("unit", "吨");
        p.put("pic", "");
        p.put("userId", owner.getString("id"));
        p.put("status", 1);
        p.put("dealStatus", 0);
        return AppDriver.backend().store().add("supplies", p);
    }

    /**
     * Adds an ad at position "7" whose adType decides what a tap does, as the banner test shows: 1
     * dials memberPhone, 2 opens the business card of userId, and 4 opens the manufacturer page of
     * userId. The object is returned as built, while the stored copy goes into ads for cleanup.
     */
    private JSONObject ad(int adType, String userId, String phone) {
        JSONObject a = new JSONObject(true);
        a.put("position", "7");
        a.put("type", 2);
        a.put("adType", adType);
        a.put("content", "首页广告" + adType);
        a.put("memberPhone", phone);
        a.put("userId", userId);
        a.put("pic", "");
        a.put("url", "");
        ads.add(AppDriver.backend().store().add("ads", a));
        return a;
    }

    /**
     * Seeds one of each home section (an offer, a top manufacturer, a recommended station, a
     * supply and a purchase) and logs in a viewer with a completed profile and 30 days of
     * membership. It then checks that each section lists its data and opens the right detail
     * screen.
     */
    @Test
    public void sectionsShowTheBackendsDataAndOpenTheirDetails() {
        JSONObject seller = AppDriver.user("13812000041", "seller41");
        JSONObject offer = Offers.add(seller, "首页最新黄板纸报价", "1010101");
        card("13812000042", "首页置顶纸厂", "manufactorTop");
        card("13812000043", "首页推荐打包站", "recommend");
        JSONObject sale = supply(seller, "首页供应黄板纸", "2");
        supply(seller, "首页采购废书本", "4");
        JSONObject viewer = AppDriver.completeProfile(AppDriver.user("13812000044", "viewer44"));
        AppDriver.backend().grantMembership(viewer.getString("id"), "1", 30);
        MainActivity main = app.start("13812000044", "viewer44");
        View home = home(main);

        RecyclerView ticker = home.findViewById(R.id.id_tv_news_express_news);
        AppDriver.waitUntil("notice", () -> AppDriver.texts(ticker).contains("欢迎使用！"));
        // Clicking a ticker row opens a dialog with the notice's full text. Its two confirmations
        // lead to a dial intent for the service number.
        AppDriver.click(Offers.row(ticker, 3));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("欢迎使用！每日更新废纸行情"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.id_tv_dialog_sure));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals("tel:4000000000", Offers.started(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());

        RecyclerView supplies = home.findViewById(R.id.id_recycler_view_home_supply_demand);
        // Only looks the row up, serving as the check that the purchase post is listed too.
        Offers.rowWith(supplies, "【采购】首页采购废书本");
        AppDriver.click(Offers.rowWith(supplies, "【供应】首页供应黄板纸"));
        assertEquals(sale.getString("id"), Offers.started(SupplyDemandDetailsActivity.class).getStringExtra("supplyId"));

        // The business-card strip is a banner like the ad banner, so each card is reached by
        // stepping pages until its company name shows.
        tapBanner(home.findViewById(R.id.id_recycler_view_home_business_car), showing("首页推荐打包站"));
        CardDetailBean manufacturer = (CardDetailBean) Offers.started(ManufacturerDetailsActivity.class).getSerializableExtra("cardDetailBean");
        assertEquals("首页推荐打包站", manufacturer.getData().getCompanyName());
        tapBanner(home.findViewById(R.id.id_recycler_view_home_business_car), showing("首页置顶纸厂"));
        assertEquals("首页置顶纸厂", ((CardDetailBean) Offers.started(ManufacturerDetailsActivity.class)
                .getSerializableExtra("cardDetailBean")).getData().getCompanyName());

        AppDriver.click(Offers.rowWith(home.findViewById(R.id.id_recycler_view_home_offer), "首页最新黄板纸报价"));
        OfferDetailsActivity details = app.follow(OfferDetailsActivity.class);
        assertEquals(offer.getString("shareUrl"), shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());

        // Adds an offer after the page has loaded; it can only appear through the pull-down
        // refresh, a downward drag of 400.
        Offers.add(seller, "首页刷新后的报价", "10201");
        Offers.drag(home.findViewById(R.id.id_smart_refresh_layout_home_page), 0, 400);
        Offers.rowWith(home.findViewById(R.id.id_recycler_view_home_offer), "首页刷新后的报价");
    }

    /**
     * Starts as a guest and checks the shortcut buttons. The four classification buttons pass ids
     * "1" to "4" and their names to the manufacturer list, five links open their own screens, and
     * four buttons switch the main pager.
     */
    @Test
    public void sectionButtonsOpenTheirScreens() {
        MainActivity main = app.start(null, null);
        View home = home(main);
        ViewPager tabs = main.findViewById(R.id.id_vp_fragment);
        String[][] classes = {{"id_btn_packing_station", "1", "打包站"}, {"id_btn_paper_mill", "2", "纸厂"},
                {"id_btn_equipment_factory", "3", "设备厂"}, {"id_btn_other", "4", "其他"}};
        int[] ids = {R.id.id_btn_packing_station, R.id.id_btn_paper_mill, R.id.id_btn_equipment_factory, R.id.id_btn_other};
        for (int i = 0; i < ids.length; i++) {
            AppDriver.click(home.findViewById(ids[i]));
            Intent list = Offers.started(ManufactorListActivity.class);
            assertEquals(classes[i][1], list.getStringExtra("manufacturerClassificationId"));
            assertEquals(classes[i][2], list.getStringExtra("manufacturerClassificationName"));
        }
        Object[][] screens = {{R.id.id_ll_news_business_card, BusinessCardListActivity.class},
                {R.id.id_ll_news_equipment, EquipmentSupplyDemandListActivity.class},
                {R.id.id_ll_more_business_card, PowerfulEnterpriseActivity.class},
                {R.id.id_ll_customer_service, CustomerServiceActivity.class},
                {R.id.id_ll_video, VideoInformationActivity.class}};
        for (Object[] s : screens) {
            AppDriver.click(home.findViewById((Integer) s[0]));
            Offers.started((Class<?>) s[1]);
        }
        int[][] tabButtons = {{R.id.id_ll_news_offer, 1}, {R.id.id_ll_more_offer, 1}, {R.id.id_ll_news_supply, 3},
                {R.id.id_ll_more_supply_demand, 3}};
        for (int[] b : tabButtons) {
            // Goes back to tab 2 before each click, so the asserted current item is the one this
            // click chose and not one left by the previous pass.
            AppDriver.tab(main, 2);
            AppDriver.click(home.findViewById(b[0]));
            assertEquals(b[1], tabs.getCurrentItem());
        }
    }

    /**
     * Adds a card advertiser, a top manufacturer and three ads, then as a guest taps banner places
     * 0 to 3 and checks the login prompt on an offer. Finally it closes the banner and checks it
     * stays hidden across a restart until its saved close time is four days old.
     */
    @Test
    public void bannerAdsOpenByTypeAndStayClosedForTheBlockDays() throws Exception {
        JSONObject advertiser = card("13812000045", "首页广告名片公司", "addCard");
        JSONObject maker = card("13812000046", "首页广告厂家", "manufactorTop");
        ad(1, "", "13812000047");
        ad(2, advertiser.getString("id"), "");
        ad(4, maker.getString("id"), "");
        Offers.add(AppDriver.user("13812000048", "seller48"), "首页游客报价", "1010101");
        MainActivity main = app.start(null, null);
        View banner = home(main).findViewById(R.id.id_banner_view_home_page);
        AppDriver.waitUntil("ads", () -> ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null);
        // Place 0 opens an in-app web page served by the backend, which is checked to answer HTTP
        // 200. Places 1 to 3 are the three ads added above, in the order they were added.
        tapBanner(banner, ad(0));
        Intent web = Offers.started(MyWebActivity.class);
        assertEquals("广告详情", web.getStringExtra("name"));
        assertEquals(AppDriver.backend().baseUrl() + "files/ad-home.html", web.getStringExtra("url"));
        assertEquals(200, ((HttpURLConnection) new URL(web.getStringExtra("url")).openConnection()).getResponseCode());
        tapBanner(banner, ad(1));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals("tel:13812000047", Offers.started(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        tapBanner(banner, ad(2));
        Intent card = Offers.started(BusinessCardDetailsActivity.class);
        assertEquals(advertiser.getString("id"), card.getStringExtra("userId"));
        assertEquals("首页广告名片公司", ((CardDetailBean) card.getSerializableExtra("cardDetailBean")).getData().getCompanyName());
        tapBanner(banner, ad(3));
        assertEquals("首页广告厂家", ((CardDetailBean) Offers.started(ManufacturerDetailsActivity.class)
                .getSerializableExtra("cardDetailBean")).getData().getCompanyName());

        AppDriver.click(Offers.rowWith(home(main).findViewById(R.id.id_recycler_view_home_offer), "首页游客报价"));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("你还未登录/注册，请先登录/注册了再查看信息。"));

        // Child 2 of the banner is its close button, which asks for confirmation before hiding the
        // banner.
        View close = ((ViewGroup) banner).getChildAt(2);
        assertEquals(View.VISIBLE, close.getVisibility());
        AppDriver.click(close);
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals(View.GONE, banner.getVisibility());
        app.close();
        // A fresh start still hides the banner, so the closed state is read back from storage and
        // not kept only in the old view.
        assertEquals(View.GONE, home(app.start(null, null)).findViewById(R.id.id_banner_view_home_page).getVisibility());
        app.close();
        // Moves the saved close time 4 × 86400000 ms, four days, into the past. The next start
        // shows the banner again and reloads its ads.
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 4 * 86400000L);
        View again = home(app.start(null, null)).findViewById(R.id.id_banner_view_home_page);
        AppDriver.waitUntil("banner shown again", () -> again.getVisibility() == View.VISIBLE
                && ((ViewPager) ((ViewGroup) again).getChildAt(0)).getAdapter() != null);
    }
}
