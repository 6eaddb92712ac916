/*
 * Opens supply and purchase posts from the Home supply tab and checks what each viewer may see and
 * do on the detail screen. open starts the app as the given user and picks the tab matching the
 * post's supplyType. It then taps the row by title and waits until the detail shows that title.
 * Posts seeds users and posts in the backend, and the tests then change fields on the returned
 * records. They check the contact reveal, the membership dialog, collecting, sharing, reporting,
 * and a post removed after it was listed.
 */
package com.example.zxwfz.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandReportActivity;
import com.example.zxwfz.wxapi.WXCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SupplyDetailTest {
    private final AppDriver app = new AppDriver();
    private final StandInBackend backend = AppDriver.backend();

    @After
    public void close() {
        app.close();
    }

    /** From the app's start: the supply tab, then the post's row. */
    SupplyDemandDetailsActivity open(String phone, String password, JSONObject post) {
        // The title is both the row to tap and the proof that the detail has loaded.
        String title = post.getString("title");
        MainActivity main = app.start(phone, password);
        Posts.tapRow(Posts.tab(main, post.getString("supplyType")).findViewById(R.id.id_recycler_view_demand_supply), title);
        SupplyDemandDetailsActivity detail = app.follow(SupplyDemandDetailsActivity.class);
        AppDriver.waitUntil("detail", () -> AppDriver.texts(Posts.screen(detail)).contains(title));
        return detail;
    }

    @Test
    public void detailRevealsPhoneToMemberAndDials() {
        JSONObject owner = Posts.user("13809000011", "secret");
        JSONObject post = Posts.post(owner, "2", "九号详情黄板纸", "6010101", "山东省/济南市/历下区");
        // Two picture URLs and a video are attached, and the banner is asserted visible below.
        post.put("pic", backend.baseUrl() + "files/nine-1.png," + backend.baseUrl() + "files/nine-2.png");
        post.put("videoUrl", backend.baseUrl() + "files/nine.mp4");
        JSONObject viewer = Posts.user("13809000012", "secret12");
        // Only this viewer gets a membership; revealRefusedWithoutMembership shows the same tap
        // refused without one.
        backend.grantMembership(viewer.getString("id"), "6", 30);
        SupplyDemandDetailsActivity detail = open("13809000012", "secret12", post);
        String shown = AppDriver.texts(Posts.screen(detail));
        // Before the reveal, the owner's phone appears nowhere on the screen.
        assertTrue(shown, shown.contains("供应详情") && shown.contains("数量：20吨") && shown.contains("分类:A级")
                && shown.contains("发货地址：山东省/济南市/历下区") && !shown.contains("13809000011"));
        // The owner's bottom bar stays hidden for someone else's post; SupplyOwnerTest sees it
        // shown to the author.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_bottom_supply_demand).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.banner_view_supply_demand).getVisibility());

        AppDriver.click(detail.findViewById(R.id.iv_shelter_contact));
        // Waits for ll_contact to turn visible after the tap on iv_shelter_contact.
        AppDriver.waitUntil("phone", () -> detail.findViewById(R.id.ll_contact).getVisibility() == View.VISIBLE);
        shown = AppDriver.texts(Posts.screen(detail));
        assertTrue(shown, shown.contains("联系电话：13809000011") && shown.contains("公司名称：九号纸业"));
        // Dialing the revealed phone first asks for confirmation in a dialog.
        AppDriver.click(detail.findViewById(R.id.tv_phone));
        Dialog confirm = AppDriver.latestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("是否拨打电话。"));
        AppDriver.click(confirm.findViewById(R.id.dialog_generality_sure));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13809000011", dial.getDataString());
    }

    @Test
    public void revealRefusedWithoutMembership() {
        JSONObject post = Posts.post(Posts.user("13809000014", "secret"), "2", "九号非会员黄板纸", "60102", "山东省/济南市/历下区");
        Posts.user("13809000015", "secret15");
        SupplyDemandDetailsActivity detail = open("13809000015", "secret15", post);
        AppDriver.click(detail.findViewById(R.id.iv_shelter_contact));
        // Checks for null first, since latestDialog may have nothing to return until a dialog is
        // shown.
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        String dialog = Posts.dialogText();
        assertTrue(dialog, dialog.contains("在线购买") && dialog.contains("单条购买") && dialog.contains("分享查看"));
        // The contact block stays gone after the refusal.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_contact).getVisibility());
    }

    @Test
    public void collectAndUncollect() {
        JSONObject post = Posts.post(Posts.user("13809000016", "secret"), "2", "九号收藏黄板纸", "60102", "山东省/济南市/历下区");
        JSONObject viewer = Posts.user("13809000017", "secret17");
        SupplyDemandDetailsActivity detail = open("13809000017", "secret17", post);
        // The shared helper runs both steps against suppliesCollects records keyed by supplyId.
        Posts.collectAndUncollect(detail, viewer, post, "suppliesCollects", "supplyId");
    }

    @Test
    public void shareAndReport() {
        JSONObject post = Posts.post(Posts.user("13809000018", "secret"), "4", "九号举报收纸", "60102", "山东省/济南市/历下区");
        // Opened with null credentials; share and report both still go through below.
        SupplyDemandDetailsActivity detail = open(null, null, post);
        assertTrue(AppDriver.texts(Posts.screen(detail)).contains("采购详情"));
        Posts.more(detail, R.id.id_tv_more_share);
        ShareActivity share = app.follow(ShareActivity.class);
        // A post of type 4 opens under the purchase heading, and its share title carries the
        // matching bracketed tag.
        assertEquals("【采购】九号举报收纸", share.getIntent().getStringExtra("shareTitle"));
        // Share also sets WXCallBack's static detailsId and moduleType, which are read back here.
        assertEquals(post.getString("id"), WXCallBack.detailsId);
        assertEquals("6", WXCallBack.moduleType);
        // Finishes the share screen so the next follow finds the report activity.
        share.finish();

        Posts.more(detail, R.id.id_tv_more_report);
        SupplyDemandReportActivity report = app.follow(SupplyDemandReportActivity.class);
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        // An empty report is refused with a toast, and the screen stays open.
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.id_et_remark)).setText("九号虚假信息");
        AppDriver.click(report.findViewById(R.id.id_btn_confirm_submission));
        AppDriver.waitUntil("reported", report::isFinishing);
        JSONObject complaint = backend.store().first("suppliesComplaints", c -> "九号虚假信息".equals(c.getString("content")));
        assertNotNull(complaint);
        assertEquals(post.getString("id"), complaint.getString("supplyId"));
        // No report type is picked, so the stored reportType is the one the form starts with.
        assertEquals("色情", complaint.getString("reportType"));
    }

    @Test
    public void postRemovedAfterTheListShowedItSharesNothing() {
        JSONObject post = Posts.post(Posts.user("13809000019", "secret"), "4", "九号已删收纸", "60102", "山东省/济南市/历下区");
        RecyclerView list = Posts.tab(app.start(null, null), "4").findViewById(R.id.id_recycler_view_demand_supply);
        AppDriver.waitUntil("row", () -> AppDriver.texts(list).contains("九号已删收纸"));
        // The status changes only after the list has shown the row, so the row can still be tapped
        // while the backend record now holds status 99.
        post.put("status", 99);
        Posts.tapRow(list, "九号已删收纸");
        SupplyDemandDetailsActivity detail = app.follow(SupplyDemandDetailsActivity.class);
        Posts.more(detail, R.id.id_tv_more_share);
        // Share starts no activity for that post.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
