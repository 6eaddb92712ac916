/*
 * Two tests of a user's own lists reached from the Mine tab: posts split by review state across
 * three tabs, and the collected posts with uncollecting. Posts are seeded with chosen status and
 * dealStatus pairs, and a collect record is written straight into the backend store, before the
 * app starts. The mine helper switches to tab 4 and returns the MineFragment view, which holds the
 * entries both tests click.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.mine.MyCircleListActivity;
import com.example.zxwfz.ui.activity.mine.MyCollectionActivity;
import com.example.zxwfz.ui.fragment.collection.CollectionCircleListFragment;
import com.example.zxwfz.ui.fragment.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My circle posts by review state and my collected posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleMineTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    private static View mine(MainActivity main) {
        AppDriver.tab(main, 4);
        return Circles.fragment(main, MineFragment.class).getView();
    }

    /**
     * Seeds a Guangzhou post and overrides its review fields, so each test sets the state it wants
     * directly.
     */
    private static JSONObject post(JSONObject owner, String title, int status, int dealStatus) {
        JSONObject c = Circles.post(owner, title, "广东省 广州市 天河区");
        c.put("status", status);
        c.put("dealStatus", dealStatus);
        return c;
    }

    @Test
    public void myPostsByReviewState() {
        JSONObject me = AppDriver.completeProfile(AppDriver.user("13811000051", "secret"));
        post(me, "圈11我的通过", 1, 0);
        post(me, "圈11我的待审", 0, 32);
        post(me, "圈11我的驳回", 0, -1);
        // Status 99 marks a deleted post; since each of the three tabs must show exactly one row,
        // this one appears in none.
        post(me, "圈11我的已删", 99, 0);
        View mine = mine(app.start("13811000051", "secret"));
        // A regular user gets no administrators entry.
        assertNotEquals(View.VISIBLE, mine.findViewById(R.id.id_rl_mine_administrators).getVisibility());
        AppDriver.click(mine.findViewById(R.id.id_rl_mine_circle));
        MyCircleListActivity my = app.follow(MyCircleListActivity.class);
        RecyclerView list = my.findViewById(R.id.id_recycler_view);
        TabLayout tabs = my.findViewById(R.id.id_tab_layout);
        String[] shown = {"圈11我的通过", "圈11我的待审", "圈11我的驳回"};
        // Tab i must list shown[i]; tab 0 holds 1/0, tab 1 holds 0/32 and tab 2 holds 0/-1.
        // Looping downwards ends on tab 0, so the row opened next is the first title.
        for (int i = 2; i >= 0; i--) {
            tabs.getTabAt(i).select();
            AppDriver.idle();
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(AppDriver.texts(Circles.row(list, 0)).contains(shown[i]));
        }
        AppDriver.click(Circles.row(list, 0));
        CircleDetailsActivity details = app.follow(CircleDetailsActivity.class);
        // Details of the user's own post offer editing, which is what is waited for.
        AppDriver.waitUntil("own post", () -> AppDriver.texts(details.getWindow().getDecorView()).contains("编辑"));
    }

    @Test
    public void collectedPostsAndUncollect() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13811000052", "secret"));
        JSONObject post = Circles.post(owner, "圈11收藏的", "广东省 广州市 天河区");
        JSONObject me = Circles.member("13811000053");
        // The collect record is added to the store directly, linking this user to the other user's
        // post.
        JSONObject collect = new JSONObject(true);
        collect.put("userId", me.getString("id"));
        collect.put("circleId", post.getString("id"));
        AppDriver.backend().store().add("circleCollects", collect);
        AppDriver.click(mine(app.start("13811000053", "secret")).findViewById(R.id.id_rl_mine_collection));
        MyCollectionActivity collections = app.follow(MyCollectionActivity.class);
        ((TabLayout) collections.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        AppDriver.idle();
        RecyclerView list = Circles.fragment(collections, CollectionCircleListFragment.class).getView()
                .findViewById(R.id.id_recycler_view_collection);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(Circles.row(list, 0)).contains("圈11收藏的"));

        // Tapping collect on an already collected row uncollects it; the row stays in the list,
        // its count reads "(0)", and no circleCollects record remains for this user.
        AppDriver.click(Circles.row(list, 0).findViewById(R.id.id_ll_collect));
        Circles.waitToast("取消收藏成功");
        AppDriver.idle();
        assertEquals("(0)", ((TextView) Circles.row(list, 0).findViewById(R.id.id_tv_collect_num)).getText().toString());
        assertEquals(0, Circles.count("circleCollects", m -> m.getString("userId").equals(me.getString("id"))));
    }
}
