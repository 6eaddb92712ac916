/*
 * One test walks an administrator from the Mine tab through the administrators screen and the
 * circle review list to one post's details, then enables, shields and deletes that post. The post
 * belongs to another user and starts out not enabled. After each confirmed action the test reads
 * status and dealStatus from the JSONObject that Circles.post returned, so the checks see the
 * backend's changes through that same object, and it ends by checking that the details screen
 * closes and the list no longer shows the title.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleAdministrationDetailsActivity;
import com.example.zxwfz.ui.activity.circle.CircleAdministrationListActivity;
import com.example.zxwfz.ui.activity.mine.AdministratorsActivity;
import com.example.zxwfz.ui.fragment.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The administrator's circle list and detail with enable, shield and delete. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void enableShieldAndDelete() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13811000061", "secret"));
        JSONObject post = Circles.post(owner, "圈11待审核", "广东省 广州市 天河区");
        // Status 0 with dealStatus 32 is the pair CircleMineTest also gives the post it lists
        // under the second review tab.
        post.put("status", 0);
        post.put("dealStatus", 32);
        MainActivity main = app.start("13900000000", "admin123");
        AppDriver.tab(main, 4);
        View mine = Circles.fragment(main, MineFragment.class).getView();
        // The administrators entry is not visible until the account is loaded, so it is polled for
        // before the click.
        AppDriver.waitUntil("admin entry", () -> mine.findViewById(R.id.id_rl_mine_administrators).getVisibility() == View.VISIBLE);
        AppDriver.click(mine.findViewById(R.id.id_rl_mine_administrators));
        AppDriver.click(app.follow(AdministratorsActivity.class).findViewById(R.id.id_ll_circle_administration));
        CircleAdministrationListActivity admin = app.follow(CircleAdministrationListActivity.class);
        ((TabLayout) admin.findViewById(R.id.id_tab_layout)).getTabAt(2).select();
        // Selecting review tab 2 reloads the list; idling lets the rows appear before the row is
        // searched by title.
        AppDriver.idle();
        RecyclerView list = admin.findViewById(R.id.id_recycler_view);
        AppDriver.click(Circles.row(list, "圈11待审核"));
        CircleAdministrationDetailsActivity details = app.follow(CircleAdministrationDetailsActivity.class);
        AppDriver.waitUntil("details", () -> AppDriver.texts(details.getWindow().getDecorView()).contains("圈11待审核"));

        // The same title button toggles the post: on the not-enabled post its dialog offers
        // enabling, and after confirming status becomes 1 and dealStatus 0.
        AppDriver.click(details.findViewById(R.id.title_right_imageview2));
        assertTrue(Circles.dialogText().contains("启动"));
        Circles.confirm();
        AppDriver.idle();
        assertEquals(1, post.getIntValue("status"));
        assertEquals(0, post.getIntValue("dealStatus"));

        // Pressed again on the enabled post, the dialog offers shielding, which sets status 0 and
        // dealStatus -1.
        AppDriver.click(details.findViewById(R.id.title_right_imageview2));
        assertTrue(Circles.dialogText().contains("屏蔽"));
        Circles.confirm();
        AppDriver.idle();
        assertEquals(0, post.getIntValue("status"));
        assertEquals(-1, post.getIntValue("dealStatus"));

        AppDriver.click(details.findViewById(R.id.id_ll_delete));
        Circles.confirm();
        AppDriver.idle();
        assertTrue(details.isFinishing());
        // Deleting marks the post with status 99 instead of removing it from the store, and closes
        // the details screen.
        assertEquals(99, post.getIntValue("status"));
        assertFalse(AppDriver.texts(list).contains("圈11待审核"));
    }
}
