/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The Mine panel and the main screen's resume checks: the user's memberships (see MemberApi), system
 * messages ("systemMessages" {userId, read}), coupons ("coupons" {userId, amountOfMoney, termOfValidity,
 * useStatus 0 unused / 1 used, viewed, memberFuseId: the combined membership it is for, empty = any},
 * made by the staff) and member orders ("orders", see MemberApi; only paid ones are listed).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.formatTime;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class MineApi {

    static void register(StandInBackend s) {
        // one entry per membership kind (seed "memberTypes"): openStatus "1" active, "2" not (or no longer)
        s.on("/mine/getMemberList", r -> {
            String userId = r.user().getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : s.store().list("memberTypes")) {
                JSONObject m = s.store().first("memberships", o -> userId.equals(o.getString("userId"))
                        && t.getString("memberTypeCode").equals(o.getString("memberTypeCode")));
                JSONObject v = new JSONObject(true);
                v.put("id", m == null ? "" : m.getString("id"));
                v.put("module", t.getIntValue("module"));
                v.put("memberTypeDesc", t.getString("memberTypeDesc"));
                v.put("limitType", t.getString("limitType"));
                v.put("startTime", m == null ? 0 : m.getLongValue("startTime"));
                v.put("expireTime", m == null ? 0 : m.getLongValue("expireTime"));
                v.put("openStatus", m != null && m.getLongValue("expireTime") > System.currentTimeMillis() ? "1" : "2");
                out.add(v);
            }
            return ok(out);
        });
        // the combined memberships the user holds (or held), then the others on sale, not opened
        s.on("/mine/getMemberFuseList", r -> {
            String userId = r.user().getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject model : s.store().list("fuseModels")) {
                JSONObject m = s.store().first("fuseMemberships", o -> userId.equals(o.getString("userId"))
                        && model.getString("id").equals(o.getString("memberFuseId")));
                if (m == null && !model.getBooleanValue("client")) continue;
                JSONObject v = new JSONObject(true);
                v.put("id", m == null ? "" : m.getString("id"));
                v.put("memberFuseId", model.getString("id"));
                v.put("memberFuseName", model.getString("memberFuseName"));
                v.put("client", model.getBooleanValue("client"));
                v.put("startTime", m == null ? 0 : m.getLongValue("startTime"));
                v.put("expireTime", m == null ? 0 : m.getLongValue("expireTime"));
                v.put("openStatus", m != null && m.getLongValue("expireTime") > System.currentTimeMillis() ? "1" : "2");
                out.add(v);
            }
            return ok(out);
        });
        // readStatus 1 = nothing unread
        s.on("/systemMessage/getUserReadStatus", r -> {
            String userId = r.user().getString("id");
            JSONObject data = new JSONObject(true);
            data.put("readStatus", s.store().first("systemMessages", o -> userId.equals(o.getString("userId"))
                    && !o.getBooleanValue("read")) == null ? 1 : 0);
            return ok(data);
        });
        // size, page, useStatus "0" usable, else used or expired
        s.on("/mine/getMyCouponList", r -> ok(page(coupons(s, r, false), r)));
        // size, page, useStatus: usable coupons not yet shown to the user; they count as shown from now on
        s.on("/mine/getCouponNotViewedList", r -> {
            JSONObject data = page(coupons(s, r, true), r);
            for (Object o : data.getJSONArray("content")) s.store().get("coupons", ((JSONObject) o).getString("id")).put("viewed", true);
            return ok(data);
        });
        // customizeMemberFuseId (a tier), page, size: the coupons the order may use
        s.on("/coupon/getAvailableCoupons", r -> {
            String userId = r.user().getString("id");
            JSONObject tier = s.store().get("fuseModelPrices", r.p("customizeMemberFuseId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.store().find("coupons", c -> tier != null && usable(c, userId) && fits(c, tier))) out.add(coupon(c));
            return ok(page(out, r));
        });
        s.on("/mine/getIsOrderNotViewed", r -> {
            String userId = r.user().getString("id");
            return ok(s.store().first("orders", o -> userId.equals(o.getString("userId"))
                    && o.getBooleanValue("paid") && !o.getBooleanValue("viewed")) != null);
        });
        // size, page; listing shows them to the user
        s.on("/mine/getMemberOrderList", r -> ok(page(orders(s, r, "1"), r)));
        s.on("/mine/getMemberFuseOrderList", r -> ok(page(orders(s, r, "2"), r)));
        // orderId
        s.on("/mine/getOrderDetail", r -> detail(s, r, "1", false));
        s.on("/mine/getFuseOrderDetail", r -> detail(s, r, "2", false));
        s.on("/mine/order/confirm", r -> detail(s, r, "1", true));
        s.on("/mine/fuseOrder/confirm", r -> detail(s, r, "2", true));
    }

    static boolean usable(JSONObject c, String userId) {
        return userId.equals(c.getString("userId")) && c.getIntValue("useStatus") == 0
                && c.getLongValue("termOfValidity") > System.currentTimeMillis();
    }

    /** The coupon is for the tier's combined membership and less than its price. */
    static boolean fits(JSONObject c, JSONObject tier) {
        return (isEmpty(c.getString("memberFuseId")) || c.getString("memberFuseId").equals(tier.getString("memberFuseId")))
                && c.getDoubleValue("amountOfMoney") < tier.getDoubleValue("priceDisc");
    }

    /** The coupon as the app reads it (CouponsBean): useStatus 2 once expired unused. */
    private static JSONObject coupon(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getString("id"));
        v.put("amountOfMoney", c.getDoubleValue("amountOfMoney"));
        v.put("termOfValidity", c.getLongValue("termOfValidity"));
        v.put("useStatus", c.getIntValue("useStatus") == 0 && c.getLongValue("termOfValidity") <= System.currentTimeMillis() ? 2 : c.getIntValue("useStatus"));
        return v;
    }

    private static List<JSONObject> coupons(StandInBackend s, Request r, boolean unviewed) {
        String userId = r.user().getString("id");
        boolean wantUsable = "0".equals(r.p("useStatus"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.store().find("coupons", c -> userId.equals(c.getString("userId")) && usable(c, userId) == wantUsable
                && !(unviewed && c.getBooleanValue("viewed")))) {
            out.add(coupon(c));
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("termOfValidity"), a.getLongValue("termOfValidity")));
        return out;
    }

    private static List<JSONObject> orders(StandInBackend s, Request r, String memberWay) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : paidOrders(s, r.user().getString("id"), memberWay)) {
            o.put("viewed", true);
            out.add(order(o));
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("startTime"), a.getLongValue("startTime")));
        return out;
    }

    private static List<JSONObject> paidOrders(StandInBackend s, String userId, String memberWay) {
        return s.store().find("orders", o -> userId.equals(o.getString("userId")) && o.getBooleanValue("paid")
                && memberWay.equals(o.getString("memberWay")));
    }

    /** An order of the caller (OrderDetailsBean); with confirm, confirmed by the user first. */
    private static JSONObject detail(StandInBackend s, Request r, String memberWay, boolean confirm) {
        String id = r.p("orderId", "");
        JSONObject o = paidOrders(s, r.user().getString("id"), memberWay).stream()
                .filter(x -> id.equals(x.getString("id"))).findFirst().orElse(null);
        if (o == null) return fail("404", "订单不存在");
        if (confirm) {
            if (isEmpty(o.getString("confirmTime"))) o.put("confirmTime", formatTime(System.currentTimeMillis()));
            JSONObject reply = ok(null);
            reply.put("message", "确认成功");
            return reply;
        }
        return ok(order(o));
    }

    /** The order as the app reads it (OrderBean). */
    private static JSONObject order(JSONObject o) {
        JSONObject v = new JSONObject(true);
        for (String f : new String[]{"id", "memberTypeDesc", "memberFuseName", "userName", "userPhone", "startTime",
                "priceDisc", "paidPrice", "couponPrice", "confirmTime", "useCoupons"}) {
            v.put(f, o.get(f));
        }
        return v;
    }
}
