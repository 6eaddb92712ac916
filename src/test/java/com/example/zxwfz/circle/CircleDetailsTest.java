/*
 * Drives a circle post's detail screen end to end through AppDriver. Each test seeds users and a
 * post in the backend store, logs in, opens the post from the Circle tab's list, then taps views
 * and checks both the screen text and the stored records. The owner gets delete and edit actions,
 * while any other member gets report. The object Circles.post returns is read again after the app
 * saves, so it shows the backend's update.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.circle.CircleModificationActivity;
import com.example.zxwfz.ui.activity.circle.CircleReportActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.wxapi.WXCallBack;
import com.wu.media.PickerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** A post's detail, its report and the owner's edit. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver and no
     * state carries over.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Runs after every test, pass or fail, so the next test starts from a closed driver.
     */
    @After
    public void close() {
        app.close();
    }

    /**
     * Opens the Circle tab with the title to look for, taps the list's first row and returns the
     * detail activity that tap started.
     */
    private CircleDetailsActivity open(MainActivity main, String title) {
        RecyclerView list = Circles.circleTab(main, title, 1).findViewById(R.id.id_recycler_view_circle_list);
        AppDriver.click(Circles.row(list, 0));
        CircleDetailsActivity details = app.follow(CircleDetailsActivity.class);
        // Waits instead of asserting at once, because the title only appears after the detail
        // request returns.
        AppDriver.waitUntil("details", () -> text(details).contains(title));
        return details;
    }

    /**
     * All text under the window's root view as one string, so contains checks cover every label on
     * screen.
     */
    private static String text(CircleDetailsActivity details) {
        return AppDriver.texts(details.getWindow().getDecorView());
    }

    /**
     * A comment whose request fails must toast 评论失败 (comment failed) and leave nothing stored.
     */
    @Test
    public void commentThatFailsToSendSaysSo() {
        Circles.post(AppDriver.completeProfile(AppDriver.user("13811000023", "secret")), "圈11评论失败", "广东省 广州市 天河区");
        Circles.member("13811000024");
        CircleDetailsActivity details = open(app.start("13811000024", "secret"), "圈11评论失败");
        // Replaces the shared OkHttp client with one that throws only on the comment-add path. It
        // runs after open, so the detail load has already gone through the old client.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/circle/comment/add")) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
        AppDriver.click(details.findViewById(R.id.id_ll_comment));
        Circles.comment("圈11没发出去");
        Circles.waitToast("评论失败");
        // Zero matching records proves the failed request stored nothing.
        assertEquals(0, Circles.count("circleComments", m -> "圈11没发出去".equals(m.getString("content"))));
    }

    /**
     * A member who is not the owner walks through picture preview, comment, reply, deleting their
     * own comment, collect, share and report.
     */
    @Test
    public void picturesCommentsReplyCollectShareAndReport() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13811000021", "secret"));
        owner.put("name", "楼主二一");
        JSONObject post = Circles.post(owner, "圈11详情", "广东省 广州市 天河区");
        // Two picture URLs joined by a comma, so the picture list's row 1 is the second picture.
        post.put("pic", AppDriver.backend().baseUrl() + "files/c1.png," + AppDriver.backend().baseUrl() + "files/c2.png");
        // The true flag makes fastjson keep keys in insertion order. The id is not set here; the
        // reply check below reads said's id after the store's add.
        JSONObject said = new JSONObject(true);
        said.put("circleId", post.getString("id"));
        said.put("userId", owner.getString("id"));
        said.put("content", "楼主先说");
        said.put("parentId", "0");
        said.put("parentUserId", "");
        AppDriver.backend().store().add("circleComments", said);
        JSONObject me = Circles.member("13811000022");
        CircleDetailsActivity details = open(app.start("13811000022", "secret"), "圈11详情");
        assertTrue(text(details).contains("举报"));
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_delete).getVisibility());

        AppDriver.click(Circles.row(details.findViewById(R.id.id_recycler_view_picture), 1));
        // Row 1 must pass imagePosition 1; the -1 default would mean the extra was never set.
        assertEquals(1, app.follow(ImagePreActivity.class).getIntent().getIntExtra("imagePosition", -1));

        AppDriver.click(details.findViewById(R.id.id_ll_comment));
        Circles.comment("圈11我的评论");
        RecyclerView comments = details.findViewById(R.id.id_recycler_view_comment);
        // The count reads (2): the seeded comment plus the new one.
        AppDriver.waitUntil("comment", () -> AppDriver.texts(comments).contains("圈11我的评论")
                && "(2)".equals(((TextView) details.findViewById(R.id.id_tv_comment_num)).getText().toString()));

        // Tapping another user's comment starts a reply to it, and the list then shows 回复 followed
        // by the owner's name set above.
        AppDriver.click(Circles.row(comments, "楼主先说"));
        Circles.comment("圈11回复楼主");
        AppDriver.waitUntil("reply", () -> AppDriver.texts(comments).contains("回复楼主二一"));
        JSONObject reply = AppDriver.backend().store().first("circleComments", m -> "圈11回复楼主".equals(m.getString("content")));
        // The stored reply must point at the seeded comment and belong to the viewer.
        assertEquals(said.getString("id"), reply.getString("parentId"));
        assertEquals(me.getString("id"), reply.getString("userId"));

        // Tapping the viewer's own comment asks to delete it instead of replying.
        AppDriver.click(Circles.row(comments, "圈11我的评论"));
        assertTrue(Circles.dialogText().contains("是否删除此条评论信息"));
        Circles.confirm();
        AppDriver.waitUntil("comment deleted", () -> !AppDriver.texts(comments).contains("圈11我的评论"));
        assertEquals(0, Circles.count("circleComments", m -> "圈11我的评论".equals(m.getString("content"))));

        AppDriver.click(details.findViewById(R.id.id_ll_collect));
        // One collect shows (1), and the store must hold exactly one collect for this viewer.
        AppDriver.waitUntil("collected", () -> "(1)".equals(((TextView) details.findViewById(R.id.id_tv_collect_num)).getText().toString()));
        assertEquals(1, Circles.count("circleCollects", m -> m.getString("userId").equals(me.getString("id"))));

        AppDriver.click(details.findViewById(R.id.id_ll_share));
        app.follow(ShareActivity.class);
        // The share path leaves the post's id in the static WXCallBack.detailsId.
        assertEquals(post.getString("id"), WXCallBack.detailsId);

        AppDriver.click(details.findViewById(R.id.title_right_textview));
        CircleReportActivity report = app.follow(CircleReportActivity.class);
        // Submitting with empty content toasts 请输入举报内容 (enter report content) and keeps the screen
        // open.
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.circle_release_content_et)).setText("圈11广告骚扰");
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        // Picks the reason at position 2, which must be stored as reportType 恶意营销.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        // The report screen finishes once the complaint is saved.
        AppDriver.waitUntil("reported", report::isFinishing);
        assertEquals(1, Circles.count("circleComplaints", m -> "圈11广告骚扰".equals(m.getString("content"))
                && m.getString("circleId").equals(post.getString("id")) && "恶意营销".equals(m.getString("reportType"))));
    }

    /**
     * The owner changes the text and swaps the video, then deletes the post.
     */
    @Test
    public void ownerEditsThenDeletes() throws IOException {
        JSONObject me = AppDriver.completeProfile(AppDriver.user("13811000031", "secret"));
        JSONObject post = Circles.post(me, "圈11编辑前", "广东省 广州市 天河区");
        String oldCover = AppDriver.backend().baseUrl() + "files/c11-old.png";
        // Gives the post an existing video and cover, so the edit has to replace the cover.
        post.put("videoUrl", AppDriver.backend().baseUrl() + "files/c11-old.mp4");
        post.put("videoPic", oldCover);
        CircleDetailsActivity details = open(app.start("13811000031", "secret"), "圈11编辑前");
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_ll_delete).getVisibility());

        AppDriver.click(details.findViewById(R.id.title_right_textview));
        CircleModificationActivity edit = app.follow(CircleModificationActivity.class);
        // The edit screen carries the same two-picture limit label as the release screen.
        assertTrue(AppDriver.texts(edit.getWindow().getDecorView()).contains("上传图片（最多2张）"));
        EditText content = edit.findViewById(R.id.circle_release_content_et);
        assertEquals("圈11编辑前", content.getText().toString());
        content.setText("圈11编辑后");
        File video = AppDriver.withFrame(Circles.file("c11-new.mp4"));
        AppDriver.click(edit.findViewById(R.id.id_iv_video_url));
        Circles.pick(app, edit, PickerActivity.class, video);
        // Release waits until AppDriver reports the picked video's cover is ready.
        AppDriver.waitCover();
        AppDriver.click(edit.findViewById(R.id.id_btn_release));
        AppDriver.waitUntil("saved", edit::isFinishing);
        // post is the stored object, so it now holds the new title, a new cover under files/ and
        // dealStatus 32.
        assertEquals("圈11编辑后", post.getString("title"));
        assertNotEquals(oldCover, post.getString("videoPic"));
        assertTrue(post.getString("videoPic").startsWith(AppDriver.backend().baseUrl() + "files/"));
        assertEquals(32, post.getIntValue("dealStatus"));
        AppDriver.waitUntil("details refreshed", () -> text(details).contains("圈11编辑后"));

        AppDriver.click(details.findViewById(R.id.id_ll_delete));
        Circles.confirm();
        AppDriver.waitUntil("deleted", details::isFinishing);
        // Lets pending work settle before reading status 99, the value the delete leaves on the
        // record.
        AppDriver.idle();
        assertEquals(99, post.getIntValue("status"));
    }
}
