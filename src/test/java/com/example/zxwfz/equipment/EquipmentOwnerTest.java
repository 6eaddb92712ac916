/*
 * Covers the owner's side of equipment posts, reached from the Mine tab's 我的设备 entry. mine keeps
 * the opened list in a field, so later waits can check that it refreshes after an edit or a
 * delete. openMine builds on mine and checks that the owner's bottom bar is visible. The tests
 * cover the review-state tabs, editing a post back into review, and deleting one.
 */
package com.example.zxwfz.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.supply.Posts;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandModificationActivity;
import com.example.zxwfz.ui.activity.mine.MyEquipmentListActivity;
import com.google.android.material.tabs.TabLayout;
import com.wu.media.PickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EquipmentOwnerTest {
    private final AppDriver app = new AppDriver();
    /**
     * Set by mine and read after the detail screen acts, to see the list update; null until mine
     * runs.
     */
    private MyEquipmentListActivity list;

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: Mine, then "我的设备". */
    MyEquipmentListActivity mine(String phone, String password) {
        MainActivity main = app.start(phone, password);
        // Tab 4 is Mine, where the equipment entry lives.
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_equipment));
        return list = app.follow(MyEquipmentListActivity.class);
    }

    static String rows(MyEquipmentListActivity list) {
        return AppDriver.texts(list.findViewById(R.id.id_recycler_view));
    }

    EquipmentSupplyDemandDetailsActivity openMine(String phone, String password, String title) {
        mine(phone, password);
        Posts.tapRow(list.findViewById(R.id.id_recycler_view), title);
        EquipmentSupplyDemandDetailsActivity detail = app.follow(EquipmentSupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains(title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        return detail;
    }

    @Test
    public void myPostsByReviewState() {
        JSONObject me = Gear.user("13810000031", "secret31");
        Gear.post(me, "9", "十号我的已通过");
        // fluentPut returns the object, so status can be set in the same statement. This pending
        // post must be the only row under tab 1.
        Gear.post(me, "9", "十号我的待审").fluentPut("dealStatus", 32).put("status", 0);
        // dealStatus -1 must put this post alone under tab 2.
        Gear.post(me, "10", "十号我的驳回").put("dealStatus", -1);
        // Neither the status-99 post nor the other user's post may show. The count of 1 under tab
        // 0 checks both.
        Gear.post(me, "9", "十号我的已删").put("status", 99);
        Gear.post(Gear.user("13810000032", "secret"), "9", "十号别人的");
        MyEquipmentListActivity list = mine("13810000031", "secret31");
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        TabLayout tabs = list.findViewById(R.id.id_tab_layout);
        // Approved rows carry the type label, 【供应】 for type "9".
        AppDriver.waitUntil("approved", () -> rows(list).contains("【供应】十号我的已通过"));
        assertEquals(1, rows.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        AppDriver.waitUntil("pending", () -> rows(list).contains("十号我的待审"));
        assertEquals(1, rows.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        AppDriver.waitUntil("rejected", () -> rows(list).contains("【采购】十号我的驳回"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void editOwnPostGoesBackToReview() throws IOException {
        JSONObject me = Gear.user("13810000033", "secret33");
        JSONObject post = Gear.post(me, "10", "十号待修改");
        // The video goes into the device's Movies directory so the picker can find it by name.
        AppDriver.withFrame(Posts.deviceFile(Environment.DIRECTORY_MOVIES, "ten-e.mp4"));
        EquipmentSupplyDemandDetailsActivity detail = openMine("13810000033", "secret33", "十号待修改");
        // The owner can reveal their own number without any membership.
        AppDriver.click(detail.findViewById(R.id.id_iv_shelter_contact));
        AppDriver.waitUntil("own phone", () -> AppDriver.texts(Posts.screen(detail)).contains("联系电话：13810000033"));
        AppDriver.click(detail.findViewById(R.id.id_ll_supply_demand_edit));
        EquipmentSupplyDemandModificationActivity form = app.follow(EquipmentSupplyDemandModificationActivity.class);
        // A type "10" post loads with the demand option checked, and the form is prefilled from
        // the post.
        assertTrue(((RadioButton) form.findViewById(R.id.id_rb_demand)).isChecked());
        assertEquals("52000", ((EditText) form.findViewById(R.id.id_et_price)).getText().toString());
        assertEquals("二手", ((TextView) form.findViewById(R.id.id_tv_old_new)).getText().toString());
        assertEquals("保定重工", ((EditText) form.findViewById(R.id.id_et_manufacturer)).getText().toString());
        ((EditText) form.findViewById(R.id.id_et_title)).setText("十号已修改");
        ((EditText) form.findViewById(R.id.id_et_price)).setText("");
        AppDriver.click(form.findViewById(R.id.id_iv_video_url));
        Posts.pickFiles(app, form, PickerActivity.class, "ten-e.mp4");
        AppDriver.waitCover();
        AppDriver.click(form.findViewById(R.id.id_btn_release));
        AppDriver.waitUntil("review dialog", () -> Posts.dialogText().contains("产品已发布，请耐心等待客服审核"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        assertTrue(form.isFinishing());
        // post is the stored object, so it shows the new title, the kept manufacturer, a new cover
        // under files/, and dealStatus 32 with status 0.
        assertEquals("十号已修改", post.getString("title"));
        assertEquals("电议", post.getString("totalPrice"));
        assertEquals("保定重工", post.getString("manufacturer"));
        assertTrue(post.getString("videoPic").startsWith(AppDriver.backend().baseUrl() + "files/"));
        assertEquals(32, post.getIntValue("dealStatus"));
        assertEquals(0, post.getIntValue("status"));
        AppDriver.waitUntil("detail refreshed", () -> AppDriver.texts(Posts.screen(detail)).contains("十号已修改"));
        // Being back in review, the post leaves the first tab and reappears under tab 1 with its
        // new title.
        AppDriver.waitUntil("left approved tab", () -> !rows(list).contains("十号待修改"));
        ((TabLayout) list.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        AppDriver.waitUntil("pending tab", () -> rows(list).contains("【采购】十号已修改"));
    }

    @Test
    public void deleteOwnPost() {
        JSONObject me = Gear.user("13810000034", "secret34");
        JSONObject post = Gear.post(me, "9", "十号待删除");
        EquipmentSupplyDemandDetailsActivity detail = openMine("13810000034", "secret34", "十号待删除");
        // The close action asks to confirm with 是否删除此条供求信息 (delete this post?) before deleting.
        AppDriver.click(detail.findViewById(R.id.id_ll_supply_demand_close));
        assertTrue(Posts.dialogText().contains("是否删除此条供求信息"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Status 99 is what the delete leaves on the record, and the list field shows the row
        // gone.
        assertEquals(99, post.getIntValue("status"));
        AppDriver.waitUntil("left my list", () -> !rows(list).contains("十号待删除"));
    }
}
