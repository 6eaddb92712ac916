/*
 * Tests of the Circle tab for three viewers: a logged-in member browsing, searching, paging,
 * filtering by area and opening a post; a user sharing, collecting, commenting on and deleting
 * rows; and a viewer who has not logged in. Posts are seeded through Circles before the app
 * starts, with titles sharing a prefix the tab is opened with, so each test sees only its own
 * posts. Results are checked on screen, through toasts and dialogs, and in the backend's store
 * collections such as circleCollects and circleComments.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.wxapi.WXCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Circle tab: browsing and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void browseSearchFilterPageAndOpen() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13811000001", "secret"));
        // Eleven Guangzhou posts plus the Jinan one make 12 titles with the prefix; the tab is
        // opened expecting 10, and 12 appear only after scrolling loads more.
        for (int i = 0; i < 11; i++) Circles.post(owner, "圈11浏览" + i, "广东省 广州市 天河区");
        JSONObject far = Circles.post(owner, "圈11浏览济南", "山东省 济南市 历下区");
        JSONObject viewer = AppDriver.completeProfile(AppDriver.user("13811000002", "secret"));
        MainActivity main = app.start("13811000002", "secret");
        View tab = Circles.circleTab(main, "圈11浏览", 10);
        AppDriver.waitUntil("ads and notice", () -> AppDriver.texts(tab).contains("大量回收黄板纸")
                && AppDriver.texts(tab).contains("圈子发布需审核"));
        RecyclerView posts = tab.findViewById(R.id.id_recycler_view_circle_list);
        // The list sits two levels inside the NestedScrollView; scrolling it by its child's full
        // height reaches the bottom, which asks for the next page.
        NestedScrollView scroll = (NestedScrollView) posts.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppDriver.waitUntil("second page", () -> posts.getAdapter().getItemCount() == 12);

        AppDriver.click(tab.findViewById(R.id.id_tv_address));
        // Tapping the address opens the area picker as the latest popup window; province is picked
        // before city because the city list depends on it.
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_province), "山东省");
        pick(area.getContentView().findViewById(R.id.pop_area_linkagemenu_city), "济南市");
        // Only the Jinan post is in the chosen province and city, so one row must remain.
        AppDriver.waitUntil("area filter", () -> posts.getAdapter().getItemCount() == 1
                && AppDriver.texts(tab).contains("圈11浏览济南"));

        AppDriver.click(Circles.row(posts, 0));
        // Without membership, opening a post offers a single purchase instead of details.
        assertTrue(Circles.dialogText().contains("单条购买"));
        Circles.shownDialog().dismiss();
        // With membership granted to the viewer, the same tap opens the details screen.
        AppDriver.backend().grantMembership(viewer.getString("id"), "5", 30);
        AppDriver.click(Circles.row(posts, 0));
        CircleDetailsActivity details = app.follow(CircleDetailsActivity.class);
        AppDriver.waitUntil("details", () -> AppDriver.texts(details.getWindow().getDecorView()).contains("圈11浏览济南"));
        // Details are opened for the Jinan post's id, passed as the circleId extra.
        assertEquals(far.getString("id"), details.getIntent().getStringExtra("circleId"));
    }

    @Test
    public void rowActionsShareCollectCommentDelete() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13811000011", "secret"));
        JSONObject other = Circles.post(owner, "圈11行动别人", "广东省 广州市 天河区");
        JSONObject me = Circles.member("13811000012");
        JSONObject mine = Circles.post(me, "圈11行动自己", "广东省 广州市 天河区");
        MainActivity main = app.start("13811000012", "secret");
        RecyclerView list = Circles.circleTab(main, "圈11行动", 2).findViewById(R.id.id_recycler_view_circle_list);
        // The delete action is hidden on someone else's post and is used below only on the user's
        // own post.
        assertEquals(View.GONE, Circles.row(list, "圈11行动别人").findViewById(R.id.id_ll_delete).getVisibility());

        AppDriver.click(Circles.row(list, "圈11行动别人").findViewById(R.id.id_ll_share));
        app.follow(ShareActivity.class);
        // Sharing leaves module type "5" and the post id in WXCallBack's static fields for the
        // share screen.
        assertEquals("5", WXCallBack.moduleType);
        assertEquals(other.getString("id"), WXCallBack.detailsId);

        AppDriver.click(Circles.row(list, "圈11行动别人").findViewById(R.id.id_ll_collect));
        Circles.waitToast("收藏成功");
        // The first tap collects: the row's count reads "(1)" and one circleCollects record
        // exists; the second tap removes both.
        AppDriver.waitUntil("collected", () -> "(1)".equals(collectNum(list)));
        assertEquals(1, Circles.count("circleCollects", m -> m.getString("circleId").equals(other.getString("id"))));
        AppDriver.click(Circles.row(list, "圈11行动别人").findViewById(R.id.id_ll_collect));
        AppDriver.waitUntil("un-collected", () -> "(0)".equals(collectNum(list)));
        assertEquals(0, Circles.count("circleCollects", m -> m.getString("circleId").equals(other.getString("id"))));

        AppDriver.click(Circles.row(list, "圈11行动别人").findViewById(R.id.id_ll_comment));
        PopupWindow popup = Circles.comment("  ");
        // A comment of spaces only is rejected with a toast.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = popup.getContentView().findViewById(R.id.commentEdit);
        // Five times a ten-character sequence gives 50 characters; inserting one more at the end
        // is refused with a toast and the length stays 50.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        input.setSelection(50);
        input.getText().insert(50, "多");
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(50, input.getText().length());
        Circles.comment("好帖圈11");
        // A valid comment closes the popup, shows in the row and adds one circleComments record
        // for the post.
        assertFalse(popup.isShowing());
        AppDriver.waitUntil("comment in row", () -> AppDriver.texts(Circles.row(list, "圈11行动别人")).contains("好帖圈11"));
        assertEquals(1, Circles.count("circleComments", m -> m.getString("circleId").equals(other.getString("id"))));

        AppDriver.click(Circles.row(list, "圈11行动自己").findViewById(R.id.id_ll_delete));
        assertTrue(Circles.dialogText().contains("是否删除此条圈子信息"));
        Circles.confirm();
        // Deleting the user's own post leaves one row and marks the stored post with status 99.
        AppDriver.waitUntil("row removed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(99, mine.getIntValue("status"));
    }

    @Test
    public void loggedOutViewerIsAskedToLogIn() {
        Circles.post(AppDriver.completeProfile(AppDriver.user("13811000013", "secret")), "圈11未登录", "广东省 广州市 天河区");
        // Starting with null credentials opens the tab with nobody logged in.
        RecyclerView list = Circles.circleTab(app.start(null, null), "圈11未登录", 1).findViewById(R.id.id_recycler_view_circle_list);
        AppDriver.click(Circles.row(list, 0));
        String gate = Circles.dialogText();
        assertTrue(gate.contains("请先登录后查看圈子详情") && gate.contains("联系客服"));
    }

    private static String collectNum(RecyclerView list) {
        return ((TextView) Circles.row(list, "圈11行动别人").findViewById(R.id.id_tv_collect_num)).getText().toString();
    }

    /**
     * Finds the area row whose trimmed text equals name, building each row's view only to read it,
     * and clicks it; fails the test if no row matches.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).trim().equals(name)) {
                list.performItemClick(list, i, i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
