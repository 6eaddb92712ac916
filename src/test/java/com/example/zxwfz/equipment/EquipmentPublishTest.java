/*
 * Drives the equipment release form under Robolectric and checks the record the backend stores.
 * Each test reaches the form through release, which keeps the equipment list activity in the list
 * field so it can still be watched after the form finishes. fill sets the form's fields and uses
 * degree for the one chosen from a dialog. The tests cover a release held for approval, a release
 * listed at once while the config's supplyDeal flag is false, and the form's field checks in the
 * order the form reports them.
 */
package com.example.zxwfz.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.supply.Posts;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandReleaseActivity;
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
public class EquipmentPublishTest {
    /**
     * JUnit makes a new instance for each test method, so each test has its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The tests read this backend's store to check what a release saved, and one test changes its
     * config.
     */
    private final StandInBackend backend = AppDriver.backend();
    /**
     * Null until release runs; one test waits on this same list for the new row after the form
     * finishes.
     */
    private EquipmentSupplyDemandListActivity list;

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: Home's equipment entry, then its release button. */
    EquipmentSupplyDemandReleaseActivity release(String phone, String password) {
        list = Gear.list(app, phone, password);
        AppDriver.click(list.findViewById(R.id.id_ll_release_supply));
        return app.follow(EquipmentSupplyDemandReleaseActivity.class);
    }

    /** Fills the form: supply or purchase, title, price, degree 二手, status, manufacturer, details. */
    static void fill(EquipmentSupplyDemandReleaseActivity form, boolean demand, String title, String price, String details) {
        // Only the demand button is clicked; otherwise the form's default choice stays, and the
        // second test expects it stored as type 9.
        if (demand) AppDriver.click(form.findViewById(R.id.id_rb_demand));
        ((EditText) form.findViewById(R.id.id_et_title)).setText(title);
        ((EditText) form.findViewById(R.id.id_et_price)).setText(price);
        degree(form);
        ((EditText) form.findViewById(R.id.id_et_equipment_status)).setText("九成新");
        ((EditText) form.findViewById(R.id.id_et_manufacturer)).setText("保定重工");
        ((EditText) form.findViewById(R.id.id_et_supply_demand_details)).setText(details);
    }

    /**
     * Picks list position 1, the second entry, in the latest AlertDialog, which must be the picker
     * this click opened, then calls AppDriver.idle; the first test expects the choice stored as
     * 二手.
     */
    static void degree(EquipmentSupplyDemandReleaseActivity form) {
        AppDriver.click(form.findViewById(R.id.id_tv_old_new));
        AlertDialog degrees = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(degrees.getListView()).performItemClick(1);
        AppDriver.idle();
    }

