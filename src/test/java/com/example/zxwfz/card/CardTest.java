/*
 * Drives the app's business-card and manufacturer screens end to end under Robolectric. Each test
 * seeds user records in the backend, starts MainActivity through AppDriver, taps through the
 * screens and checks what the lists, dialogs, pages and backend records show. The seed helpers
 * return the backend's user objects, and the tests keep writing and reading them as live state
 * after the app acts. Reading helpers bind fresh adapter views to collect row text, while tapping
 * helpers scroll to the laid-out row so the real click listeners run. Results from screens started
 * for a result are handed back by hand.
 */
package com.example.zxwfz.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardListActivity;
import com.example.zxwfz.ui.activity.businesscard.EditEnterpriseInformationActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufactorListActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.ui.activity.other.PlusImageActivity;
import com.example.zxwfz.ui.fragment.card.CardDemandFragment;
import com.example.zxwfz.ui.fragment.card.CardEnterpriseIntroductionFragment;
import com.example.zxwfz.ui.fragment.card.CardSupplyFragment;
import com.example.zxwfz.ui.fragment.card.ProductPictureFragment;
import com.example.zxwfz.view.ArcMenu;
import com.zhongjh.albumcamerarecorder.settings.AlbumActivity;
import com.zhongjh.common.entity.LocalFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import standin.backend.StandInBackend;

