/*
 * Seeds systemMessages records straight into the backend store, logs in through the app and
 * follows the Mine tab's message entry into NoticeActivity. The tests check the unread badge,
 * paging of the list, the read flags left in the store and what tapping each sendType does. One
 * test checks the offer tab's notice ticker while logged out. The list shows messages newest first
 * by createTime, so the row positions below follow the times given to message.
 */
package com.example.zxwfz.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.offer.Offers;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.MySupplyDemandListActivity;
import com.example.zxwfz.ui.fragment.mine.OfferFragment;
import com.example.zxwfz.ui.activity.mine.NoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** System messages: the unread badge on Mine, the list with its pages, and the taps by sendType. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void badgeThenListInPagesMarkedRead() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13816000001", "msg001"));
        long now = System.currentTimeMillis();
        // Twelve messages ten minutes apart: message i is made (12 - i) × 600000 ms before now, so
        // 第12条通知 is newest and 第1条通知 is 110 minutes older.
        for (int i = 1; i <= 12; i++) {
            message(u, "第" + i + "条通知", "0", now - (12 - i) * 600000L);
        }
        MainActivity main = app.start("13816000001", "msg001");
        // Tab 4 is Mine; the badge shows while unread messages exist.
        AppDriver.tab(main, 4);
        View badge = main.findViewById(R.id.id_tv_news_number);
        AppDriver.waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE);

        NoticeActivity notice = openMessages(main);
        // Opening the list hides the badge at once.
        assertEquals(View.GONE, badge.getVisibility());
        RecyclerView list = notice.findViewById(R.id.id_recycler_notice);
        // The first page holds ten rows with the newest first.
        AppDriver.waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(AppDriver.texts(row(list, 0)).contains("第12条通知"));
        assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains(notice.getString(R.string.app_name) + "助手"));
        // Two unread remain, the two messages not yet loaded, so loading a page marks its messages
        // read.
        assertEquals(2, AppDriver.backend().store().count("systemMessages", m -> u.getString("id").equals(m.getString("userId")) && !m.getBooleanValue("read")));

        View refresh = notice.findViewById(R.id.id_smart_refresh_layout_notice);
        // Pulling up loads the second page: twelve rows, oldest at position 11, and no end-of-list
        // footer yet.
        pullUp(refresh);
        AppDriver.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(AppDriver.texts(row(list, 11)).contains("第1条通知"));
        assertFalse(AppDriver.texts(refresh).contains("没有更多数据了"));
        // A further pull finds nothing more and shows the footer; the count stays 12 and no unread
        // messages remain.
        pullUp(refresh);
        AppDriver.waitUntil("no more", () -> AppDriver.texts(refresh).contains("没有更多数据了"));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(0, AppDriver.backend().store().count("systemMessages", m -> u.getString("id").equals(m.getString("userId")) && !m.getBooleanValue("read")));
    }

    @Test
    public void tapsOpenTheirScreens() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13816000002", "msg002"));
        long now = System.currentTimeMillis();
        // Three messages one second apart, listed newest first: row 0 has sendType 2, row 1
        // sendType 4, row 2 sendType 0.
        message(u, "仅供阅读", "0", now - 3000);
        message(u, "您的供求已审核", "4", now - 2000);
        message(u, "今日报价已更新", "2", now - 1000);
        MainActivity main = app.start("13816000002", "msg002");
        AppDriver.tab(main, 4);

        NoticeActivity notice = openMessages(main);
        RecyclerView list = notice.findViewById(R.id.id_recycler_notice);
        AppDriver.waitUntil("rows", () -> list.getAdapter().getItemCount() == 3);
        // The sendType 0 row is only for reading, so tapping it leaves the list open.
        AppDriver.click(row(list, 2));
        assertFalse(notice.isFinishing());
        // The sendType 4 row closes the list and opens MySupplyDemandListActivity.
        AppDriver.click(row(list, 1));
        assertTrue(notice.isFinishing());
        app.follow(MySupplyDemandListActivity.class);

        NoticeActivity again = openMessages(main);
        RecyclerView list2 = again.findViewById(R.id.id_recycler_notice);
        AppDriver.waitUntil("rows", () -> list2.getAdapter().getItemCount() == 3);
        // The sendType 2 row closes the list and switches the main pager to page 1.
        AppDriver.click(row(list2, 0));
        assertTrue(again.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
    }

    @Test
    public void noticeTickerOpensNoticeAndDialsService() {
        // Null phone and password start the app logged out.
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 1);
        View offers = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfferFragment) offers = f.getView();
        }
        View bar = offers.findViewById(R.id.id_ll_old_express_news);
        AppDriver.waitUntil("notice bar", () -> bar.getVisibility() == View.VISIBLE);
        RecyclerView ticker = offers.findViewById(R.id.id_tv_old_express_news);
        // Advances the main looper in 100 ms steps until the ticker has bound a row.
        AppDriver.waitUntil("notice row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ticker.getChildCount() > 0;
        });
        AppDriver.click(ticker.getChildAt(0));
        Dialog notice = AppDriver.latestDialog();
        assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains("　　报价仅供参考，以实际成交为准。"));
        AppDriver.click(notice.findViewById(R.id.id_tv_dialog_sure));
        assertFalse(notice.isShowing());
        // After the notice closes, the next dialog confirms a call, which starts a dial intent for
        // the config's customerServicePhone.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AppDriver.backend().store().object("config").getString("customerServicePhone"), dial.getDataString());
    }

    private NoticeActivity openMessages(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.id_ll_mine_news));
        return app.follow(NoticeActivity.class);
    }

    /** An admin-made message for the user, made at the given time. */
    private static void message(JSONObject user, String content, String sendType, long time) {
        JSONObject m = new JSONObject(true);
        m.put("userId", user.getString("id"));
        m.put("content", content);
        m.put("sendType", sendType);
        m.put("sendValue", "");
        m.put("read", false);
        m.put("createTime", time);
        AppDriver.backend().store().add("systemMessages", m);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Unlike Offers.row, this only lets 100 ms of main-looper work run and forces no layout,
        // and the lookup throws a NullPointerException when the holder is not attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn upwards over the list, as to load the next page. */
    private static void pullUp(View layout) {
        // Queued main-thread work for 600 ms runs first, then the drag starts 10 px above the
        // layout's bottom and ends 800 px higher; with a height of 1000 it runs from 990 to 190.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Offers.drag(layout, layout.getHeight() - 10, layout.getHeight() - 810);
    }
}
