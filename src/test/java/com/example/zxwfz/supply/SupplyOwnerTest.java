/*
 * Exercises an author's own supply posts through the Mine tab: the list split by approval state,
 * editing, deleting, and the collections list. mine starts the app and clicks a Mine row. openMine
 * goes on through the my-posts list to a post's detail and keeps that list in the list field, so
 * the edit and delete tests can later wait for their row to leave it. Posts seeds each user and
 * post, and after each UI action the tests compare fields on the returned records.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.MyCollectionActivity;
import com.example.zxwfz.ui.activity.mine.MySupplyDemandListActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandModificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.wu.media.PickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SupplyOwnerTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: Mine, then one of its rows. */
    MainActivity mine(String phone, String password, int row) {
        MainActivity main = app.start(phone, password);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(row));
        // Returns the main activity, not the screen the click opens; callers follow that screen
        // themselves.
        return main;
    }

    /**
     * Set only by openMine; the first test keeps its list in a local of the same name, so this
     * field stays null there.
     */
    private MySupplyDemandListActivity list;

    /**
     * Goes through the author's list to the post's detail and checks that the bottom bar holding
     * the edit and delete controls is visible.
     */
    SupplyDemandDetailsActivity openMine(String phone, String password, String title) {
        mine(phone, password, R.id.id_rl_mine_supply_demand);
        list = app.follow(MySupplyDemandListActivity.class);
        Posts.tapRow(list.findViewById(R.id.id_recycler_view), title);
        SupplyDemandDetailsActivity detail = app.follow(SupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains(title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail_bottom_supply_demand).getVisibility());
        return detail;
    }

    @Test
    public void myPostsByReviewState() {
        JSONObject me = Posts.user("13809000031", "secret31");
        Posts.post(me, "2", "九号我的已通过", "60102", "山东省/济南市/历下区");
        // fluentPut returns the record so status can be set in the same chain; this post has
        // dealStatus 32 and status 0.
        Posts.post(me, "2", "九号我的待审", "60102", "山东省/济南市/历下区").fluentPut("dealStatus", 32).put("status", 0);
        Posts.post(me, "4", "九号我的驳回", "60102", "山东省/济南市/历下区").put("dealStatus", -1);
        Posts.post(me, "2", "九号我的已删", "60102", "山东省/济南市/历下区").put("status", 99);
        // Another user's post; together with the status 99 post it must appear in no tab, which
        // the single-row counts below bear out.
        Posts.post(Posts.user("13809000032", "secret"), "2", "九号别人的", "60102", "山东省/济南市/历下区");
        mine("13809000031", "secret31", R.id.id_rl_mine_supply_demand);
        MySupplyDemandListActivity list = app.follow(MySupplyDemandListActivity.class);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        TabLayout tabs = list.findViewById(R.id.id_tab_layout);
        AppDriver.waitUntil("approved", () -> AppDriver.texts(rows).contains("九号我的已通过"));
        // One row on the first tab means only the untouched post is listed there.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The second tab lists the post with dealStatus 32 and the third the one with dealStatus
        // -1, each on its own.
        tabs.getTabAt(1).select();
        AppDriver.waitUntil("pending", () -> AppDriver.texts(rows).contains("九号我的待审"));
        assertEquals(1, rows.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        AppDriver.waitUntil("rejected", () -> AppDriver.texts(rows).contains("九号我的驳回"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void editOwnPostGoesBackToReview() throws IOException {
        JSONObject me = Posts.user("13809000033", "secret33");
        JSONObject post = Posts.post(me, "4", "九号待修改", "60102", "山东省/济南市/历下区");
        // The replacement video is placed before the form is opened.
        AppDriver.withFrame(Posts.deviceFile(Environment.DIRECTORY_MOVIES, "nine-e.mp4"));
        SupplyDemandDetailsActivity detail = openMine("13809000033", "secret33", "九号待修改");
        AppDriver.click(detail.findViewById(R.id.ll_supply_demand_edit));
        SupplyDemandModificationActivity form = app.follow(SupplyDemandModificationActivity.class);
        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("上传图片（最多6张）"));
        // The form opens filled from the seeded post: the demand button is checked for type 4, and
        // the category, count and unit are shown.
        assertTrue(((RadioButton) form.findViewById(R.id.id_rb_demand)).isChecked());
        assertEquals("白纸", ((TextView) form.findViewById(R.id.id_tv_classification)).getText().toString());
        assertEquals("20", ((EditText) form.findViewById(R.id.id_et_number)).getText().toString());
        assertEquals("吨", ((TextView) form.findViewById(R.id.id_tv_release_number_unit)).getText().toString());
        ((EditText) form.findViewById(R.id.id_et_title)).setText("九号已修改");
        ((EditText) form.findViewById(R.id.id_et_number)).setText("45");
        AppDriver.click(form.findViewById(R.id.id_iv_video_url));
        Posts.pickFiles(app, form, PickerActivity.class, "nine-e.mp4");
        AppDriver.waitCover();
        // Saving the edit sends the post back for approval: dealStatus 32 and status 0 are
        // asserted below.
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        AppDriver.waitUntil("saved", form::isFinishing);
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The detail screen underneath reloads and shows the new title and count.
        AppDriver.waitUntil("detail reloaded", () -> AppDriver.texts(Posts.screen(detail)).contains("九号已修改"));
        assertTrue(AppDriver.texts(Posts.screen(detail)).contains("数量：45吨"));
        assertEquals("九号已修改", post.getString("title"));
        assertEquals("45", post.getString("count"));
        assertTrue(post.getString("videoPic").startsWith(AppDriver.backend().baseUrl() + "files/"));
        // The category keeps its seeded value because the form never changed it.
        assertEquals("60102", post.getString("category"));
        assertEquals(32, post.getIntValue("dealStatus"));
        assertEquals(0, post.getIntValue("status"));
        // Waits on the tab the kept list opened on until no row there contains the title prefix
        // this file's posts share.
        AppDriver.waitUntil("left the approved tab", () -> !AppDriver.texts(list.findViewById(R.id.id_recycler_view)).contains("九号"));
    }

    @Test
    public void deleteOwnPost() {
        JSONObject me = Posts.user("13809000034", "secret34");
        JSONObject post = Posts.post(me, "2", "九号待删除", "60102", "山东省/济南市/历下区");
        SupplyDemandDetailsActivity detail = openMine("13809000034", "secret34", "九号待删除");
        // Deleting asks for confirmation before anything changes.
        AppDriver.click(detail.findViewById(R.id.ll_supply_demand_close));
        assertTrue(Posts.dialogText().contains("是否删除此条供求信息"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The record ends with status 99.
        assertEquals(99, post.getIntValue("status"));
        AppDriver.waitUntil("left my list", () -> !AppDriver.texts(list.findViewById(R.id.id_recycler_view)).contains("九号待删除"));
    }

    @Test
    public void myCollectedPosts() {
        JSONObject me = Posts.user("13809000035", "secret35");
        JSONObject owner = Posts.user("13809000036", "secret");
        JSONObject kept = Posts.post(owner, "2", "九号收藏在列", "60102", "山东省/济南市/历下区");
        JSONObject shielded = Posts.post(owner, "4", "九号收藏已屏蔽", "60102", "山东省/济南市/历下区");
        // Status 0 keeps this collected post out of the collections list, as asserted below.
        shielded.put("status", 0);
        for (JSONObject p : new JSONObject[]{kept, shielded}) {
            // Collects are added straight to the store as userId and supplyId pairs, with no UI
            // step.
            AppDriver.backend().store().add("suppliesCollects", new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("supplyId", p.getString("id")));
        }
        mine("13809000035", "secret35", R.id.id_rl_mine_collection);
        MyCollectionActivity collections = app.follow(MyCollectionActivity.class);
        RecyclerView rows = collections.findViewById(R.id.id_recycler_view_collection);
        AppDriver.waitUntil("collected", () -> AppDriver.texts(rows).contains("九号收藏在列"));
        assertFalse(AppDriver.texts(rows).contains("九号收藏已屏蔽"));
        Posts.tapRow(rows, "九号收藏在列");
        SupplyDemandDetailsActivity detail = app.follow(SupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains("九号收藏在列"));
        // The right title icon opens the more menu that is read on the next line.
        AppDriver.click(detail.findViewById(R.id.title_right_imageview2));
        // For a post already collected, the more menu's collection entry reads 已收藏.
        assertEquals("已收藏", AppDriver.texts(Posts.popup().getContentView().findViewById(R.id.id_tv_more_collection)).trim());
    }
}