    @Test
    public void publishWithPicturesAndVideoWaitsForReview() throws Exception {
        JSONObject me = Gear.user("13810000021", "secret21");
        // Two pictures go in DCIM and a video in MOVIES for the pickers to list; only the video
        // passes through AppDriver.withFrame.
        Posts.deviceFile(Environment.DIRECTORY_DCIM, "ten-a.jpg");
        Posts.deviceFile(Environment.DIRECTORY_DCIM, "ten-b.png");
        AppDriver.withFrame(Posts.deviceFile(Environment.DIRECTORY_MOVIES, "ten-c.mp4"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        EquipmentSupplyDemandReleaseActivity form = release("13810000021", "secret21");
        assertEquals("13810000021", ((EditText) form.findViewById(R.id.id_et_contact_number)).getText().toString());
        // The price is left empty, and the saved post ends up with 电议 as its totalPrice.
        fill(form, true, "十号发布收打包机", "", "求购立式打包机");
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // The grid's last child opens the album; after two picks the adapter holds 3 items, the
        // two pictures plus that tile.
        AppDriver.click(pictures.getChildAt(pictures.getChildCount() - 1));
        Posts.pickFiles(app, form, AlbumActivity.class, "ten-a.jpg", "ten-b.png");
        assertEquals(3, pictures.getAdapter().getItemCount());
        AppDriver.click(form.findViewById(R.id.id_iv_video_url));
        Posts.pickFiles(app, form, PickerActivity.class, "ten-c.mp4");
        AppDriver.waitCover();

        AppDriver.click(form.findViewById(R.id.id_btn_release));
        // With the default config the release ends in this dialog rather than a toast; confirming
        // it finishes the form.
        AppDriver.waitUntil("review dialog", () -> Posts.dialogText().contains("产品已发布，请耐心等待客服审核"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertTrue(form.isFinishing());

        JSONObject p = backend.store().first("equipmentSupplies", o -> "十号发布收打包机".equals(o.getString("title")));
        assertEquals(me.getString("id"), p.getString("userId"));
        assertEquals("10", p.getString("equipmentSupplyType"));
        assertEquals("电议", p.getString("totalPrice"));
        assertEquals("二手", p.getString("oldAndNewDegree"));
        assertEquals("九成新", p.getString("equipmentStatus"));
        assertEquals("保定重工", p.getString("manufacturer"));
        assertEquals("求购立式打包机", p.getString("remark"));
        assertEquals("河北省/保定市/竞秀区", p.getString("district"));
        // With the default config the post holds dealStatus 32; the test with approval switched
        // off checks status 1 instead.
        assertEquals(32, p.getIntValue("dealStatus"));
        // pic joins the uploaded picture URLs with commas, so two picks give two entries.
        String[] pics = p.getString("pic").split(",");
        assertEquals(2, pics.length);
        assertTrue(new Scanner(new URL(pics[0]).openStream()).nextLine().startsWith("九号ten-"));
        assertEquals("九号ten-c.mp4", new Scanner(new URL(p.getString("videoUrl")).openStream()).nextLine());
        // The cover is uploaded as well, so videoPic points under the backend's files path.
        assertTrue(p.getString("videoPic").startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void publishWithoutReviewIsListedAtOnce() {
        Gear.user("13810000022", "secret22");
        JSONObject config = backend.store().object("config");
        // Approval is off for this test only; the finally block sets the flag back to true even
        // when an assertion fails.
        config.put("supplyDeal", false);
        try {
            EquipmentSupplyDemandReleaseActivity form = release("13810000022", "secret22");
            fill(form, false, "十号免审打包机", "36000", "八成新急售");
            ((EditText) form.findViewById(R.id.id_et_contacts)).setText("李四");
            AppDriver.click(form.findViewById(R.id.id_btn_release));
            // Without approval the form finishes with a toast and no dialog.
            AppDriver.waitUntil("published", form::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // The list kept by release shows the row with its type prefix without being reopened.
            AppDriver.waitUntil("listed at once", () -> Gear.rows(list).contains("【供应】十号免审打包机"));
        } finally {
            config.put("supplyDeal", true);
        }
        JSONObject p = backend.store().first("equipmentSupplies", o -> "十号免审打包机".equals(o.getString("title")));
        assertEquals("9", p.getString("equipmentSupplyType"));
        assertEquals("36000", p.getString("totalPrice"));
        assertEquals(1, p.getIntValue("status"));
        assertEquals("李四", p.getString("userName"));
    }

    @Test
    public void formChecksItsFields() {
        Gear.user("13810000023", "secret23");
        EquipmentSupplyDemandReleaseActivity form = release("13810000023", "secret23");
        // Each submit reports only the first failing check, so the fields are filled one by one in
        // the form's order: title, degree, manufacturer, contacts, phone format.
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_title)).setText("十号校验");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入新旧程度！", ShadowToast.getTextOfLatestToast());
        degree(form);
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入生产厂家！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_manufacturer)).setText("保定重工");
        ((EditText) form.findViewById(R.id.id_et_contacts)).setText("");
        // Contacts are emptied just before, so this submit reaches the contacts check even if the
        // form had filled them in.
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入联系人！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_contacts)).setText("李四");
        ((EditText) form.findViewById(R.id.id_et_contact_number)).setText("1381000");
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());
        // No failed submit finished the form or stored a post under this title.
        assertFalse(form.isFinishing());
        assertEquals(0, backend.store().count("equipmentSupplies", o -> "十号校验".equals(o.getString("title"))));
    }
}
