/*
 * Static helpers shared by the supply tests. They build users and posts in the backend store
 * AppDriver exposes, open the supply tab, and repeat gestures on lists, popups, media pickers and
 * the detail's "more" menu. Most gestures end in AppDriver.idle or a waitUntil, so the caller's
 * next assertion sees the settled UI. find() walks the view tree to reach widgets that have no id.
 * collectAndUncollect ties the UI steps to the backend by counting matching rows after each step.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.fragment.mine.SupplyDemandFragment;
import com.google.android.material.tabs.TabLayout;
import com.wu.media.media.entity.Media;
import com.zhongjh.common.entity.LocalFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.IntSupplier;

/** Helpers of the supply/demand tests: backend data they start from, and the taps they repeat. */
public final class Posts {
    private Posts() {
    }

    /** A user with a complete profile. */
    static JSONObject user(String phone, String password) {
        // Builds on AppDriver's user with a completed profile, then adds the district and company
        // name the supply screens read.
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, password));
        u.put("district", "山东省/济南市/历下区");
        u.put("companyName", "九号纸业");
        return u;
    }

    /** An approved post of the user, as the backend keeps it. */
    static JSONObject post(JSONObject owner, String type, String title, String category, String district) {
        // fastjson's ordered constructor keeps the keys in insertion order.
        JSONObject p = new JSONObject(true);
        p.put("userId", owner.getString("id"));
        p.put("supplyType", type);
        p.put("title", title);
        p.put("category", category);
        p.put("district", district);
        p.put("shareTitle", title);
        p.put("remark", title + "的详情");
        p.put("shareContent", title + "的详情");
        p.put("count", "20");
        p.put("unit", "吨");
        p.put("userName", owner.getString("name"));
        p.put("userPhone", owner.getString("phone"));
        p.put("pic", "");
        p.put("videoUrl", "");
        // status 1 with dealStatus 0 makes an approved, listed post; tests turn a post pending by
        // setting these to 0 and 32 on the returned object.
        p.put("status", 1);
        p.put("dealStatus", 0);
        // Callers keep the returned object and change its fields afterwards to alter what the
        // backend holds.
        return AppDriver.backend().store().add("supplies", p);
    }

    static SupplyDemandFragment fragment(MainActivity main) {
        // Returns the first SupplyDemandFragment the support manager holds, and fails the test if
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupplyDemandFragment) return (SupplyDemandFragment) f;
        }
        throw new AssertionError("no supply tab");
    }

    /** The supply tab, showing supply ("2") or purchase posts. */
    static View tab(MainActivity main, String type) {
        // Tab index 3 is the supply tab. Only "4" selects the second inner tab; any other type
        // leaves the current tab selected.
        AppDriver.tab(main, 3);
        View root = fragment(main).getView();
        if ("4".equals(type)) ((TabLayout) root.findViewById(R.id.id_tab_supply_demand)).getTabAt(1).select();
        return root;
    }

    static String list(View root) {
        return AppDriver.texts(root.findViewById(R.id.id_recycler_view_demand_supply));
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        // Waits until the text appears anywhere in the list, then clicks the first attached child
        // that contains it; if no single child matches, it returns without clicking.
        AppDriver.waitUntil("row " + text, () -> AppDriver.texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                AppDriver.click(list.getChildAt(i));
                return;
            }
        }
    }

    /** A finger pulling the list up past its end. */
    public static void dragUp(View layout) {
        // One gesture shares downTime t. It goes down at y=400, moves to 300 and 100, and lifts at
        // 0, at x=100 with events 10 ms apart, a 400 px upward pull.
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 300, 100, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        AppDriver.idle();
    }

    /** Taps the row of a list (popup column) that shows the text. */
    static void pick(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter with no convertView, so rows count even if the
            // popup list has not laid out its children.
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.texts(row).contains(text)) {
                // performItemClick fires the list's item listener as a real tap would; the test
                // fails if no row contains the text.
                list.performItemClick(row, i, i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A small file in a public folder of the device (e.g. DCIM), where the pickers look. */
    public static File deviceFile(String folder, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // mkdirs creates the public folder if needed. Each file's content is "九号" plus its name in
        // UTF-8, so files are non-empty and differ.
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), ("九号" + name).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** In the picker the caller opened: ticks the files of these names, confirms, and hands the result back. */
    public static void pickFiles(AppDriver app, Activity caller, Class<? extends Activity> pickerClass, String... names) {
        Activity picker = app.follow(pickerClass);
        // The first GridView in the picker's window holds the media items.
        GridView grid = find(screen(picker), GridView.class);
        for (String name : names) {
            for (int i = 0; i < grid.getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                // Depending on the picker, items are LocalFile or Media. Matching on "/" + name
                // compares whole file names, and every match is ticked.
                String path = item instanceof LocalFile ? ((LocalFile) item).getPath() : ((Media) item).path;
                if (path.endsWith("/" + name)) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // The confirm control is the last child of the bar that holds the picker's first Button.
        ViewGroup bar = (ViewGroup) find(screen(picker), Button.class).getParent();
        AppDriver.click(bar.getChildAt(bar.getChildCount() - 1));
        // The picker's result code and intent are delivered to the caller by hand, then idle lets
        // the caller handle them.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.idle();
    }

    public static <V extends View> V find(View root, Class<V> type) {
        // Depth-first, root before children; returns the first match or null when the subtree has
        // none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static PopupWindow popup() {
        // The most recently shown popup window of the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static String dialogText() {
        // All text in the latest dialog's window.
        return AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView());
    }

    /** Opens the detail's title-bar "more" menu and taps an entry. */
    public static void more(Activity detail, int entry) {
        // The icon opens the popup; the entry is looked up in that popup's content.
        AppDriver.click(detail.findViewById(R.id.title_right_imageview2));
        AppDriver.click(popup().getContentView().findViewById(entry));
    }

    /**
     * In the detail the viewer opened: collects the post from the "more" menu, then cancels the collect
     * through its confirm dialog; the backend table of collects (post id under postKey) follows each step.
     */
    public static void collectAndUncollect(Activity detail, JSONObject viewer, JSONObject post, String collectsTable, String postKey) {
        // Counts rows linking this viewer's id to the post's id under postKey. Because it is a
        // supplier, each getAsInt reads the table afresh.
        IntSupplier collects = () -> AppDriver.backend().store().count(collectsTable, c -> viewer.getString("id").equals(c.getString("userId"))
                && post.getString("id").equals(c.getString(postKey)));
        more(detail, R.id.id_tv_more_collection);
        AppDriver.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The popup is kept so its label can be read again after the later uncollect step.
        PopupWindow popup = popup();
        assertEquals("已收藏", AppDriver.texts(popup.getContentView().findViewById(R.id.id_tv_more_collection)).trim());
        assertEquals(1, collects.getAsInt());

        more(detail, R.id.id_tv_more_collection);
        // Tapping the entry of an already collected post opens a confirm dialog instead of acting
        // at once.
        Dialog confirm = AppDriver.latestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("您已收藏，是否取消！"));
        AppDriver.click(confirm.findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", AppDriver.texts(popup.getContentView().findViewById(R.id.id_tv_more_collection)).trim());
        // The same popup's label returns to the uncollected text, and the backend has no matching
        // row left.
        assertEquals(0, collects.getAsInt());
    }
}
