/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Memberships: the plans on sale (seed "memberTypes", "memberModels", "singleModels" 128 = one offer,
 * 328 = one user's contact, "fuseModels" with their tiers "fuseModelPrices"), the orders ("orders",
 * id = order number; memberWay "1" member or single item, "2" combined), and the gate that detail and
 * contact requests of the other areas ask (denied). Orders stay unpaid; only a test's
 * StandInBackend.markPaid pays one, which grants what it buys: "memberships" {userId, memberTypeCode,
 * module, startTime, expireTime, or foreignId for a single item} and "fuseMemberships" {userId,
 * memberFuseId, startTime, expireTime}. The first digit of a member type code is its module.
 */
package standin.backend;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

final class MemberApi {

    static void register(StandInBackend s) {
        s.on("/member/fuseModel/getList", r -> ok(s.store().list("fuseModels")));
        // category, memberTypeCode
        s.on("/member/model/getList", r -> ok(page(s.store().find("memberModels", m -> m.getString("category").equals(r.p("category"))
                && m.getString("memberTypeCode").equals(r.p("memberTypeCode"))), r)));
        // memberTypeCode 128 or 328
        s.on("/member/model/getList/getSingle", r -> {
            JSONObject m = s.store().first("singleModels", o -> o.getString("memberTypeCode").equals(r.p("memberTypeCode")));
            return m == null ? fail("400", "暂无该单条购买") : ok(m);
        });
        // memberFuseId: its price tiers
        s.on("/member/fuseModel/getFuseModelDetail", r -> ok(s.store().find("fuseModelPrices",
                p -> p.getString("memberFuseId").equals(r.p("memberFuseId")))));
        // categoryId, duration, memberType, modelId, payWay, priceDisc, priceOrig, times, foreignId? (+ memberNo to renew)
        s.on("/member/apply", r -> apply(s, r, false));
        s.on("/member/renew", r -> apply(s, r, true));
        // customizeMemberFuseId (a tier), couponId, payWay, priceDisc, priceOrig, userId, userName, userPhone (+ memberNo to renew)
        s.on("/member/applyMemberFuse", r -> applyFuse(s, r, false));
        s.on("/member/renewFuse", r -> applyFuse(s, r, true));
        // OrderNo (a paid single-offer order), foreignId: the offer's page
        s.on("/member/getOnePieceDetail", r -> {
            String userId = r.user().getString("id");
            JSONObject o = s.store().get("orders", r.p("OrderNo"));
            if (o == null || !userId.equals(o.getString("userId")) || !o.getBooleanValue("paid")
                    || !"128".equals(o.getString("memberType")) || !o.getString("foreignId").equals(r.p("foreignId"))) {
                return fail("400", "订单未支付");
            }
            JSONObject price = s.store().get("prices", o.getString("foreignId"));
            if (price == null) return fail("404", "该报价已不存在");
            JSONObject data = new JSONObject(true);
            data.put("url", price.getString("shareUrl"));
            return ok(data);
        });
    }

    /**
     * Null when the viewer may see an item of this module (owner, an active membership covering the
     * module, an active combined membership, or a single purchase of this offer / this owner);
     * otherwise the reply the app shows in its membership dialog: 800 (share or buy the single item)
     * to a viewer who never held a covering membership, 802 (buy the single item) to one whose
     * membership has run out. Every module has its single purchase on sale (128 an offer, 328 an
     * owner's contact), so none answers 801 or 700 (no single purchase).
     */
    static JSONObject denied(StandInBackend s, JSONObject viewer, String moduleType, String ownerId, String foreignId) {
        String userId = viewer.getString("id");
        if (userId.equals(ownerId)) {
            return null;
        }
        String module = covering(moduleType);
        String item = "1".equals(module) ? foreignId : ownerId;
        long now = System.currentTimeMillis();
        boolean held = false;
        for (JSONObject m : s.store().find("memberships", o -> userId.equals(o.getString("userId")) && module.equals(o.getString("module")))) {
            if (m.getString("foreignId") == null) {
                if (m.getLongValue("expireTime") > now) return null;
                held = true;
            } else if (m.getString("foreignId").equals(item)) {
                return null;
            }
        }
        for (JSONObject f : s.store().find("fuseMemberships", o -> userId.equals(o.getString("userId")))) {
            if (f.getLongValue("expireTime") > now) return null;
            held = true;
        }
        return held ? fail("802", "您的会员已到期，续费或单条购买后可查看") : fail("800", "开通会员后可查看，也可分享查看或单条购买");
    }

