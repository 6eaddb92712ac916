/*
 * Publishes circle posts through two entry points and checks what the backend stores. Both tests
 * reach CircleReleaseActivity and attach media through a picker. They then call publish, which
 * types the text, releases, confirms the review dialog and returns the stored post with dealStatus
 * 32 and status 0. The picture test also checks the empty-content toast and looks for the new post
 * in the Circle tab.
 */
package com.example.zxwfz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.circle.CircleReleaseActivity;
import com.example.zxwfz.ui.fragment.mine.CircleFragment;
import com.example.zxwfz.ui.fragment.mine.HomePageFragment;
import com.wu.media.PickerActivity;
import com.zhongjh.albumcamerarecorder.settings.AlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Publishing a post: from the Circle tab with pictures, and from the Home arc menu with a video. */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * Opens the release screen from the Circle fragment's title-bar button after switching to tab
     * 0.
     */
    private static void tapTabPublish(MainActivity main) {
        AppDriver.tab(main, 0);
        AppDriver.click(Circles.fragment(main, CircleFragment.class).getView().findViewById(R.id.title_right_textview));
    }

    /** Types the text, publishes and confirms the review notice; the post as stored. */
    private JSONObject publish(CircleReleaseActivity release, String text) {
        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText(text);
        AppDriver.click(release.findViewById(R.id.id_btn_release));
        // The dialog must be showing and contain 请耐心等待客服审核 (wait for staff review) before it is
        // confirmed.
        AppDriver.waitUntil("review notice", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && Circles.dialogText().contains("请耐心等待客服审核"));
        Circles.confirm();
        // Confirming the review notice finishes the release screen.
        assertTrue(release.isFinishing());
        // Looks the post up by title, since the test never receives its id.
        JSONObject post = AppDriver.backend().store().first("circles", c -> text.equals(c.getString("title")));
        assertEquals(32, post.getIntValue("dealStatus"));
        assertEquals(0, post.getIntValue("status"));
        return post;
    }

    @Test
    public void publishFromTabWithPictures() throws Exception {
        JSONObject me = AppDriver.completeProfile(AppDriver.user("13811000041", "secret"));
        File a = Circles.file("c11-a.png");
        File b = Circles.file("c11-b.png");
        MainActivity main = app.start("13811000041", "secret");
        tapTabPublish(main);
        CircleReleaseActivity release = app.follow(CircleReleaseActivity.class);
        assertTrue(AppDriver.texts(release.getWindow().getDecorView()).contains("上传图片（最多2张）"));
        RecyclerView pictures = release.findViewById(R.id.recyclerView);
        // Tapping the grid's first row opens the album picker, and after two picks the grid holds
        // exactly 2 items.
        AppDriver.click(Circles.row(pictures, 0));
        Circles.pick(app, release, AlbumActivity.class, a, b);
        assertEquals(2, pictures.getAdapter().getItemCount());

        AppDriver.click(release.findViewById(R.id.id_btn_release));
        // Releasing with no text toasts 内容不能为空 (content cannot be empty) before publish fills it
        // in.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        JSONObject post = publish(release, "圈11发布图片");
        assertEquals(me.getString("id"), post.getString("userId"));
        // pic holds comma-joined URLs, so two uploads must give two parts.
        String[] urls = post.getString("pic").split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(AppDriver.backend().baseUrl() + "files/"));
        // Opens the Circle tab looking for the new post's title.
        Circles.circleTab(main, "圈11发布图片", 0);
    }

    @Test
    public void publishFromHomeArcMenuWithVideo() throws Exception {
        AppDriver.completeProfile(AppDriver.user("13811000042", "secret"));
        File video = AppDriver.withFrame(Circles.file("c11-v.mp4"));
        MainActivity main = app.start("13811000042", "secret");
        ViewGroup arc = Circles.fragment(main, HomePageFragment.class).getView().findViewById(R.id.arc_menu);
        // Taps the arc menu's last child, then sends a press and a release to its first child,
        // which leads to the release screen.
        AppDriver.click(arc.getChildAt(arc.getChildCount() - 1));
        touch(arc.getChildAt(0), MotionEvent.ACTION_DOWN);
        touch(arc.getChildAt(0), MotionEvent.ACTION_UP);
        CircleReleaseActivity release = app.follow(CircleReleaseActivity.class);
        AppDriver.click(release.findViewById(R.id.id_iv_video_url));
        Circles.pick(app, release, PickerActivity.class, video);
        AppDriver.waitCover();
        JSONObject post = publish(release, "圈11发布视频");
        // Both the video and its generated cover must be uploaded under files/.
        assertTrue(post.getString("videoUrl").startsWith(AppDriver.backend().baseUrl() + "files/"));
        assertTrue(post.getString("videoPic").startsWith(AppDriver.backend().baseUrl() + "files/"));
    }

    /**
     * Builds a MotionEvent at (1,1) with the current uptime as both down and event time,
     * dispatches it straight to the view, then idles so its handlers run.
     */
    private static void touch(View item, int action) {
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        AppDriver.idle();
    }
}
