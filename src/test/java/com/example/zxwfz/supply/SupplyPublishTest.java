/*
 * Drives the supply and demand release form under Robolectric and checks the records the backend
 * stores in its "supplies" collection. Every test creates its own user by phone number and starts
 * the app as that user through the AppDriver field. It then reaches the form through release() and
 * fills it through fill(). JUnit runs close() after each test, even a failing one. The no-review
 * test turns off the backend config flag "supplyDeal" and sets it back to true in a finally block,
 * so later tests still go through review.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.supply.SupplyDemandReleaseActivity;
import com.wu.media.PickerActivity;
import com.zhongjh.albumcamerarecorder.settings.AlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SupplyPublishTest {
    /**
     * JUnit 4 creates a new test-class instance for each test method, so every test gets its own
     * driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Used to read stored records directly, bypassing the app's UI.
     */
    private final StandInBackend backend = AppDriver.backend();

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: the supply tab's release button. */
    SupplyDemandReleaseActivity release(MainActivity main) {
        // Tab "2" of the main screen holds the supply list and its release button.
        AppDriver.click(Posts.tab(main, "2").findViewById(R.id.id_ll_release_supply));
        // Returns the release screen that the click started, for the caller to fill in.
        return app.follow(SupplyDemandReleaseActivity.class);
    }

    /** Fills the form: supply or purchase, title, category 废纸 > 白纸, quantity, unit 件, details. */
    static void fill(SupplyDemandReleaseActivity form, boolean demand, String title, String count, String details) {
        // Only a purchase needs a click, because the form starts as a supply: the supply test
        // later finds its post listed with the 【供应】 prefix without clicking this button.
        if (demand) AppDriver.click(form.findViewById(R.id.id_rb_demand));
        ((EditText) form.findViewById(R.id.id_et_title)).setText(title);
        AppDriver.click(form.findViewById(R.id.id_tv_classification));
        // The category dialog has two lists. The first one is filled asynchronously, so the code
        // waits until it has entries before picking.
        ListView one = AppDriver.latestDialog().findViewById(R.id.id_lv_one);
        AppDriver.waitUntil("categories", () -> one.getCount() > 0);
        Posts.pick(one, "废纸");
        // Picking the first-level entry fills the second list (id_lv_tow), from which the
        // sub-category is picked.
        Posts.pick(AppDriver.latestDialog().findViewById(R.id.id_lv_tow), "白纸");
        ((EditText) form.findViewById(R.id.id_et_number)).setText(count);
        AppDriver.click(form.findViewById(R.id.id_tv_release_number_unit));
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        // The unit list is waited on until it has exactly three entries. Index 2 is the third
        // entry, which the first test checks reads 件.
        AppDriver.waitUntil("units", () -> units.getListView().getCount() == 3);
        shadowOf(units.getListView()).performItemClick(2);
        // Lets the click handler run, so the unit text is set before the form is read.
        AppDriver.idle();
        ((EditText) form.findViewById(R.id.id_et_supply_demand_details)).setText(details);
    }

    @Test
    public void publishWithPicturesAndVideoWaitsForReview() throws Exception {
        JSONObject me = Posts.user("13809000021", "secret21");
        // These device files are what the album and video pickers will offer. The video file is
        // also passed to AppDriver.withFrame, and waitCover below waits on it.
        Posts.deviceFile(Environment.DIRECTORY_DCIM, "nine-a.jpg");
        Posts.deviceFile(Environment.DIRECTORY_DCIM, "nine-b.png");
        AppDriver.withFrame(Posts.deviceFile(Environment.DIRECTORY_MOVIES, "nine-c.mp4"));
        // Granting camera, audio and media permissions up front keeps the pickers from stopping at
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = app.start("13809000021", "secret21");
        SupplyDemandReleaseActivity form = release(main);
        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("上传图片（最多6张）"));
        fill(form, true, "九号发布收白纸", "30", "长期收购白纸");
        assertEquals("件", ((TextView) form.findViewById(R.id.id_tv_release_number_unit)).getText().toString());
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // The last child of the picture grid is the add tile, which opens the album.
        AppDriver.click(pictures.getChildAt(pictures.getChildCount() - 1));
        Posts.pickFiles(app, form, AlbumActivity.class, "nine-a.jpg", "nine-b.png");
        // Three items: the two picked pictures plus the trailing add tile.
        assertEquals(3, pictures.getAdapter().getItemCount());
        AppDriver.click(form.findViewById(R.id.id_iv_video_url));
        Posts.pickFiles(app, form, PickerActivity.class, "nine-c.mp4");
        AppDriver.waitCover();

        // This post is written straight into the backend after the tab has loaded. Seeing it in
        // the list at the end proves the tab re-fetched from the server after the dialog closed.
        // The new post itself is still waiting for review.
        Posts.post(me, "2", "九号发布时已有", "60102", "山东省/济南市/历下区");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        AppDriver.waitUntil("review dialog", () -> Posts.dialogText().contains("产品已发布，请耐心等待客服审核"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        // Confirming the review dialog closes the form.
        assertTrue(form.isFinishing());
        AppDriver.waitUntil("tab refreshed", () -> Posts.list(Posts.fragment(main).getView()).contains("九号发布时已有"));

        JSONObject p = backend.store().first("supplies", o -> "九号发布收白纸".equals(o.getString("title")));
        assertEquals(me.getString("id"), p.getString("userId"));
        assertEquals("4", p.getString("supplyType"));
        assertEquals("60102", p.getString("category"));
        assertEquals("30", p.getString("count"));
        assertEquals("件", p.getString("unit"));
        assertEquals("长期收购白纸", p.getString("remark"));
        // 32 is the stored state for a post awaiting review, against 0 in the no-review test
        // below.
        assertEquals(32, p.getIntValue("dealStatus"));
        // "pic" holds the uploaded picture URLs separated by commas, one per picked picture.
        String[] pics = p.getString("pic").split(",");
        assertEquals(2, pics.length);
        // Reads the uploaded file back through its URL, which proves the file's content reached
        // the backend and not just a path.
        assertTrue(new Scanner(new URL(pics[0]).openStream()).nextLine().startsWith("九号nine-"));
        assertEquals("九号nine-c.mp4", new Scanner(new URL(p.getString("videoUrl")).openStream()).nextLine());
        // The video's cover picture is also uploaded under the backend's files/ path.
        assertTrue(p.getString("videoPic").startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void publishWithoutReviewIsListedAtOnce() {
        Posts.user("13809000022", "secret22");
        JSONObject config = backend.store().object("config");
        // Turns review off. The finally block restores it even if an assertion fails.
        config.put("supplyDeal", false);
        try {
            MainActivity main = app.start("13809000022", "secret22");
            SupplyDemandReleaseActivity form = release(main);
            fill(form, false, "九号免审白纸", "5", "急售");
            ((EditText) form.findViewById(R.id.id_et_contacts)).setText("李四");
            AppDriver.click(form.findViewById(R.id.id_btn_release));
            AppDriver.waitUntil("published", form::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // With review off, the post shows up in the list at once. It carries the 【供应】 prefix
            // because fill was given demand=false.
            AppDriver.waitUntil("listed at once", () -> Posts.list(Posts.fragment(main).getView()).contains("【供应】九号免审白纸"));
        } finally {
            config.put("supplyDeal", true);
        }
        JSONObject p = backend.store().first("supplies", o -> "九号免审白纸".equals(o.getString("title")));
        assertEquals(0, p.getIntValue("dealStatus"));
        assertEquals(1, p.getIntValue("status"));
        assertEquals("李四", p.getString("userName"));
    }

    @Test
    public void formChecksItsFields() {
        Posts.user("13809000023", "secret23");
        MainActivity main = app.start("13809000023", "secret23");
        SupplyDemandReleaseActivity form = release(main);
        // Each tap reports only the first check that fails, in this order: title, category,
        // quantity, details.
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_title)).setText("九号校验");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
        // A quantity of "0" is rejected even though a category is now set. The empty details are
        // left for the last check.
        fill(form, false, "九号校验", "0", "");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请重新输入供求量！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_number)).setText("8");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入供求详情！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // No failed attempt may reach the backend.
        assertEquals(0, backend.store().count("supplies", o -> "九号校验".equals(o.getString("title"))));
    }
}