    /** The membership module that covers a gated module: offers by the offer membership, every contact by the card membership. */
    static String covering(String moduleType) {
        return "1".equals(moduleType) ? "1" : "3";
    }

    /** A membership of the type covering the module for this many more days (as a paid order grants it). */
    static void grant(StandInBackend s, String userId, String moduleType, long days) {
        JSONObject type = s.store().first("memberTypes", t -> covering(moduleType).equals(t.getString("module")));
        String code = type.getString("memberTypeCode");
        extend(s, "memberships", s.store().first("memberships", m -> userId.equals(m.getString("userId"))
                && code.equals(m.getString("memberTypeCode"))), userId, days)
                .fluentPut("memberTypeCode", code).put("module", covering(moduleType));
    }

    /** The trial combined membership a new registration gets. */
    static void trial(StandInBackend s, JSONObject user) {
        JSONObject model = s.store().get("fuseModels", "1");
        extend(s, "fuseMemberships", null, user.getString("id"), model.getLongValue("trialDays")).put("memberFuseId", "1");
    }

    /** Marks the order paid and grants what it buys (the plan's duration, or the single item). */
    static void paid(StandInBackend s, String orderNo) {
        JSONObject o = s.store().get("orders", orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        String userId = o.getString("userId");
        long days = o.getLongValue("duration");
        o.put("paid", true);
        o.put("startTime", System.currentTimeMillis());
        if ("2".equals(o.getString("memberWay"))) {
            String fuseId = o.getString("memberFuseId");
            JSONObject held = o.containsKey("memberNo") ? s.store().get("fuseMemberships", o.getString("memberNo"))
                    : s.store().first("fuseMemberships", m -> userId.equals(m.getString("userId")) && fuseId.equals(m.getString("memberFuseId")));
            extend(s, "fuseMemberships", held, userId, days).put("memberFuseId", fuseId);
            JSONObject coupon = s.store().get("coupons", o.getString("couponId"));
            if (coupon != null) coupon.put("useStatus", 1);
        } else if (o.containsKey("foreignId")) {
            JSONObject m = new JSONObject(true);
            m.put("userId", userId);
            m.put("memberTypeCode", o.getString("memberType"));
            m.put("module", o.getString("memberType").substring(0, 1));
            m.put("foreignId", o.getString("foreignId"));
            m.put("startTime", System.currentTimeMillis());
            s.store().add("memberships", m);
        } else {
            String code = o.getString("memberType");
            JSONObject held = o.containsKey("memberNo") ? s.store().get("memberships", o.getString("memberNo"))
                    : s.store().first("memberships", m -> userId.equals(m.getString("userId")) && code.equals(m.getString("memberTypeCode")));
            extend(s, "memberships", held, userId, days).fluentPut("memberTypeCode", code).put("module", code.substring(0, 1));
        }
    }

    /** The held record extended by the days (from now if it has run out), or a new one. */
    private static JSONObject extend(StandInBackend s, String collection, JSONObject held, String userId, long days) {
        long now = System.currentTimeMillis();
        if (held == null) {
            held = new JSONObject(true);
            held.put("userId", userId);
            s.store().add(collection, held);
        }
        if (held.getLongValue("expireTime") <= now) {
            held.put("startTime", now);
            held.put("expireTime", now);
        }
        held.put("expireTime", held.getLongValue("expireTime") + days * 86400000L);
        return held;
    }

    private static Object apply(StandInBackend s, Request r, boolean renew) {
        JSONObject u = r.user();
        String type = r.p("memberType", "");
        boolean single = type.endsWith("8");
        JSONObject model = s.store().first(single ? "singleModels" : "memberModels",
                m -> type.equals(m.getString("memberTypeCode")) && m.getString("id").equals(r.p("modelId")));
        if (model == null) return fail("400", "会员套餐不存在");
        if (single && isEmpty(r.p("foreignId"))) return fail("400", "请选择要查看的信息");
        JSONObject o = order(u, r, "1", model);
        if (renew) {
            JSONObject held = s.store().get("memberships", r.p("memberNo"));
            if (held == null || !u.getString("id").equals(held.getString("userId")) || !type.equals(held.getString("memberTypeCode"))) {
                return fail("400", "会员不存在");
            }
            o.put("memberNo", held.getString("id"));
        }
        JSONObject t = s.store().first("memberTypes", m -> type.equals(m.getString("memberTypeCode")));
        o.put("memberType", type);
        o.put("memberTypeDesc", single ? model.getString("memberTypeDesc") : t.getString("memberTypeDesc"));
        o.put("modelId", model.getString("id"));
        o.put("duration", model.getIntValue("duration"));
        o.put("times", model.getIntValue("times"));
        if (single) o.put("foreignId", r.p("foreignId"));
        return ok(s.store().add("orders", o).getString("id"));
    }

    private static Object applyFuse(StandInBackend s, Request r, boolean renew) {
        JSONObject u = r.user();
        JSONObject tier = s.store().get("fuseModelPrices", r.p("customizeMemberFuseId"));
        JSONObject model = tier == null ? null : s.store().get("fuseModels", tier.getString("memberFuseId"));
        if (model == null || !model.getBooleanValue("client")) return fail("400", "会员套餐不存在");
        JSONObject o = order(u, r, "2", tier);
        if (renew) {
            JSONObject held = s.store().get("fuseMemberships", r.p("memberNo"));
            if (held == null || !u.getString("id").equals(held.getString("userId")) || !model.getString("id").equals(held.getString("memberFuseId"))) {
                return fail("400", "会员不存在");
            }
            o.put("memberNo", held.getString("id"));
        }
        if (!isEmpty(r.p("couponId"))) {
            JSONObject c = s.store().get("coupons", r.p("couponId"));
            if (c == null || !MineApi.usable(c, u.getString("id")) || !MineApi.fits(c, tier)) return fail("400", "优惠券不可用");
            BigDecimal paid = tier.getBigDecimal("priceDisc").subtract(c.getBigDecimal("amountOfMoney"));
            o.put("couponId", c.getString("id"));
            o.put("couponPrice", c.getDoubleValue("amountOfMoney"));
            o.put("useCoupons", true);
            o.put("paidPrice", paid.doubleValue());
        }
        o.put("memberFuseId", model.getString("id"));
        o.put("memberFuseName", model.getString("memberFuseName"));
        o.put("duration", tier.getIntValue("duration"));
        return ok(s.store().add("orders", o).getString("id"));
    }

    /** A new unpaid order at the plan's own prices; its id is the order number. */
    private static JSONObject order(JSONObject u, Request r, String memberWay, JSONObject plan) {
        JSONObject o = new JSONObject(true);
        o.put("id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.server.store().newId());
        o.put("userId", u.getString("id"));
        o.put("userName", u.getString("name"));
        o.put("userPhone", u.getString("phone"));
        o.put("memberWay", memberWay);
        o.put("payWay", r.p("payWay"));
        o.put("priceDisc", plan.getDoubleValue("priceDisc"));
        o.put("priceOrig", plan.getDoubleValue("priceOrig"));
        o.put("couponPrice", 0.0);
        o.put("useCoupons", false);
        o.put("paidPrice", plan.getDoubleValue("priceDisc"));
        o.put("paid", false);
        o.put("viewed", false);
        o.put("confirmTime", "");
        return o;
    }
}
