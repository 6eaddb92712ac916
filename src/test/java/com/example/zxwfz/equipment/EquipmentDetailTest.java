/*
 * Checks the equipment post detail screen as seen by someone other than the owner. A member can
 * reveal the contact and dial it, a non-member gets the purchase dialog, and the tests also cover
 * collecting, sharing and reporting. open goes from the app's start through Gear.list, switches to
 * the second tab for type "10" posts, taps the row and waits for the title. Posts are seeded
 * through Gear and the backend, and assertions read the screen text and the backend store.
 */
package com.example.zxwfz.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.supply.Posts;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandReportActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class EquipmentDetailTest {
    private final AppDriver app = new AppDriver();
    /**
     * The same backend AppDriver uses; tests seed and read it directly.
     */
    private final StandInBackend backend = AppDriver.backend();

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: Home's equipment entry, the post's tab, then its row. */
    EquipmentSupplyDemandDetailsActivity open(String phone, String password, JSONObject post) {
        String title = post.getString("title");
        EquipmentSupplyDemandListActivity list = Gear.list(app, phone, password);
        // Type "10" posts are listed under the second tab; any other type stays on the first.
        if ("10".equals(post.getString("equipmentSupplyType"))) {
            ((TabLayout) list.findViewById(R.id.id_tab_layout)).getTabAt(1).select();
        }
        Posts.tapRow(list.findViewById(R.id.id_recycler_view_equipment), title);
        EquipmentSupplyDemandDetailsActivity detail = app.follow(EquipmentSupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains(title));
        return detail;
    }

    @Test
    public void detailRevealsPhoneToMemberAndDials() {
        JSONObject owner = Gear.user("13810000011", "secret");
        JSONObject post = Gear.post(owner, "9", "十号详情打包机");
        post.put("pic", backend.baseUrl() + "files/ten-1.png");
        post.put("videoUrl", backend.baseUrl() + "files/ten.mp4");
        JSONObject viewer = Gear.user("13810000012", "secret12");
        // Granting membership is what lets this viewer reveal the owner's number.
        backend.grantMembership(viewer.getString("id"), "11", 30);
        EquipmentSupplyDemandDetailsActivity detail = open("13810000012", "secret12", post);
        String shown = AppDriver.texts(Posts.screen(detail));
        // Before the reveal the number is masked with four asterisks. The other fields are what
        // Gear.post seeds.
        assertTrue(shown, shown.contains("供应") && shown.contains("价　　格：52000元/台") && shown.contains("新旧程度：二手")
                && shown.contains("生产厂家：保定重工") && shown.contains("所在地区：河北省/保定市/竞秀区")
                && shown.contains("十号详情打包机的详情") && shown.contains("联系电话：138****0011"));
        // The owner's edit and close bar is hidden from another user, and the banner is shown with
        // the pic and video set above.
        assertEquals(View.GONE, detail.findViewById(R.id.id_ll_detail_bottom_supply_demand).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_banner_view_supply_demand).getVisibility());

        AppDriver.click(detail.findViewById(R.id.id_iv_shelter_contact));
        // The reveal has succeeded once the cover over the contact is gone. After that the full
        // number and the company name show.
        AppDriver.waitUntil("phone", () -> detail.findViewById(R.id.id_iv_shelter_contact).getVisibility() == View.GONE);
        shown = AppDriver.texts(Posts.screen(detail));
        assertTrue(shown, shown.contains("联系电话：13810000011") && shown.contains("公司名称：十号机械"));
        AppDriver.click(detail.findViewById(R.id.id_tv_phone));
        Dialog confirm = AppDriver.latestDialog();
        AppDriver.click(confirm.findViewById(R.id.dialog_generality_sure));
        // Confirming the dial dialog starts an ACTION_DIAL intent with the unmasked number, which
        // Robolectric records as the next started activity.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13810000011", dial.getDataString());
    }

    @Test
    public void revealRefusedWithoutMembership() {
        JSONObject post = Gear.post(Gear.user("13810000014", "secret"), "9", "十号非会员打包机");
        Gear.user("13810000015", "secret15");
        EquipmentSupplyDemandDetailsActivity detail = open("13810000015", "secret15", post);
        AppDriver.click(detail.findViewById(R.id.id_iv_shelter_contact));
        // Without membership the tap opens a dialog offering online purchase, single purchase and
        // share-to-view (在线购买, 单条购买, 分享查看), and the number stays masked.
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        String dialog = Posts.dialogText();
        assertTrue(dialog, dialog.contains("在线购买") && dialog.contains("单条购买") && dialog.contains("分享查看"));
        assertTrue(AppDriver.texts(Posts.screen(detail)).contains("联系电话：138****0014"));
    }

    @Test
    public void collectAndUncollect() {
        JSONObject post = Gear.post(Gear.user("13810000016", "secret"), "9", "十号收藏打包机");
        JSONObject viewer = Gear.user("13810000017", "secret17");
        EquipmentSupplyDemandDetailsActivity detail = open("13810000017", "secret17", post);
        // Posts.collectAndUncollect drives both taps and checks equipmentSuppliesCollects records
        // keyed by equipmentSupplyId.
        Posts.collectAndUncollect(detail, viewer, post, "equipmentSuppliesCollects", "equipmentSupplyId");
    }

    @Test
    public void shareAndReport() {
        JSONObject post = Gear.post(Gear.user("13810000018", "secret"), "10", "十号举报收碎纸机");
        // No phone or password is passed, yet sharing and reporting must still work.
        EquipmentSupplyDemandDetailsActivity detail = open(null, null, post);
        assertTrue(AppDriver.texts(Posts.screen(detail)).contains("采购"));
        Posts.more(detail, R.id.id_tv_more_share);
        ShareActivity share = app.follow(ShareActivity.class);
        // The share title is prefixed with 【采购】, the label a type "10" post shows.
        assertEquals("【采购】十号举报收碎纸机", share.getIntent().getStringExtra("shareTitle"));
        assertEquals(post.getString("id"), WXCallBack.detailsId);
        assertEquals("11", WXCallBack.moduleType);
        share.finish();

        Posts.more(detail, R.id.id_tv_more_report);
        EquipmentSupplyDemandReportActivity report = app.follow(EquipmentSupplyDemandReportActivity.class);
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.id_et_remark)).setText("十号虚假设备");
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        // Picks the reason at position 4, which must be stored as 其他.
        reasons.performItemClick(reasons.getAdapter().getView(4, null, reasons), 4, 4);
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        AppDriver.waitUntil("reported", report::isFinishing);
        JSONObject complaint = backend.store().first("equipmentSuppliesComplaints", c -> "十号虚假设备".equals(c.getString("content")));
        assertNotNull(complaint);
        assertEquals(post.getString("id"), complaint.getString("equipmentSupplyId"));
        assertEquals("其他", complaint.getString("reportType"));
    }
}
