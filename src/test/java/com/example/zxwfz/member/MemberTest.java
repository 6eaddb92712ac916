/*
 * Covers membership purchase, coupons and member orders from end to end. Each test seeds users,
 * coupons, memberships or orders into the backend, starts the app logged in, works the screens,
 * and then checks both what is shown and the backend records. Payment cannot finish through the
 * SDKs here: the Alipay SDK answers unpaid and WeChat's sendReq fails. So the tests mark orders
 * paid on the backend themselves, and weChatAnswers hands the app a PayResp the way the WeChat app
 * would. WXCallBack's static fields carry the order id and marks from the purchase page to the
 * result page, and the tests assert them. The private helpers at the end find views by exact text,
 * climb to a clickable ancestor or a list row, and read logs and shown dialogs.
 */
package com.example.zxwfz.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.member.CouponMemberActivity;
import com.example.zxwfz.ui.activity.member.MyMoreMemberListActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberCompanyActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberFuseActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberSingleActivity;
import com.example.zxwfz.ui.activity.mine.CouponsListActivity;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.mine.MemberOrderDetailsActivity;
import com.example.zxwfz.ui.activity.mine.MemberOrderListActivity;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.view.dialog.OrderConfirmationDialog;
import com.example.zxwfz.view.dialog.ReceiveCouponsDialog;
import com.example.zxwfz.view.dialog.TrialMemberDialog;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.wxapi.WXPayEntryActivity;
import com.elvaza.framelibrary.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.offer.Offers;
import com.example.zxwfz.ui.fragment.mine.OfferFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.backend.StandInBackend;

