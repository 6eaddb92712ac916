/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The Mine panel and the main screen's resume checks: the user's memberships ("memberships"
 * {userId, memberTypeCode, startTime, expireTime, totalTimes, remainTimes}; "fuseMemberships"
 * {userId, memberFuseId, startTime, expireTime}), system messages ("systemMessages" {userId, read}),
 * coupons ("coupons" {userId, useStatus, viewed}) and orders ("orders" {userId, paid, viewed}).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.eq;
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
                boolean open = false;
                if (m != null) {
                    v.put("startTime", m.getLongValue("startTime"));
                    v.put("expireTime", m.getLongValue("expireTime"));
                    v.put("totalTimes", m.getString("totalTimes"));
                    v.put("remainTimes", m.getString("remainTimes"));
                    open = "2".equals(t.getString("limitType")) ? m.getIntValue("remainTimes") > 0
                            : m.getLongValue("expireTime") > System.currentTimeMillis();
                }
                v.put("openStatus", open ? "1" : "2");
                out.add(v);
            }
            return ok(out);
        });
        // the combined memberships the user holds
        s.on("/mine/getMemberFuseList", r -> {
            String userId = r.user().getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.store().find("fuseMemberships", o -> userId.equals(o.getString("userId")))) {
                JSONObject model = s.store().get("fuseModels", m.getString("memberFuseId"));
                JSONObject v = new JSONObject(true);
                v.putAll(m);
                v.put("memberFuseName", model == null ? "" : model.getString("memberFuseName"));
                v.put("client", model != null && model.getBooleanValue("client"));
                v.put("openStatus", m.getLongValue("expireTime") > System.currentTimeMillis() ? "1" : "2");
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
        // size, page, useStatus: coupons not yet shown to the user; they count as shown from now on
        s.on("/mine/getCouponNotViewedList", r -> {
            String userId = r.user().getString("id");
            JSONObject data = page(s.store().find("coupons", o -> userId.equals(o.getString("userId"))
                    && eq(o, "useStatus", r.p("useStatus")) && !o.getBooleanValue("viewed")), r);
            for (Object o : data.getJSONArray("content")) ((JSONObject) o).put("viewed", true);
            return ok(data);
        });
        s.on("/mine/getIsOrderNotViewed", r -> {
            String userId = r.user().getString("id");
            return ok(s.store().first("orders", o -> userId.equals(o.getString("userId"))
                    && o.getBooleanValue("paid") && !o.getBooleanValue("viewed")) != null);
        });
    }
}
