/*
 * Exercises the video module under Robolectric: the feed, release, editing, the user's own videos,
 * favourites and the config switch. Each test works through the UI via AppDriver and checks the
 * backend's Store collections "videos" and "videoCollects". The objects returned by store.add and
 * store.first show the backend's later changes: the tests assert on them after UI actions and
 * change them directly, for example marking a video approved. The private helpers seed records
 * (video, collect), query them (collected), open screens from the main activity (openFeed,
 * openMine) and find a loaded page by its description (page). pickVideo writes a file into the
 * public Movies folder, confirms it in PickerActivity and hands the picker's result back to the
 * host screen by hand.
 */
package com.example.zxwfz.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.video.activity.MyVideoActivity;
import com.example.zxwfz.video.activity.VideoCollectionActivity;
import com.example.zxwfz.video.activity.VideoInformationActivity;
import com.example.zxwfz.video.activity.VideoReleaseActivity;
import com.example.zxwfz.video.activity.VideoUpdateActivity;
import com.example.zxwfz.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;
import com.wu.media.PickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The dialog text shown after a video is released and after one is edited.
     */
    private static final String REVIEW = "您的视频已提交，请等待管理员审核。";
    private final AppDriver app = new AppDriver();
    private final Store store = AppDriver.backend().store();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void feedPlaysCollectsSharesAndCalls() {
        JSONObject owner = AppDriver.user("13815000001", "secret1");
        JSONObject video = video(owner, "feed video 1");
        JSONObject viewer = AppDriver.completeProfile(AppDriver.user("13815000002", "secret2"));
        VideoInformationActivity feed = openFeed(app.start("13815000002", "secret2"));
        View page = page(feed, "feed video 1");
        // The first page's player is the one Jzvd registers as currently playing, so the feed
        // starts playback on its own.
        assertSame(page.findViewById(R.id.id_jzvd_std), Jzvd.CURRENT_JZVD);
        // The edit action is hidden on another user's video.
        assertEquals(View.GONE, page.findViewById(R.id.id_tv_edit).getVisibility());

        TextView collect = page.findViewById(R.id.id_tv_collect);
        AppDriver.click(collect);
        // Collecting shows a toast, changes the button to 已收藏 and writes a videoCollects record. A
        // second tap undoes all three.
        AppDriver.waitUntil("collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", collect.getText().toString());
        assertTrue(collected(viewer, video));
        AppDriver.click(collect);
        AppDriver.waitUntil("cancel", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", collect.getText().toString());
        assertFalse(collected(viewer, video));

        AppDriver.click(page.findViewById(R.id.id_tv_call));
        // The call button asks for confirmation first. Confirming starts a dial intent for the
        // owner's phone.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertEquals("tel:13815000001", shadowOf(feed).getNextStartedActivity().getDataString());

        AppDriver.click(page.findViewById(R.id.id_tv_share));
        ShareActivity share = app.follow(ShareActivity.class);
        // Sharing passes the video address as the share URL. It also sets WXCallBack's static
        // module type and detail id, which the share callback will read.
        assertEquals(video.getString("videoAddress"), share.getIntent().getStringExtra("shareUrl"));
        assertEquals("14", WXCallBack.moduleType);
        assertEquals(video.getString("id"), WXCallBack.detailsId);
    }

    @Test
    public void publishFromTheFeedUploadsTheVideoForReview() throws IOException {
        AppDriver.completeProfile(AppDriver.user("13815000003", "secret3"));
        MainActivity main = app.start("13815000003", "secret3");
        VideoInformationActivity feed = openFeed(main);
        AppDriver.click(feed.findViewById(R.id.title_right_textview));
        VideoReleaseActivity release = app.follow(VideoReleaseActivity.class);
        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText("published video 3");
        pickVideo(release, R.id.id_iv_video_url, "clip3.mp4");
        AppDriver.click(release.findViewById(R.id.id_btn_release));
        // latestDialog can still be null before the upload finishes, hence the null check inside
        // the wait.
        AppDriver.waitUntil("review dialog", () -> AppDriver.latestDialog() != null
                && AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains(REVIEW));
        JSONObject v = store.first("videos", o -> "published video 3".equals(o.getString("describe")));
        assertEquals(32, v.getIntValue("dealStatus"));
        // The picked file was uploaded, and the record points at the backend's files/ path.
        assertTrue(v.getString("videoAddress").startsWith(AppDriver.backend().baseUrl() + "files/"));
        // The share title is copied from the backend config when the record is created.
        assertEquals(store.object("config").getString("shareTitle"), v.getString("shareTitle"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertTrue(release.isFinishing());

        // Marks the pending record approved directly, so the user's video list below must show it.
        v.put("dealStatus", 0); // approved by the staff
        feed.finish();
        page(openMine(main, R.id.id_rl_mine_video, MyVideoActivity.class), "published video 3");
    }

    @Test
    public void publishNeedsDescriptionThenVideo() {
        AppDriver.completeProfile(AppDriver.user("13815000004", "secret4"));
        VideoInformationActivity feed = openFeed(app.start("13815000004", "secret4"));
        AppDriver.click(feed.findViewById(R.id.title_right_textview));
        VideoReleaseActivity release = app.follow(VideoReleaseActivity.class);
        // The description is checked first, then the video.
        AppDriver.click(release.findViewById(R.id.id_btn_release));
        assertEquals("请添加描述", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText("no video 4");
        AppDriver.click(release.findViewById(R.id.id_btn_release));
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());
        // store.first gives null when no record matches, so nothing was stored.
        assertNull(store.first("videos", o -> "no video 4".equals(o.getString("describe"))));
    }

    @Test
    public void myVideosListsEachOnceCollectsAndDeletes() {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13815000007", "secret7"));
        JSONObject video = video(owner, "my video 7");
        JSONObject pending = video(owner, "pending video 7");
        // dealStatus 32 marks this video as awaiting review.
        pending.put("dealStatus", 32);
        MyVideoActivity mine = openMine(app.start("13815000007", "secret7"), R.id.id_rl_mine_video, MyVideoActivity.class);
        View page = page(mine, "my video 7");
        RecyclerView recycler = mine.findViewById(R.id.id_recycler_view_video_information);
        // The first tab lists only the approved video. The second tab lists only the pending one.
        assertEquals(1, recycler.getAdapter().getItemCount());
        TabLayout tabs = mine.findViewById(R.id.id_tab_circle);
        tabs.selectTab(tabs.getTabAt(1));
        AppDriver.idle();
        page(mine, "pending video 7");
        assertEquals(1, recycler.getAdapter().getItemCount());
        tabs.selectTab(tabs.getTabAt(0));
        AppDriver.idle();
        // The page is looked up again after the tab switch, because the list was reloaded.
        page = page(mine, "my video 7");

        AppDriver.click(page.findViewById(R.id.id_tv_collect));
        AppDriver.waitUntil("collect", () -> collected(owner, video));
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.id_tv_collect)).getText().toString());

        AppDriver.click(page.findViewById(R.id.id_tv_delete));
        AppDriver.waitUntil("reload", () -> recycler.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting sets the record's status to 99 instead of removing it. The list drops it on
        // reload.
        assertEquals(99, video.getIntValue("status"));
    }

    @Test
    public void editSendsTheTextAloneOrWithANewVideoForReview() throws IOException {
        JSONObject owner = AppDriver.completeProfile(AppDriver.user("13815000008", "secret8"));
        JSONObject video = video(owner, "old text 8");
        String oldAddress = video.getString("videoAddress");
        MyVideoActivity mine = openMine(app.start("13815000008", "secret8"), R.id.id_rl_mine_video, MyVideoActivity.class);
        AppDriver.click(page(mine, "old text 8").findViewById(R.id.id_tv_edit));
        VideoUpdateActivity edit = app.follow(VideoUpdateActivity.class);
        EditText text = edit.findViewById(R.id.circle_release_content_et);
        // The edit screen opens filled with the current description.
        assertEquals("old text 8", text.getText().toString());
        text.setText("new text 8");
        AppDriver.click(edit.findViewById(R.id.id_btn_release));
        AppDriver.waitUntil("review dialog", () -> AppDriver.latestDialog() != null
                && AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains(REVIEW));
        assertEquals("new text 8", video.getString("describe"));
        // Changing only the text keeps the stored video address but sends the video back to review
        // (32).
        assertEquals(oldAddress, video.getString("videoAddress"));
        assertEquals(32, video.getIntValue("dealStatus"));

        pickVideo(edit, R.id.id_iv_video_url, "clip8.mp4");
        AppDriver.click(edit.findViewById(R.id.id_btn_release));
        // Releasing again with a new picked video replaces the stored address.
        assertNotEquals(oldAddress, video.getString("videoAddress"));
    }

    @Test
    public void favouritesCancelACollect() {
        JSONObject owner = AppDriver.user("13815000009", "secret9");
        JSONObject video = video(owner, "favourite video 9");
        JSONObject user = AppDriver.completeProfile(AppDriver.user("13815000010", "secret10"));
        // The collect record is seeded before the app starts, so the favourites screen opens with
        // the video already marked 已收藏.
        collect(user, video);
        VideoCollectionActivity favourites = openMine(app.start("13815000010", "secret10"),
                R.id.id_rl_mine_video_collection, VideoCollectionActivity.class);
        TextView collect = page(favourites, "favourite video 9").findViewById(R.id.id_tv_collect);
        assertEquals("已收藏", collect.getText().toString());
        AppDriver.click(collect);
        AppDriver.waitUntil("cancel", () -> !collected(user, video));
        assertEquals("收藏", collect.getText().toString());
    }

    @Test
    public void favouritesDeleteOnlyTheUsersOwnVideo() {
        JSONObject other = video(AppDriver.user("13815000011", "secret11"), "others video 11");
        JSONObject user = AppDriver.completeProfile(AppDriver.user("13815000012", "secret12"));
        JSONObject own = video(user, "own video 12");
        collect(user, other);
        collect(user, own);
        VideoCollectionActivity favourites = openMine(app.start("13815000012", "secret12"),
                R.id.id_rl_mine_video_collection, VideoCollectionActivity.class);
        RecyclerView recycler = favourites.findViewById(R.id.id_recycler_view_video_information);
        AppDriver.waitUntil("both", () -> recycler.getAdapter().getItemCount() == 2);
        AppDriver.click(page(favourites, "own video 12").findViewById(R.id.id_tv_delete));
        AppDriver.waitUntil("own deleted", () -> recycler.getAdapter().getItemCount() == 1);
        // Deleting one's own video from favourites sets it to status 99 and removes it from the
        // list.
        assertEquals(99, own.getIntValue("status"));

        AppDriver.click(page(favourites, "others video 11").findViewById(R.id.id_tv_delete));
        // Tapping delete on another user's video leaves both the list and that record's status
        // unchanged. This is checked right after the tap.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(1, other.getIntValue("status"));
    }

    @Test
    public void videoModuleOffHidesTheEntries() {
        AppDriver.completeProfile(AppDriver.user("13815000013", "secret13"));
        // The switch is restored in the finally block so later tests see the module on.
        store.object("config").put("videoModule", false);
        try {
            MainActivity main = app.start("13815000013", "secret13");
            // The video entry on the main screen is GONE. The two rows on the fifth tab are only
            // INVISIBLE.
            assertEquals(View.GONE, main.findViewById(R.id.id_ll_video).getVisibility());
            AppDriver.tab(main, 4);
            assertEquals(View.INVISIBLE, main.findViewById(R.id.id_rl_mine_video).getVisibility());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.id_rl_mine_video_collection).getVisibility());
        } finally {
            store.object("config").put("videoModule", true);
        }
    }

    /** Test setup: an approved video of the owner, newest of all. */
    private JSONObject video(JSONObject owner, String describe) {
        // fastjson's JSONObject(true) keeps keys in insertion order.
        JSONObject v = new JSONObject(true);
        v.put("userId", owner.getString("id"));
        // The address comes from the description with spaces turned into underscores. For example,
        // "my video 7" gives baseUrl + "files/my_video_7.mp4".
        v.put("videoAddress", AppDriver.backend().baseUrl() + "files/" + describe.replace(' ', '_') + ".mp4");
        v.put("describe", describe);
        v.put("shareContent", describe);
        v.put("shareTitle", "share " + describe);
        // status 1 with dealStatus 0 is the state the feed and the first tab of "my videos" list.
        // Deleting sets status to 99, and review sets dealStatus to 32.
        v.put("status", 1);
        v.put("dealStatus", 0);
        // The stored record is returned with the "id" that collect and collected use.
        return store.add("videos", v);
    }

    private void collect(JSONObject user, JSONObject video) {
        JSONObject c = new JSONObject(true);
        c.put("userId", user.getString("id"));
        c.put("videoId", video.getString("id"));
        // One record per user and video links a collect. collected() looks for this pair.
        store.add("videoCollects", c);
    }

    private boolean collected(JSONObject user, JSONObject video) {
        // True when some videoCollects record matches both the user id and the video id.
        return store.first("videoCollects", c -> user.getString("id").equals(c.getString("userId"))
                && video.getString("id").equals(c.getString("videoId"))) != null;
    }

    private VideoInformationActivity openFeed(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.id_ll_video));
        return app.follow(VideoInformationActivity.class);
    }

    private <T extends Activity> T openMine(MainActivity main, int row, Class<T> screen) {
        // Tab index 4 is the screen holding the "my videos" and "video favourites" rows.
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(row));
        return app.follow(screen);
    }

    /** The page showing the description, once loaded; swiped to (scrolled) when it is not the first. */
    private static View page(Activity screen, String describe) {
        // Every video screen here uses this same RecyclerView id, so page works on the feed, "my
        // videos" and favourites alike.
        RecyclerView recycler = screen.findViewById(R.id.id_recycler_view_video_information);
        // A one-element array lets the lambda hand the found view out.
        View[] found = new View[1];
        // waitUntil repeats the whole scan until it returns true, which covers pages that are
        // still loading.
        AppDriver.waitUntil(describe, () -> {
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // The scroll and idle make the layout manager create the view at position i.
                // findViewByPosition gives null for a position that is not laid out.
                recycler.scrollToPosition(i);
                AppDriver.idle();
                View child = recycler.getLayoutManager().findViewByPosition(i);
                if (child != null && describe.equals(((TextView) child.findViewById(R.id.id_tv_describe)).getText().toString())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the video tile, ticks a new file in the stub picker and confirms. */
    private void pickVideo(Activity host, int tile, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        // Writes a small file under the given name in the public Movies folder, for the picker to
        // offer.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Granting the permissions first keeps the picker from stopping at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppDriver.click(host.findViewById(tile));
        PickerActivity picker = app.follow(PickerActivity.class);
        // The picker's grid is found by searching its view tree by type. Position 0 is then
        // clicked to select it.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(null, 0, 0);
        // The confirm button is found as the first Button whose text starts with "确定(".
        AppDriver.click(find(picker.getWindow().getDecorView(), Button.class, "确定("));
        Intent result = shadowOf(picker).getResultIntent();
        // Robolectric does not deliver a finished activity's result to the starter. The picker's
        // request intent, result code and data are therefore passed to the host's result handling
        // by hand.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
        AppDriver.idle();
    }

    /**
     * A depth-first, pre-order search that returns the first view of the given type, optionally
     * one whose text starts with textPrefix. It gives null when nothing matches. A prefix may only
     * be given for TextView types such as Button, because the match casts to TextView.
     */
    private static <V extends View> V find(View view, Class<V> type, String textPrefix) {
        if (type.isInstance(view) && (textPrefix == null || ((TextView) view).getText().toString().startsWith(textPrefix))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V v = find(((ViewGroup) view).getChildAt(i), type, textPrefix);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