/** Business cards and manufacturers. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Decoded once from Base64 and written unchanged as the contents of every picture file the
     * album offers in the editing test.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * A new driver for each test instance, closed after every test.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Taken from AppDriver's static accessor; the tests seed records and grant memberships here
     * and read uploaded URLs back through its base URL.
     */
    private final StandInBackend backend = AppDriver.backend();

    @After
    public void close() {
        // Runs after every test, including failed ones.
        app.close();
    }

    /** From the arc menu: the enterprise square lists the cards, filters by identity and area, resets, pages; a card needs login. */
    @Test
    public void squareFiltersResetsPagesAndAsksLogin() {
        // The offset is 100,000,000 ms ahead of now, so these cards sort ahead of any card stamped
        // with the current time. Card i gets now + i and the Ningbo card gets now + 100, which
        // makes Ningbo the newest. The first page should then show Ningbo and cards 11 down to 3,
        // and page two cards 2, 1 and 0.
        long now = System.currentTimeMillis() + 100_000_000L;
        for (int i = 0; i < 12; i++) {
            // The format call pads the index to four digits, for example i = 7 gives phone
            // "13813000007" and company suffix 7.
            card("1381300" + String.format("%04d", i), "苏州广场纸业" + i, "江苏省/苏州市/吴中区", "3", now + i);
        }
        // The put writes to the returned record after it is seeded, and the first row is expected
        // to show it as the supply line.
        card("13813000099", "宁波广场打包站", "浙江省/宁波市/北仑区", "2", now + 100).put("supplyInfo", "黄板纸");
        MainActivity main = app.start(null, null);
        arcMenuItem(main, 3);
        BusinessCardListActivity square = app.follow(BusinessCardListActivity.class);
        RecyclerView list = square.findViewById(R.id.id_recycler_view_business_card);
        // Waiting for the newest card means the first page has arrived.
        AppDriver.waitUntil("cards", () -> rows(list).contains("宁波广场打包站"));
        String first = rows(list);
        // Shows userType "2" rendered as the packing-station identity.
        assertTrue(first, first.contains("身份：打包站") && first.contains("地址：浙江省/宁波市/北仑区") && first.contains("【供应】：黄板纸"));
        // Thirteen cards are seeded and ten come back, so the first page holds ten.
        assertEquals(10, list.getAdapter().getItemCount());
        // The notice bar becomes visible only after its own load, so it is awaited instead of
        // asserted at once.
        AppDriver.waitUntil("notice", () -> AppDriver.view(square, R.id.id_ll_old_express_news).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, AppDriver.view(square, R.id.id_iv_advertisement).getVisibility());

        AppDriver.click(square.findViewById(R.id.id_rl_select_identity));
        ListView identities = popup().getContentView().findViewById(R.id.id_list_popup);
        // More than one entry means the identity choices have loaded into the popup.
        AppDriver.waitUntil("identities", () -> identities.getAdapter().getCount() > 1);
        // The click goes to the row's inner layout, not to an item click on the list.
        AppDriver.click(row(identities, "纸厂").findViewById(R.id.pop_list_item_layout));
        // Picking the paper-mill identity keeps the userType "3" cards and drops Ningbo's userType
        // "2".
        AppDriver.waitUntil("paper mills", () -> !rows(list).contains("宁波广场打包站") && rows(list).contains("苏州广场纸业11"));
        assertEquals("纸厂", ((TextView) square.findViewById(R.id.id_tv_select_identity)).getText().toString());

        // The title's right text resets the filters, and the identity label returns to its
        // placeholder.
        AppDriver.click(square.findViewById(R.id.title_right_textview));
        AppDriver.waitUntil("reset", () -> rows(list).contains("宁波广场打包站"));
        assertEquals("选择身份", ((TextView) square.findViewById(R.id.id_tv_select_identity)).getText().toString());
        loadMore(list);
        // The trailing newline makes the match stop at the end of the name.
        AppDriver.waitUntil("page 2", () -> rows(list).contains("苏州广场纸业0\n"));
        // Counting the pieces of a split with limit -1 counts the occurrences. Exactly one copy of
        // card 5 shows that page two was appended without repeating page one.
        assertEquals(1, rows(list).split("苏州广场纸业5\n", -1).length - 1);

        AppDriver.click(square.findViewById(R.id.id_rl_select_area));
        pickArea("浙江省", "宁波市");
        AppDriver.waitUntil("Ningbo", () -> !rows(list).contains("苏州广场纸业") && rows(list).contains("宁波广场打包站"));
        assertEquals("宁波市", ((TextView) square.findViewById(R.id.id_tv_select_area)).getText().toString());

        // Without a login, tapping a card opens the login prompt instead of the details.
        tapRow(list, "宁波广场打包站");
        Dialog login = AppDriver.latestDialog();
        assertTrue(login.isShowing());
        assertTrue(AppDriver.texts(login.getWindow().getDecorView()).contains("请先登录/注册了再查看信息"));
    }

    /** Opening a card: the membership dialog first, then the card with its supply, purchase, introduction and picture pages. */
    @Test
    public void cardOpensForMembersWithItsPages() throws Exception {
        // Dated 300,000,000 ms ahead so this card sorts first on the square.
        JSONObject owner = card("13813001001", "苏州名片纸业", "江苏省/苏州市/姑苏区", "3", System.currentTimeMillis() + 300_000_000L);
        owner.put("mainBusiness", "箱板纸");
        owner.put("companyDetails", "三十年造纸 & 回收");
        // Two comma-separated URLs; the captions on the next line pair with them in the same
        // order.
        owner.put("productPic", backend.baseUrl() + "files/p1.png," + backend.baseUrl() + "files/p2.png");
        owner.put("productPicIntroduce", "箱板纸样,瓦楞纸样");
        owner.put("downloadAddress", backend.baseUrl() + "files/brochure.pdf");
        // Type "2" should appear on the supply page and type "4" on the purchase page, as the
        // later assertions check.
        supply(owner, "2", "名片供应黄板纸");
        supply(owner, "4", "名片采购白纸");
        JSONObject viewer = AppDriver.completeProfile(AppDriver.user("13813001002", "secret2"));
        MainActivity main = app.start("13813001002", "secret2");
        arcMenuItem(main, 3);
        BusinessCardListActivity square = app.follow(BusinessCardListActivity.class);
        RecyclerView list = square.findViewById(R.id.id_recycler_view_business_card);
        AppDriver.waitUntil("cards", () -> rows(list).contains("苏州名片纸业"));

        tapRow(list, "苏州名片纸业");
        // A logged-in user without membership gets the membership dialog before any card opens.
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("单条购买"));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("开通会员后可查看"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.id_iv_generality_close));

        // With membership granted, the same tap now opens the card itself.
        backend.grantMembership(viewer.getString("id"), "3", 30);
        tapRow(list, "苏州名片纸业");
        BusinessCardDetailsActivity card = app.follow(BusinessCardDetailsActivity.class);
        String shown = AppDriver.texts(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("苏州名片纸业") && shown.contains("主营：箱板纸") && shown.contains("电话：13813001001")
                && shown.contains("企业简介") && shown.contains("企业展示"));
        AppDriver.waitUntil("supply page", () -> AppDriver.texts(fragment(card, CardSupplyFragment.class).getView()).contains("名片供应黄板纸"));
        AppDriver.waitUntil("purchase page", () -> AppDriver.texts(fragment(card, CardDemandFragment.class).getView()).contains("名片采购白纸"));
        // The purchase post must not leak into the supply page.
        assertFalse(AppDriver.texts(fragment(card, CardSupplyFragment.class).getView()).contains("名片采购白纸"));

        WebView intro = fragment(card, CardEnterpriseIntroductionFragment.class).getView().findViewById(R.id.webview);
        // The WebView is pointed at a URL, so the page is fetched over HTTP here to check its
        // HTML.
        String url = shadowOf(intro).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token. The "&"
            // in companyDetails must arrive escaped as "&amp;".
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("三十年造纸 &amp; 回收"));
        }

        View pictures = fragment(card, ProductPictureFragment.class).getView();
        RecyclerView grid = pictures.findViewById(R.id.id_recycler_view_product_pic);
        assertTrue(rows(grid).contains("瓦楞纸样"));
        tapRow(grid, "瓦楞纸样");
        ImagePreActivity pre = app.follow(ImagePreActivity.class);
        // Tapping any caption hands the preview the full picture list, in the same order as the
        // comma-separated productPic.
        assertEquals(Arrays.asList(owner.getString("productPic").split(",")), pre.getIntent().getStringArrayListExtra("imageList"));
        AppDriver.click(pictures.findViewById(R.id.id_iv_btn_the_brochure));
        // The dialog's center button copies the brochure address, checked on the clipboard below.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_center));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(owner.getString("downloadAddress"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // made again after a rotation, the pages come back with the owner's posts and pictures
        BusinessCardDetailsActivity again = app.recreate(card);
        AppDriver.waitUntil("supply page again", () -> AppDriver.texts(fragment(again, CardSupplyFragment.class).getView()).contains("名片供应黄板纸"));
        assertTrue(rows(fragment(again, ProductPictureFragment.class).getView().findViewById(R.id.id_recycler_view_product_pic)).contains("瓦楞纸样"));
    }

    /** The recommended manufacturers, searched and filtered by area, open without login; applying needs login. */
    @Test
    public void recommendedListSearchesFiltersAndOpens() {
        // The "manufactorTop" flag should put this row above the "recommend" one.
        JSONObject top = manufacturer("13813002001", "苏州置顶设备厂", "江苏省/苏州市/相城区", "4", "manufactorTop");
        top.put("mainBusiness", "打包机、碎纸机");
        JSONObject listed = manufacturer("13813002002", "宁波推荐纸厂", "浙江省/宁波市/鄞州区", "3", "recommend");
        listed.put("companyPic", backend.baseUrl() + "files/top.png");
        listed.put("adPic", backend.baseUrl() + "files/ad1.png," + backend.baseUrl() + "files/ad2.png");
        listed.put("enterpriseAlbum", backend.baseUrl() + "files/raw1.png");
        // An ordinary card with neither manufacturer flag must stay off this list.
        card("13813002003", "苏州未上榜名片", "江苏省/苏州市/相城区", "3", 0);
        MainActivity main = app.start(null, null);
        AppDriver.click(main.findViewById(R.id.id_ll_more_business_card));
        PowerfulEnterpriseActivity recommended = app.follow(PowerfulEnterpriseActivity.class);
        RecyclerView list = recommended.findViewById(R.id.id_recycler_view_home_business_car);
        AppDriver.waitUntil("manufacturers", () -> rows(list).contains("宁波推荐纸厂"));
        String shown = rows(list);
        // The main business "打包机、碎纸机" shows only up to its first separator, so the row reads
        // "主营：打包机".
        assertTrue(shown, shown.contains("苏州置顶设备厂\n主营：打包机\n") && shown.indexOf("苏州置顶设备厂") < shown.indexOf("宁波推荐纸厂"));
        assertFalse(shown.contains("苏州未上榜名片"));

        AppDriver.click(recommended.findViewById(R.id.id_tv_search));
        // Searching with an empty field only raises the prompt toast.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) recommended.findViewById(R.id.id_et_search)).setText("宁波推荐");
        AppDriver.click(recommended.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil("search", () -> !rows(list).contains("苏州置顶设备厂") && rows(list).contains("宁波推荐纸厂"));
        ((EditText) recommended.findViewById(R.id.id_et_search)).setText("");
        AppDriver.waitUntil("cleared", () -> rows(list).contains("苏州置顶设备厂"));
        AppDriver.click(recommended.findViewById(R.id.id_tv_select_area));
        pickArea("江苏省", "苏州市");
        AppDriver.waitUntil("Suzhou", () -> !rows(list).contains("宁波推荐纸厂") && rows(list).contains("苏州置顶设备厂"));
        AppDriver.click(recommended.findViewById(R.id.id_tv_select_area));
        // With a null city, only the nationwide entry is picked.
        pickArea("全国", null);
        AppDriver.waitUntil("all areas", () -> rows(list).contains("宁波推荐纸厂"));

        tapRow(list, "宁波推荐纸厂");
        ManufacturerDetailsActivity details = app.follow(ManufacturerDetailsActivity.class);
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("宁波推荐纸厂"));
        // The banner shows companyPic followed by each adPic URL in order; enterpriseAlbum is not
        // part of it.
        assertEquals(Arrays.asList(listed.getString("companyPic"), backend.baseUrl() + "files/ad1.png", backend.baseUrl() + "files/ad2.png"),
                bannerPictures(details));

        // Finishing the details leaves the recommended list in front again.
        details.finish();
        AppDriver.click(recommended.findViewById(R.id.title_right_textview));
        // The apply button also requires a login.
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("请先登录/注册"));
    }

    /** The home company banner and the four manufacturer classes open the manufacturer's details. */
    @Test
    public void homeBannerAndClassesOpenManufacturers() {
        // This banner page must show the main business set here.
        manufacturer("13813003001", "潍坊推荐打包站", "山东省/潍坊市/奎文区", "2", "recommend").put("mainBusiness", "废旧纸箱");
        manufacturer("13813003002", "青岛置顶纸厂", "山东省/青岛市/黄岛区", "3", "manufactorTop");
        MainActivity main = app.start(null, null);
        // On the home screen this id is the company banner, and its first child is the pager.
        ViewGroup banner = main.findViewById(R.id.id_recycler_view_home_business_car);
        View page = bannerPage(banner, "潍坊推荐打包站");
        assertTrue(AppDriver.texts(page).contains("主营：废旧纸箱"));
        AppDriver.click(page);
        ManufacturerDetailsActivity details = app.follow(ManufacturerDetailsActivity.class);
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("地址：山东省/潍坊市/奎文区"));
        details.finish();

        AppDriver.click(main.findViewById(R.id.id_btn_paper_mill));
        // The paper-mill class lists only the userType "3" manufacturers, so the userType "2"
        // station from Weifang is absent.
        ManufactorListActivity mills = app.follow(ManufactorListActivity.class);
        assertEquals("纸厂", ((TextView) mills.findViewById(R.id.title_middle_textview)).getText().toString());
        RecyclerView list = mills.findViewById(R.id.id_recycler_view);
        AppDriver.waitUntil("paper mills", () -> rows(list).contains("青岛置顶纸厂"));
        assertFalse(rows(list).contains("潍坊推荐打包站"));
        tapRow(list, "青岛置顶纸厂");
        assertTrue(AppDriver.texts(app.follow(ManufacturerDetailsActivity.class).getWindow().getDecorView()).contains("青岛置顶纸厂"));
    }

    /** Apply, edit the enterprise information with its pictures, save; once listed the manufacturer page shows them. */
    @Test
    public void applyEditSaveAndTheCardShowsIt() throws Exception {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13813004001", "secret4"));
        u.put("district", "山东省/济南市/历下区");
        // Once storage is reported as mounted, the public DCIM directory resolves, and the six
        // files written there become what the album lists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : new String[]{"factory", "top", "ad1", "ad2", "product", "raw"}) {
            Files.write(new File(dcim, "card_" + name + ".png").toPath(), PNG);
        }
        MainActivity main = app.start("13813004001", "secret4");
        AppDriver.click(main.findViewById(R.id.id_ll_more_business_card));
        PowerfulEnterpriseActivity recommended = app.follow(PowerfulEnterpriseActivity.class);
        TextView apply = recommended.findViewById(R.id.title_right_textview);
        assertEquals("申请加入", apply.getText().toString());
        AppDriver.click(apply);
        EditEnterpriseInformationActivity edit = app.follow(EditEnterpriseInformationActivity.class);
        // Tapping apply set the flag on the backend record, and the button then switches to its
        // edit label.
        assertTrue(u.getBooleanValue("powerfulEnterpriseApply"));
        assertEquals("编辑资料", apply.getText().toString());
        // The name field fills in from the saved profile after a load, so it is awaited.
        AppDriver.waitUntil("profile", () -> "张三".equals(((EditText) edit.findViewById(R.id.id_et_member_name)).getText().toString()));

        AppDriver.click(edit.findViewById(R.id.id_iv_company_map));
        pick(edit, "card_factory.png");
        AppDriver.click(edit.findViewById(R.id.id_iv_top_poster));
        pick(edit, "card_top.png");
        RecyclerView ads = edit.findViewById(R.id.recyclerView_main_publicity_map);
        // The last cell of each picture grid is the one that opens the album.
        tapLast(ads);
        pick(edit, "card_ad1.png", "card_ad2.png");
        tapLast(edit.findViewById(R.id.recyclerView_company_product_diagram));
        pick(edit, "card_product.png");
        tapLast(edit.findViewById(R.id.recyclerView_raw_material));
        pick(edit, "card_raw.png");
        // Two advertisement pictures plus the album cell make 3 items.
        assertEquals(3, ads.getAdapter().getItemCount());
        AppDriver.click(holder(ads, 0));
        PlusImageActivity plus = app.follow(PlusImageActivity.class);
        // Deletes the previewed picture: the title's right view asks, and the dialog's sure button
        // confirms.
        AppDriver.click(plus.findViewById(R.id.title_right_textview));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.click(plus.findViewById(R.id.title_left_imageview));
        // The result goes back by hand, since Robolectric does not deliver it to the caller
        // itself. Afterwards one advertisement plus the album cell leaves 2 items.
        shadowOf(edit).receiveResult(plus.getIntent(), shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        AppDriver.idle();
        assertEquals(2, ads.getAdapter().getItemCount());

        ((EditText) edit.findViewById(R.id.id_et_corporate_name)).setText("济南编辑纸业");
        ((EditText) edit.findViewById(R.id.id_et_enterprise_introduction)).setText("专业回收二十年");
        ((EditText) edit.findViewById(R.id.id_et_main_business)).setText("牛皮纸");
        ((EditText) edit.findViewById(R.id.id_et_product_pic_introduce)).setText("牛皮纸卷");
        ((EditText) edit.findViewById(R.id.id_et_raw_material)).setText("废纸原料");
        // On success the screen finishes and toasts, and the record carries the edited fields,
        // addCard, and uploaded picture URLs.
        AppDriver.click(edit.findViewById(R.id.id_btn_preservation));
        AppDriver.waitUntil("saved", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("济南编辑纸业", u.getString("companyName"));
        assertEquals("专业回收二十年", u.getString("companyDetails"));
        assertTrue(u.getBooleanValue("addCard"));
        String files = backend.baseUrl() + "files/";
        for (String f : new String[]{"factoryPic", "companyPic", "adPic", "productPic", "enterpriseAlbum"}) {
            assertTrue(f + "=" + u.getString(f), u.getString(f).startsWith(files));
            // Each field's first URL must answer 200, showing the files were uploaded and are
            // served.
            assertEquals(200, ((java.net.HttpURLConnection) new URL(u.getString(f).split(",")[0]).openConnection()).getResponseCode());
        }
        // Only the one advertisement that was not deleted was saved.
        assertEquals(1, u.getString("adPic").split(",").length);

        // Listing is set directly on the record, and the list is refreshed so it reloads with this
        // card.
        u.put("recommend", true);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) recommended.findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        RecyclerView list = recommended.findViewById(R.id.id_recycler_view_home_business_car);
        AppDriver.waitUntil("listed", () -> rows(list).contains("济南编辑纸业\n主营：牛皮纸"));
        tapRow(list, "济南编辑纸业");
        ManufacturerDetailsActivity details = app.follow(ManufacturerDetailsActivity.class);
        // With a single advertisement, the banner is companyPic then that one adPic.
        assertEquals(Arrays.asList(u.getString("companyPic"), u.getString("adPic")), bannerPictures(details));
        AppDriver.click(holder(details.findViewById(R.id.id_recycler_view_album), 0));
        assertEquals(Arrays.asList(u.getString("enterpriseAlbum")), app.follow(ImagePreActivity.class).getIntent().getStringArrayListExtra("imageList"));
        assertTrue(AppDriver.texts(fragment(details, ProductPictureFragment.class).getView()).contains("牛皮纸卷"));
        assertNotNull(shadowOf((WebView) fragment(details, CardEnterpriseIntroductionFragment.class).getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---- setup in the backend ----

    /** A user with a business card (the profile saved), made at the given time. */
    private static JSONObject card(String phone, String company, String district, String userType, long addCardTime) {
        // A new user with the fixed password, whose record the caller changes through the returned
        // object.
        JSONObject u = AppDriver.user(phone, "secret");
        // For an 11-digit phone the suffix is the last four digits, for example "13813000099"
        // gives "0099".
        u.put("name", "联系人" + phone.substring(7));
        u.put("companyName", company);
        u.put("district", district);
        u.put("userType", userType);
        u.put("addCard", true);
        // The square's order follows this time, as the first test relies on.
        u.put("addCardTime", addCardTime);
        return u;
    }

    /** A card the administrator listed as a manufacturer (flag "recommend" or "manufactorTop"). */
    private static JSONObject manufacturer(String phone, String company, String district, String userType, String flag) {
        // A manufacturer has an addCardTime of 0, which places it behind any dated card.
        JSONObject u = card(phone, company, district, userType, 0);
        u.put(flag, true);
        // The listing time is the moment of seeding.
        u.put("recommendTime", System.currentTimeMillis());
        return u;
    }

    private void supply(JSONObject owner, String supplyType, String title) {
        // An order-keeping fastjson object; status and dealStatus are fixed values for every
        // seeded post.
        JSONObject p = new JSONObject(true);
        p.put("userId", owner.getString("id"));
        p.put("supplyType", supplyType);
        p.put("title", title);
        p.put("status", 1);
        p.put("dealStatus", 0);
        p.put("district", owner.getString("district"));
        // The post is stored under "supplies" with the owner's id and district, so it shows on
        // that owner's pages.
        backend.store().add("supplies", p);
    }

    // ---- a user's gestures ----

    private static void arcMenuItem(MainActivity main, int index) {
        // The menu's last child is the toggle that opens it; the items are the children just
        // before it, counted back from there.
        ArcMenu menu = main.findViewById(R.id.arc_menu);
        AppDriver.click(menu.getChildAt(menu.getChildCount() - 1));
        // Index 0 is the child just before the toggle, so index 3 gives child count minus 5.
        View item = menu.getChildAt(menu.getChildCount() - 2 - index);
        long t = SystemClock.uptimeMillis();
        // The item gets a raw down/up pair at (1,1), 50 ms apart, rather than a click call.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle();
    }

    private static PopupWindow popup() {
        // Robolectric's record of the most recent popup window, which must still be showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    /** Picks a province, then (unless null) a city, in the area popup. */
    private static void pickArea(String province, String city) {
        View content = popup().getContentView();
        // The province and city lists come from the area library's own resource ids.
        ListView provinces = content.findViewById(com.tellalin.arealibrary.R.id.pop_area_linkagemenu_province);
        click(provinces, province);
        if (city != null) {
            click(content.findViewById(com.tellalin.arealibrary.R.id.pop_area_linkagemenu_city), city);
        }
    }

    private static void click(ListView list, String text) {
        int i = index(list, text);
        // The row view comes fresh from the adapter, and position and id are both passed as i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppDriver.idle();
    }

    private static View row(ListView list, String text) {
        // A fresh view from the adapter, so any listener set in getView is on it.
        return list.getAdapter().getView(index(list, text), null, list);
    }

    private static int index(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by their trimmed full text, so a partial match does not count, and
            // the first match wins.
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).trim().equals(text)) {
                return i;
            }
        }
        // A missing row fails the test here instead of returning -1.
        throw new AssertionError("no row " + text);
    }

    /** Every row of a list as it is drawn (each row's texts, one after the other). */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // The unchecked cast lets the helper bind holders of any adapter.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Every position is bound into a fresh holder, so rows off screen count too; a list with
        // no adapter gives an empty string.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            out.append(AppDriver.texts(h.itemView));
        }
        return out.toString();
    }

    /** The row at a position, scrolled into view. */
    private static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Advancing the main looper 100 ms lets the list lay out after the scroll; without it the
        // holder lookup can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", h);
        return h.itemView;
    }

    private static void tapRow(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            // Unlike the ListView lookup, this matches any row whose text contains the search
            // text.
            if (AppDriver.texts(h.itemView).contains(text)) {
                // Once the row is found by its text, the laid-out row at that position is clicked,
                // so its real listeners run.
                AppDriver.click(holder(list, i));
                return;
            }
        }
        // Fails when no row contains the text.
        fail("no row " + text);
    }

    private static void tapLast(RecyclerView grid) {
        // Used to reach the album cell at the end of each picture grid.
        AppDriver.click(holder(grid, grid.getAdapter().getItemCount() - 1));
    }

    /** Scrolls the list to its end, which loads the next page. */
    private static void loadMore(RecyclerView list) {
        // Lets the list lay out before scrolling, so the scroll has rows to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100000 px is far past any list here, which reaches the end in one call.
        list.scrollBy(0, 100000);
        AppDriver.idle();
    }

    /** Ticks the named files in the album stand-in, confirms, and hands the result to the screen that asked. */
    private void pick(Activity host, String... names) {
        AlbumActivity album = app.follow(AlbumActivity.class);
        GridView grid = find(album.getWindow().getDecorView(), GridView.class, null);
        for (String name : names) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Paths are matched on "/" plus the name, so a name cannot match the tail of a
                // longer file name. Every match gets clicked.
                if (((LocalFile) grid.getAdapter().getItem(i)).getPath().endsWith("/" + name)) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                }
            }
        }
        // The confirm button is found by its text prefix, since its full text goes on past the
        // "(".
        AppDriver.click(find(album.getWindow().getDecorView(), Button.class, "确定("));
        // Robolectric does not deliver this result to the host itself, so it is passed on here.
        shadowOf(host).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AppDriver.idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type, String textStart) {
        // With a textStart given, the type must be a TextView or one of its subclasses for the
        // cast to hold.
        if (type.isInstance(root) && (textStart == null || ((TextView) root).getText().toString().startsWith(textStart))) {
            return (V) root;
        }
        // Depth-first in child order, returning the first match or null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, textStart);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        // Only fragments added directly to the host's fragment manager are searched, and the first
        // of the type is returned.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The banner page that shows the text, swiping through the banner until it comes. */
    private static View bannerPage(ViewGroup banner, String text) {
        // The banner's first child is taken to be its pager.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) banner.getChildAt(0);
        AppDriver.waitUntil("banner", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Advances at most 100 pages without animation, checking each attached child, including
        // pages kept off screen, and fails after that.
        for (int n = 0; n < 100; n++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (AppDriver.texts(pager.getChildAt(i)).contains(text)) {
                    return pager.getChildAt(i);
                }
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            AppDriver.idle();
        }
        throw new AssertionError("no banner page " + text);
    }

    /** The pictures the manufacturer's banner shows, as its tap hands them to the preview. */
    private List<String> bannerPictures(ManufacturerDetailsActivity details) {
        ViewGroup banner = details.findViewById(R.id.id_banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        // The first attached child is clicked, and the preview it opens gives the list, copied
        // before it is returned.
        AppDriver.click(pager.getChildAt(0));
        return new ArrayList<>(app.follow(ImagePreActivity.class).getIntent().getStringArrayListExtra("imageList"));
    }
}
