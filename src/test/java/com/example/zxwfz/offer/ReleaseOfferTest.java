/*
 * Robolectric tests of publishing an offer from the offer tab. The main test fills in the release
 * screen, then checks the record the backend stores and the uploaded picture's bytes. It types the
 * title, feeds editor content through the page's JavaScript bridge and picks a picture in the
 * album. It chooses a category in a three-level dialog and adds a factory through the factory
 * manager and list screens. The other tests cover the hidden release button without permission,
 * the publish checks on title, content and picture count, and the factory list's area filter,
 * duplicate refusal and deletion. Each test uses its own phone number and an AppDriver closed
 * after it.
 */
package com.example.zxwfz.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.offer.FactoryListActivity;
import com.example.zxwfz.ui.activity.offer.FactoryManagerActivity;
import com.example.zxwfz.ui.activity.offer.ReleaseOfferActivity;
import com.example.zxwfz.ui.fragment.mine.OfferFragment;
import com.elvaza.framelibrary.view.RichEditor;
import com.zhongjh.albumcamerarecorder.settings.AlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReleaseOfferTest {
    /**
     * A small PNG written to the public pictures folder for the album picker; the upload check
     * compares the downloaded file with exactly these bytes.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** A user with a complete profile whom the administrator allowed to publish offers. */
    private static JSONObject publisher(String phone, String password) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, password));
        u.put("publish", true);
        return u;
    }

    private ReleaseOfferActivity openRelease(MainActivity main) {
        // Tab 1 shows the OfferFragment; the release button must be visible for a user allowed to
        // publish.
        AppDriver.tab(main, 1);
        View release = Offers.fragment(main, OfferFragment.class).getView().findViewById(R.id.id_tv_release);
        assertEquals(View.VISIBLE, release.getVisibility());
        AppDriver.click(release);
        ReleaseOfferActivity screen = app.follow(ReleaseOfferActivity.class);
        RichEditor editor = screen.findViewById(R.id.re_main_editor);
        // Robolectric's WebView loads no page, so the test calls the client's onPageFinished
        // itself with the editor's last loaded URL, as a finished load would.
        ShadowWebView web = shadowOf(editor);
        web.getWebViewClient().onPageFinished(editor, web.getLastLoadedUrl());
        return screen;
    }

    /** What the editor page reports after the user changed the text (the page's script calls Android.onTextChange). */
    private static void pageReports(RichEditor editor, String html) throws Exception {
        // The object the editor registered under the name Android; getMethod finds the public
        // onTextChange, and setAccessible lets invoke reach it even when the bridge's class is not
        // public.
        Object bridge = shadowOf(editor).getJavascriptInterface("Android");
        Method change = bridge.getClass().getMethod("onTextChange", String.class);
        change.setAccessible(true);
        change.invoke(bridge, html);
        AppDriver.idle();
    }

    private static <V extends View> V find(View root, Class<V> type, String text) {
        // Depth-first, each parent before its children. A null text matches any view of the type;
        // otherwise the view is cast to TextView, so the type must be a TextView kind, and its
        // text must begin with the given text. Returns null when nothing matches.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().startsWith(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void publishWithPictureCategoryAndFactory() throws Exception {
        JSONObject u = publisher("13812000021", "pub21");
        // mkdirs because the DCIM folder may not exist yet in the test sandbox.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "price12.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PNG);
        MainActivity main = app.start("13812000021", "pub21");
        ReleaseOfferActivity screen = openRelease(main);
        TextView category = screen.findViewById(R.id.id_tv_classification);
        // The screen fills in the first category by itself once it has loaded them.
        AppDriver.waitUntil("first category filled in", () -> "黄板纸".equals(category.getText().toString()));
        ((EditText) screen.findViewById(R.id.id_et_title)).setText("潍坊黄板纸收购价上调");
        RichEditor editor = screen.findViewById(R.id.re_main_editor);
        // No script runs in the shadow WebView, so editor content only reaches the screen through
        // the bridge.
        pageReports(editor, "<p>A级 1900元/吨</p>");

        AppDriver.click(screen.findViewById(R.id.id_iv_btn_image));
        AlbumActivity album = app.follow(AlbumActivity.class);
        GridView grid = find(album.getWindow().getDecorView(), GridView.class, null);
        // Picks the first grid cell and presses the button labelled from 确定(, then hands the
        // album's result to the release screen; the insertImage check shows that cell was the file
        // written above.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppDriver.click(find(album.getWindow().getDecorView(), Button.class, "确定("));
        Offers.result(screen, album);
        // org.json's quote wraps the path as a JSON string literal, matching how it appears as the
        // first argument of the script the editor evaluated.
        assertTrue(shadowOf(editor).getLastEvaluatedJavascript().startsWith("RE.insertImage(" + org.json.JSONObject.quote(picture.getAbsolutePath())));
        // The page's new HTML with the image is reported by hand, since the inserted script never
        // runs.
        pageReports(editor, "<p>A级 1900元/吨</p><img src=\"" + picture.getAbsolutePath() + "\" alt=\"dachshund\"><br>");

        AppDriver.click(category);
        ListView[] levels = {AppDriver.latestDialog().findViewById(R.id.id_lv_one),
                AppDriver.latestDialog().findViewById(R.id.id_lv_tow), AppDriver.latestDialog().findViewById(R.id.id_lv_three)};
        // The first level must have loaded its two entries before picking.
        AppDriver.waitUntil("categories", () -> levels[0].getCount() == 2);
        levels[0].performItemClick(levels[0].getChildAt(0), 0, 0);
        levels[1].performItemClick(levels[1].getChildAt(0), 0, 0);
        // Idling lets the third level fill from the second-level pick before its second entry is
        // clicked; that path is stored as category 1010102.
        AppDriver.idle();
        levels[2].performItemClick(levels[2].getChildAt(1), 1, 1);
        assertEquals("潍坊", category.getText().toString());

        AppDriver.click(screen.findViewById(R.id.id_tv_factory));
        FactoryManagerActivity manager = app.follow(FactoryManagerActivity.class);
        AppDriver.click(manager.findViewById(R.id.title_right_textview));
        FactoryListActivity factories = app.follow(FactoryListActivity.class);
        RecyclerView rows = factories.findViewById(R.id.id_recycler_view_factory_list);
        // Three factories before searching; searching for 宏达 narrows the list to one.
        AppDriver.waitUntil("factories", () -> rows.getAdapter().getItemCount() == 3);
        ((EditText) factories.findViewById(R.id.id_et_search)).setText("宏达");
        AppDriver.click(factories.findViewById(R.id.id_tv_search));
        AppDriver.waitUntil("found factory", () -> rows.getAdapter().getItemCount() == 1);
        AppDriver.click(Offers.row(rows, 0));
        // Confirms the pick in the dialog; the list's result then goes back to the manager.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        Offers.result(manager, factories);
        assertTrue(AppDriver.texts(manager.findViewById(R.id.id_recycler_view_factory_list)).contains("企业名称：山东寿光宏达纸业有限公司"));
        AppDriver.click(manager.findViewById(R.id.id_btn_me_sure));
        // The manager's result goes back to the release screen, whose label shows the factory name
        // followed by a comma.
        Offers.result(screen, manager);
        assertEquals("山东寿光宏达纸业有限公司,", ((TextView) screen.findViewById(R.id.id_tv_factory)).getText().toString());

        // The title bar's right-hand text publishes; success finishes the screen.
        AppDriver.click(screen.findViewById(R.id.title_right_textview));
        AppDriver.waitUntil("published", screen::isFinishing);
        // All stored offers of this user; there must be exactly one.
        List<JSONObject> stored = AppDriver.backend().store().find("prices", p -> u.getString("id").equals(p.getString("userId")));
        assertEquals(1, stored.size());
        JSONObject offer = stored.get(0);
        assertEquals("潍坊黄板纸收购价上调", offer.getString("title"));
        assertEquals("1010102", offer.getString("category"));
        assertEquals("[\"1\"]", offer.getJSONArray("factoryIds").toJSONString());
        String content = offer.getString("content");
        // The local path is gone from the content, so the picture was uploaded and its address
        // swapped in during publishing.
        assertFalse(content.contains(picture.getAbsolutePath()));
        // (?s) lets . cross line breaks, and the greedy leading .* makes the capture the src of
        // the last img tag; content with one img src="X" yields X.
        String uploaded = content.replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
        assertTrue(uploaded.startsWith(AppDriver.backend().baseUrl() + "files/"));
        assertTrue(Arrays.equals(PNG, Offers.bytes(uploaded)));

        View tab = Offers.fragment(main, OfferFragment.class).getView();
        // Drags the offer tab's refresh layout 400 px down from its top, a pull to refresh, after
        // which the new offer must appear in the list.
        Offers.drag(tab.findViewById(R.id.id_smart_refresh_layout_offer), 0, 400);
        Offers.rowWith(tab.findViewById(R.id.id_recycler_view_offer), "潍坊黄板纸收购价上调");
    }

    @Test
    public void releaseIsHiddenWithoutPublishPermission() {
        // The profile is complete but has no publish flag.
        AppDriver.completeProfile(AppDriver.user("13812000022", "user22"));
        MainActivity main = app.start("13812000022", "user22");
        AppDriver.tab(main, 1);
        assertEquals(View.GONE, Offers.fragment(main, OfferFragment.class).getView().findViewById(R.id.id_tv_release).getVisibility());
    }

    @Test
    public void publishChecksTitleContentPicturesAndPermission() throws Exception {
        JSONObject u = publisher("13812000023", "pub23");
        ReleaseOfferActivity screen = openRelease(app.start("13812000023", "pub23"));
        View publish = screen.findViewById(R.id.title_right_textview);
        // Empty title is reported first, then, once a title is set, empty content.
        AppDriver.click(publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.id_et_title)).setText("没有权限的报价");
        AppDriver.click(publish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        StringBuilder nine = new StringBuilder();
        // Nine img tags in the content; the image button then shows the limit toast and starts no
        // activity.
        for (int i = 0; i < 9; i++) nine.append("<img src=\"/sdcard/DCIM/").append(i).append(".png\">");
        pageReports(screen.findViewById(R.id.re_main_editor), nine.toString());
        AppDriver.click(screen.findViewById(R.id.id_iv_btn_image));
        assertEquals("最多添加9张照片~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        pageReports(screen.findViewById(R.id.re_main_editor), "<p>价格面议</p>");
        // The publish flag is cleared on the test's user object before the publish tap.
        u.put("publish", false);
        AppDriver.click(publish);
        // The wait holds until the latest dialog closes, that is, until the request has answered.
        AppDriver.waitUntil("answer", () -> !AppDriver.latestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(AppDriver.backend().store().first("prices", p -> u.getString("id").equals(p.getString("userId"))));
    }

    @Test
    public void factoryListFiltersByAreaAndTheManagerRefusesDuplicatesAndDeletes() {
        publisher("13812000024", "pub24");
        ReleaseOfferActivity screen = openRelease(app.start("13812000024", "pub24"));
        AppDriver.click(screen.findViewById(R.id.id_tv_factory));
        FactoryManagerActivity manager = app.follow(FactoryManagerActivity.class);
        RecyclerView chosen = manager.findViewById(R.id.id_recycler_view_factory_list);
        // Two identical rounds pick the same factory; the second pick must be refused.
        for (int round = 0; round < 2; round++) {
            AppDriver.click(manager.findViewById(R.id.title_right_textview));
            FactoryListActivity factories = app.follow(FactoryListActivity.class);
            RecyclerView rows = factories.findViewById(R.id.id_recycler_view_factory_list);
            AppDriver.waitUntil("factories", () -> rows.getAdapter().getItemCount() == 3);
            // In the area popup, province index 1 is chosen, an idle lets the city list fill, then
            // city index 0; the list narrows to the two factories in 广东省.
            AppDriver.click(factories.findViewById(R.id.id_tv_address));
            View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView provinces = area.findViewById(R.id.pop_area_linkagemenu_province);
            provinces.performItemClick(provinces.getChildAt(1), 1, 1);
            ListView cities = area.findViewById(R.id.pop_area_linkagemenu_city);
            AppDriver.idle();
            cities.performItemClick(cities.getChildAt(0), 0, 0);
            AppDriver.waitUntil("factories in 广东省", () -> rows.getAdapter().getItemCount() == 2);
            // The factory is picked by name, so its row position does not matter.
            AppDriver.click(Offers.rowWith(rows, "广州南沙华新纸品有限公司"));
            AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
            Offers.result(manager, factories);
        }
        // The refusal toast after the second round, with the manager still holding a single
        // factory.
        assertEquals("已有改企业信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chosen.getAdapter().getItemCount());
        // Deleting the only chosen row and confirming leaves the manager's list empty.
        AppDriver.click(Offers.row(chosen, 0).findViewById(R.id.id_tv_delete));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals(0, chosen.getAdapter().getItemCount());
    }
}