/** Memberships, payments, coupons and orders. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. It sets coupon validity and the
     * expected 30-day renewal.
     */
    private static final long DAY = 86400000L;
    private final AppDriver app = new AppDriver();
    /**
     * The same backend the app talks to, reached through AppDriver.
     */
    private final StandInBackend backend = AppDriver.backend();

    @After
    public void close() {
        app.close();
    }

    /** The catalogue from Mine; a card membership paid with Alipay, whose SDK answers unpaid. */
    @Test
    public void catalogueThenCardMembershipWithAlipayFails() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000001", "secret1"));
        MainActivity main = app.start("13814000001", "secret1");
        AppDriver.tab(main, 4);
        // id_ll_close only becomes visible once Mine knows the user holds no membership.
        AppDriver.waitUntil("not a member", () -> main.findViewById(R.id.id_ll_close).getVisibility() == View.VISIBLE);
        AppDriver.click(main.findViewById(R.id.id_ll_close));
        OpenMemberActivity catalogue = app.follow(OpenMemberActivity.class);
        View root = catalogue.getWindow().getDecorView();
        AppDriver.waitUntil("catalogue", () -> find(root, "黄金会员") != null && find(root, "开通名片会员") != null);
        assertNotNull(find(root, "开通报价会员"));
        assertNotNull(find(root, "厂家会员"));
        // The trial entry is not shown in this catalogue.
        assertNull(find(root, "体验会员"));
        // Customer service is opened and followed, while root still refers to the catalogue's
        // window for the next tap.
        AppDriver.click(catalogue.findViewById(R.id.id_ll_member_customer_service));
        app.follow(CustomerServiceActivity.class);
        clickRow(root, "开通名片会员");
        OpenMemberCompanyActivity buy = app.follow(OpenMemberCompanyActivity.class);
        View page = buy.getWindow().getDecorView();
        AppDriver.waitUntil("prices", () -> find(page, "30天") != null && find(page, "365天") != null);
        assertNotNull(find(page, "开通名片会员"));
        AppDriver.click(buy.findViewById(R.id.id_ll_alipay));
        // With the agreement box unticked, the tap is refused with a toast, and the check on the
        // next line shows that no order was created.
        AppDriver.click(buy.findViewById(R.id.id_btn_open_member));
        assertEquals("请您阅读并同意《会员服务协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(u).isEmpty());
        AppDriver.click(buy.findViewById(R.id.id_cb_permission_setting));
        AppDriver.click(buy.findViewById(R.id.id_btn_open_member));
        // The failure toast appears once the Alipay SDK has answered. The log line below accepts
        // either of two result statuses.
        AppDriver.waitUntil("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logged("LogUtils", "支付宝支付1--------{resultStatus=4000") || logged("LogUtils", "支付宝支付1--------{resultStatus=5000"));
        // orders sorts newest first, so get(0) is the order this purchase just created.
        JSONObject order = orders(u).get(0);
        assertEquals("321", order.getString("memberType"));
        assertEquals("支付宝", order.getString("payWay"));
        assertEquals(30.0, order.getDoubleValue("paidPrice"), 0);
        assertFalse(order.getBooleanValue("paid"));
        // Even for Alipay, the app stores the order id in WXCallBack.outTradeNo.
        assertEquals(order.getString("id"), WXCallBack.outTradeNo);
        // An unpaid order must not create a membership.
        assertTrue(backend.store().find("memberships", m -> u.getString("id").equals(m.getString("userId"))).isEmpty());
    }

    /**
     * A fused membership with a coupon, paid with WeChat: the SDK cannot reach WeChat, so the
     * order stays unpaid until the test pays it and answers as WeChat; the result page, then Mine.
     */
    @Test
    public void fusedMembershipWithCouponThroughWeChat() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000002", "secret2"));
        // A 20 coupon, unused and valid for 30 days. It is marked viewed, whereas the unviewed
        // coupon in the resume test brings up ReceiveCouponsDialog.
        JSONObject coupon = coupon(u, 20, 30 * DAY, 0);
        coupon.put("viewed", true);
        MainActivity main = app.start("13814000002", "secret2");
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("not a member", () -> main.findViewById(R.id.id_ll_close).getVisibility() == View.VISIBLE);
        AppDriver.click(main.findViewById(R.id.id_ll_close));
        OpenMemberActivity catalogue = app.follow(OpenMemberActivity.class);
        AppDriver.waitUntil("catalogue", () -> find(catalogue.getWindow().getDecorView(), "黄金会员") != null);
        clickRow(catalogue.getWindow().getDecorView(), "黄金会员");
        OpenMemberFuseActivity buy = app.follow(OpenMemberFuseActivity.class);
        AppDriver.waitUntil("coupon row", () -> buy.findViewById(R.id.id_ll_coupon).getVisibility() == View.VISIBLE);
        // The full price before any coupon.
        assertEquals("￥68.0", text(buy, R.id.id_tv_real_price));
        AppDriver.click(buy.findViewById(R.id.id_ll_coupon));
        CouponMemberActivity pick = app.follow(CouponMemberActivity.class);
        // Confirming with no coupon selected is refused with a toast.
        AppDriver.click(pick.findViewById(R.id.title_right_textview));
        assertEquals("未选优惠券", ShadowToast.getTextOfLatestToast());
        clickRow(pick.getWindow().getDecorView(), "20.0");
        AppDriver.click(pick.findViewById(R.id.title_right_textview));
        // The coupon page's result is delivered to the purchase page by hand.
        shadowOf(buy).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppDriver.idle();
        assertEquals("-￥20.0", text(buy, R.id.id_tv_coupon_price));
        // 68.0 − 20.0 = 48.0 is the price to pay.
        assertEquals("￥48.0", text(buy, R.id.id_tv_real_price));
        AppDriver.click(buy.findViewById(R.id.id_cb_permission_setting));
        AppDriver.click(buy.findViewById(R.id.id_btn_open_member));
        JSONObject order = weChatRefuses(u);
        assertEquals("2", order.getString("memberWay"));
        assertEquals(coupon.getString("id"), order.getString("couponId"));
        assertEquals(48.0, order.getDoubleValue("paidPrice"), 0);
        assertFalse(order.getBooleanValue("paid"));
        // The purchase page stays open while the order is unpaid.
        assertFalse(buy.isFinishing());

        // The order is marked paid before WeChat's success answer, so the result page finds it
        // paid.
        backend.markPaid(order.getString("id"));
        WXPayEntryActivity result = weChatAnswers(0);
        assertEquals("微信支付结果：成功", ShadowToast.getTextOfLatestToast());
        // After a successful payment, the purchase page is closed.
        assertTrue(buy.isFinishing());
        String shown = AppDriver.texts(result.getWindow().getDecorView());
        // The result page shows the membership name, the full price, the coupon and the amount
        // paid.
        assertTrue(shown, shown.contains("黄金会员") && shown.contains("￥68.0") && shown.contains("￥20.0") && shown.contains("￥48.0"));
        AppDriver.click(result.findViewById(R.id.id_btn_order_determine));
        assertTrue(result.isFinishing());
        AppDriver.waitUntil("membership in Mine", () -> main.findViewById(R.id.id_ll_open).getVisibility() == View.VISIBLE
                && "黄金会员".equals(text(main, R.id.fragment_me_gradename_tv)));
        // The coupon is read only after the late Mine refreshes have arrived.
        settle();
        assertEquals(1, coupon.getIntValue("useStatus"));
    }

    /**
     * The gate's 800 answer in the app's dialog; "online purchase" opens the
     * catalogue; a single offer bought with WeChat; once paid, the result page opens the offer.
     */
    @Test
    public void singleOfferFromTheGateThenTheOfferOpens() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000003", "secret3"));
        // The offer belongs to another user, so opening it goes through the membership gate.
        JSONObject offer = Offers.add(AppDriver.user("13814000013", "seller13"), "会员测试报价", "1010101");
        String offerId = offer.getString("id");
        MainActivity main = app.start("13814000003", "secret3");
        AppDriver.tab(main, 1);
        RecyclerView offers = Offers.fragment(main, OfferFragment.class).getView().findViewById(R.id.id_recycler_view_offer);
        AppDriver.click(Offers.rowWith(offers, "会员测试报价"));
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        Dialog gate = AppDriver.latestDialog();
        assertEquals("分享查看", ((TextView) gate.findViewById(R.id.id_tv_dialog_center)).getText().toString());
        assertEquals("单条购买", ((TextView) gate.findViewById(R.id.id_tv_dialog_cancel)).getText().toString());
        // The sure button of the gate opens the catalogue. The offer row is tapped again for a
        // second gate.
        AppDriver.click(gate.findViewById(R.id.id_tv_dialog_sure));
        app.follow(OpenMemberActivity.class);
        AppDriver.click(Offers.rowWith(offers, "会员测试报价"));
        // Waits for a new dialog instance, because the first gate may still be the latest one.
        AppDriver.waitUntil("membership dialog", () -> AppDriver.latestDialog() != gate && AppDriver.latestDialog().isShowing());
        // The cancel button carries the single-purchase label shown above and leads to
        // OpenMemberSingleActivity.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.id_tv_dialog_cancel));
        OpenMemberSingleActivity buy = app.follow(OpenMemberSingleActivity.class);
        AppDriver.waitUntil("price", () -> find(buy.getWindow().getDecorView(), "￥1.0") != null);
        assertEquals("单条购买报价会员", text(buy, R.id.tv_title_middle));
        AppDriver.click(buy.findViewById(R.id.btn_open_member));
        JSONObject order = weChatRefuses(u);
        // A single purchase records the offer's id as foreignId and sets WXCallBack.mark to "3".
        assertEquals("128", order.getString("memberType"));
        assertEquals(offerId, order.getString("foreignId"));
        assertEquals("3", WXCallBack.mark);
        assertFalse(order.getBooleanValue("paid"));

        backend.markPaid(order.getString("id"));
        WXPayEntryActivity result = weChatAnswers(0);
        assertTrue(AppDriver.texts(result.getWindow().getDecorView()).contains("单条购买报价会员"));
        AppDriver.click(result.findViewById(R.id.id_btn_order_determine));
        // After payment, the result page opens the bought offer, passing its shareUrl and id.
        OfferDetailsActivity opened = app.follow(OfferDetailsActivity.class);
        assertEquals(offer.getString("shareUrl"), opened.getIntent().getStringExtra("url"));
        assertEquals(offerId, opened.getIntent().getStringExtra("detailsId"));
    }

    /** My memberships; renewing the card membership; WeChat's unpaid answer leaves it as it was. */
    @Test
    public void myMembershipsRenewTheCardMembership() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000004", "secret4"));
        // Grants membership "3" with 10 and records the expiry before the renewal.
        backend.grantMembership(u.getString("id"), "3", 10);
        JSONObject held = backend.store().first("memberships", m -> u.getString("id").equals(m.getString("userId")));
        long expiry = held.getLongValue("expireTime");
        MainActivity main = app.start("13814000004", "secret4");
        AppDriver.tab(main, 4);
        AppDriver.waitUntil("member panel", () -> "名片会员".equals(text(main, R.id.fragment_me_gradename_tv)));
        AppDriver.click(main.findViewById(R.id.id_ll_open));
        MyMoreMemberListActivity mine = app.follow(MyMoreMemberListActivity.class);
        AppDriver.waitUntil("lists", () -> find(mine.getWindow().getDecorView(), "黄金会员") != null);
        View opened = row(find(mine.findViewById(R.id.activity_open_member_list), "名片会员"));
        assertEquals("会员续费", ((TextView) opened.findViewById(R.id.activity_member_list_item_member)).getText().toString());
        // The text shown for the membership granted above.
        assertEquals("剩余9天", ((TextView) opened.findViewById(R.id.activity_member_list_item_surplustime)).getText().toString());
        assertNotNull(find(mine.findViewById(R.id.activity_no_opening_list), "报价会员"));
        assertNotNull(find(mine.findViewById(R.id.activity_no_fuse_opening_list), "厂家会员"));
        AppDriver.click(opened.findViewById(R.id.activity_member_list_item_member));
        OpenMemberCompanyActivity buy = app.follow(OpenMemberCompanyActivity.class);
        assertEquals("续费名片会员", text(buy, R.id.id_tv_title_middle));
        AppDriver.waitUntil("prices", () -> find(buy.getWindow().getDecorView(), "30天") != null);
        AppDriver.click(buy.findViewById(R.id.id_cb_permission_setting));
        AppDriver.click(buy.findViewById(R.id.id_btn_open_member));
        JSONObject order = weChatRefuses(u);
        // The renewal order names the held membership in memberNo.
        assertEquals(held.getString("id"), order.getString("memberNo"));
        assertEquals("微信", order.getString("payWay"));

        // errCode -2 gives the failure toast and closes the result page. The expiry stays the
        // same.
        WXPayEntryActivity result = weChatAnswers(-2);
        assertEquals("微信支付结果：失败", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertEquals(expiry, held.getLongValue("expireTime"));
        // Marking the order paid afterwards extends the expiry by 30 × 86,400,000 = 2,592,000,000
        // ms.
        backend.markPaid(order.getString("id"));
        assertEquals(expiry + 30 * DAY, held.getLongValue("expireTime"));
    }

    /** A new registration's trial, a staff-given coupon and a paid order prompt on resume, once. */
    @Test
    public void resumePromptsTrialCouponAndOrder() throws Exception {
        String phone = "13814000005";
        // Registers through the backend's HTTP endpoints: ask for an SMS code, read the serial of
        // the stored code, then register with that code and serial.
        post("user/sms/getVerify", "phone=" + phone + "&verify=0");
        String serial = backend.store().first("smsCodes", o -> phone.equals(o.getString("phone"))).getString("id");
        post("user/reg", "phone=" + phone + "&password=secret5&verifyCode=" + backend.lastSmsCode(phone) + "&verifySerial=" + serial);
        JSONObject u = AppDriver.completeProfile(backend.store().first("users", o -> phone.equals(o.getString("phone"))));
        // An unviewed coupon and an unviewed paid order, so each one prompts on resume.
        coupon(u, 50, 10 * DAY, 0);
        JSONObject order = paidOrder(u, "1", "名片会员", 30, 0);
        MainActivity main = app.start(phone, "secret5");
        // Waits for all three dialogs together. The order in which they appear is not checked.
        AppDriver.waitUntil("prompts", () -> shown(TrialMemberDialog.class) != null && shown(ReceiveCouponsDialog.class) != null
                && shown(OrderConfirmationDialog.class) != null);
        assertTrue(SPUtils.get(main, "isTrialMember", false));
        assertEquals("50.0", ((TextView) shown(ReceiveCouponsDialog.class).findViewById(R.id.id_tv_price)).getText().toString());
        // The order prompt's sure button opens the order list and marks the order viewed.
        AppDriver.click(shown(OrderConfirmationDialog.class).findViewById(R.id.id_iv_dialog_sure));
        MemberOrderListActivity list = app.follow(MemberOrderListActivity.class);
        AppDriver.waitUntil("order list", () -> find(list.getWindow().getDecorView(), "名片会员") != null);
        assertTrue(order.getBooleanValue("viewed"));

        // Only the dialogs shown after this index are checked, so the first start's dialogs are
        // ignored.
        int before = ShadowDialog.getShownDialogs().size();
        MainActivity again = app.start(phone, "secret5");
        AppDriver.waitUntil("home", () -> again.findViewById(R.id.id_vp_fragment) != null);
        AppDriver.idle();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof TrialMemberDialog || d instanceof ReceiveCouponsDialog || d instanceof OrderConfirmationDialog);
        }
    }

    /** Member orders from Mine, an order's detail and its confirmation. */
    @Test
    public void memberOrdersDetailAndConfirm() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000006", "secret6"));
        // Both orders are created unpaid and then paid. The fused one costs 598 with a 100 coupon.
        paidOrder(u, "1", "名片会员", 298, 0);
        JSONObject fused = paidOrder(u, "2", "黄金会员", 598, 100);
        MainActivity main = app.start("13814000006", "secret6");
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_order));
        MemberOrderListActivity list = app.follow(MemberOrderListActivity.class);
        View root = list.getWindow().getDecorView();
        AppDriver.waitUntil("orders", () -> find(root, "名片会员") != null && find(root, "黄金会员") != null);
        // The fused orders list offers the confirm action.
        assertTrue(AppDriver.texts(list.findViewById(R.id.id_recycler_view_fuse_order)).contains("确认订单"));
        clickRow(root, "黄金会员");
        MemberOrderDetailsActivity detail = app.follow(MemberOrderDetailsActivity.class);
        assertEquals("订单编号：" + fused.getString("id"), text(detail, R.id.id_tv_order_no));
        // 598 − 100 = 498 is shown, with the coupon discount of 100 in brackets.
        assertTrue(text(detail, R.id.id_tv_total_price).contains("￥498.0（包含优惠券优惠￥100.0）"));
        AppDriver.click(detail.findViewById(R.id.id_tv_confirm_order));
        // Confirming changes the button text and fills the order's confirmTime.
        AppDriver.waitUntil("confirmed", () -> "已确认".equals(text(detail, R.id.id_tv_confirm_order)));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertFalse(fused.getString("confirmTime").isEmpty());
    }

    /** My coupons by tab; an unused one opens the catalogue, a spent one is refused. */
    @Test
    public void myCouponsByState() {
        JSONObject u = AppDriver.completeProfile(AppDriver.user("13814000007", "secret7"));
        // A 30 coupon that is unused and valid for five days, a 40 coupon that expired a day ago,
        // and a 60 coupon that is used, all marked viewed.
        coupon(u, 30, 5 * DAY, 0).put("viewed", true);
        coupon(u, 40, -DAY, 0).put("viewed", true);
        coupon(u, 60, 5 * DAY, 1).put("viewed", true);
        MainActivity main = app.start("13814000007", "secret7");
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_coupon));
        CouponsListActivity coupons = app.follow(CouponsListActivity.class);
        View root = coupons.getWindow().getDecorView();
        // The unused tab lists only the valid unused coupon.
        AppDriver.waitUntil("unused", () -> find(root, "30.0") != null);
        assertNull(find(root, "40.0"));
        // Tapping an unused coupon opens the catalogue.
        clickRow(root, "30.0");
        app.follow(OpenMemberActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.id_tab_coupon);
        tabs.selectTab(tabs.getTabAt(1));
        // Tab 1 lists the expired and used coupons and no longer lists the unused one.
        AppDriver.waitUntil("used or expired", () -> find(root, "40.0") != null && find(root, "60.0") != null && find(root, "30.0") == null);
        clickRow(root, "40.0");
        // Tapping an expired coupon is refused with a toast.
        assertEquals("优惠券已失效", ShadowToast.getTextOfLatestToast());
    }

    /** The WeChat SDK's answer here (no WeChat app): sendReq refused; the user's newest order, handed to it. */
    private JSONObject weChatRefuses(JSONObject user) {
        // The SDK logs this failure when sendReq cannot reach WeChat. By then the app has created
        // the order.
        AppDriver.waitUntil("WeChat SDK", () -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed"));
        JSONObject order = orders(user).get(0);
        // The order handed to WeChat is the user's newest one.
        assertEquals(order.getString("id"), WXCallBack.outTradeNo);
        return order;
    }

    /** As the WeChat app does after a payment: its answer delivered to the app's WXPayEntryActivity. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        // The errCode set here decides the answer: 0 is a success and -2 a failure, as the tests
        // use it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // MMessageActV2.send starts WXPayEntryActivity in this app with the response bundle.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Peeking leaves the intent queued for app.follow, and the token extra is added to that
        // same intent.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        delivered.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return app.follow(WXPayEntryActivity.class);
    }

    private JSONObject coupon(JSONObject user, double amount, long validFor, int useStatus) {
        JSONObject c = new JSONObject();
        c.put("userId", user.getString("id"));
        c.put("amountOfMoney", amount);
        // The validity is an absolute time, now plus validFor. A negative value such as -DAY gives
        // a coupon that expired a day ago.
        c.put("termOfValidity", System.currentTimeMillis() + validFor);
        c.put("useStatus", useStatus);
        c.put("viewed", false);
        c.put("memberFuseId", "");
        return backend.store().add("coupons", c);
    }

    /** An order as the app's purchase makes it, then paid. */
    private JSONObject paidOrder(JSONObject user, String memberWay, String name, double price, double couponPrice) {
        JSONObject o = new JSONObject();
        // Order ids are "T" followed by a new store id.
        o.put("id", "T" + backend.store().newId());
        o.put("userId", user.getString("id"));
        o.put("userName", user.getString("name"));
        o.put("userPhone", user.getString("phone"));
        o.put("memberWay", memberWay);
        o.put("memberType", "321");
        o.put("memberTypeDesc", name);
        o.put("memberFuseId", "2");
        o.put("memberFuseName", name);
        o.put("duration", 30);
        o.put("priceDisc", price);
        // paidPrice is the price less the coupon, for example 598 − 100 = 498. useCoupons is true
        // only when the coupon amount is above zero.
        o.put("paidPrice", price - couponPrice);
        o.put("couponPrice", couponPrice);
        o.put("useCoupons", couponPrice > 0);
        o.put("paid", false);
        o.put("viewed", false);
        o.put("confirmTime", "");
        // The order is stored unpaid and then passed to markPaid, so the backend's own paid
        // handling runs on it.
        backend.store().add("orders", o);
        backend.markPaid(o.getString("id"));
        return o;
    }

    private List<JSONObject> orders(JSONObject user) {
        List<JSONObject> l = backend.store().find("orders", o -> user.getString("id").equals(o.getString("userId")));
        // Newest first by createTime. A missing createTime reads as 0 and sorts last.
        l.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return l;
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** Lets replies still on their way arrive (each LoginInBus(1) refreshes Mine once more). */
    private static void settle() {
        // Waits 500 ms of wall-clock time through waitUntil, so replies still in flight can be
        // handled.
        long end = System.currentTimeMillis() + 500;
        AppDriver.waitUntil("late replies", () -> System.currentTimeMillis() > end);
    }

    private static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches the start of the message, so the caller's prefix can leave out the rest of
            // the logged result.
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first recorded dialog of the type that is still showing, or null.
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View view, String text) {
        // A hidden view is skipped with its whole subtree, so text on hidden parts never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text has to match, unlike the substring checks on AppDriver.texts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(View v) {
        assertNotNull(v);
        // Climbs until the parent is the AdapterView, so the view returned is the row itself.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the text's nearest view that reacts to taps. */
    private static void clickRow(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the matched text to the nearest ancestor that has a click listener, and taps
        // that.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        AppDriver.click(v);
    }
}
