/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Supply/demand posts: collection "supplies" (SupplyDemandBean fields; "supplyType" "2" supply / "4" demand,
 * "category" = category id, "userId" = owner, "status" 1 enabled / 0 shielded / 99 deleted, "dealStatus"
 * 0 approved / 32 pending / -1 rejected); collects in "suppliesCollects" {userId, supplyId}, reports in
 * "suppliesComplaints" {userId, supplyId, content, reportType}.
 * Review: while the config switch "supplyDeal" is on, a new or edited post waits (dealStatus 32, status 0)
 * until an administrator enables it (dealStatus 0, status 1); shielding sets status 0. Public lists show
 * approved, enabled posts; the owner and administrators also see the others.
 * The same endpoints serve other kinds of post (equipment) through another {@link Kind}.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.listed;
import static standin.backend.StandInBackend.newestFirst;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class SupplyApi {

    /**
     * One kind of post: its paths, store collection, request parameter names, module, review switch,
     * its supply and demand type codes and the code that asks for both (null: none); a null
     * collectMinePath: no list of the caller's collects.
     */
    static final class Kind {
        final String prefix, collection, idParam, typeParam, module, deal, minePath, collectMinePath, supply, demand, both;

        Kind(String prefix, String collection, String idParam, String typeParam, String module, String deal, String minePath,
             String collectMinePath, String supply, String demand, String both) {
            this.prefix = prefix;
            this.collection = collection;
            this.idParam = idParam;
            this.typeParam = typeParam;
            this.module = module;
            this.deal = deal;
            this.minePath = minePath;
            this.collectMinePath = collectMinePath;
            this.supply = supply;
            this.demand = demand;
            this.both = both;
        }
    }

    static final Kind SUPPLY = new Kind("/supply", "supplies", "supplyId", "supplyType", "6", "supplyDeal", "/mine/getSupplyList",
            "/supply/collect/mine", "2", "4", "6");

    /** Form fields that are not stored as the post's own. */
    private static final List<String> CONTROL = Arrays.asList("modelId", "memberType", "userId", "categoryId", "id", "top", "createTime", "updateTime");

    static void register(StandInBackend s) {
        register(s, SUPPLY);
    }

    static void register(StandInBackend s, Kind k) {
        String collects = k.collection + "Collects";
        // category (or mClassifyID), title, district, type (supply/demand, or both), status, userId, page, size
        s.on(k.prefix + "/getList", r -> {
            boolean admin = admin(r.userOrNull());
            String category = r.p("category", r.p("mClassifyID"));
            return ok(page(views(s, newestFirst(s.store().find(k.collection, p -> (admin ? !deleted(p) && eq(p, "status", r.p("status"))
                    : listed(p, r.p("status"))) && ofType(k, p, r.p(k.typeParam)) && eq(p, "userId", r.p("userId"))
                    && has(p, "title", r.p("title")) && has(p, "district", r.p("district"))
                    && CategoryApi.within(s, p.getString("category"), category)))), r));
        });
        // type: the latest posts of that type for the home page (bare array)
        s.on(k.prefix + "/getNewSupplyList", r -> ok(latest(s, k, r.p(k.typeParam), 10)));
        // type, number
        s.on(k.prefix + "/getRecommendList", r -> ok(latest(s, k, r.p(k.typeParam), r.i("number", 4))));
        // dealStatus, page, size: the caller's own posts in that review state
        s.on(k.minePath, r -> {
            String userId = r.user().getString("id");
            return ok(page(views(s, newestFirst(s.store().find(k.collection, p -> userId.equals(p.getString("userId"))
                    && !deleted(p) && eq(p, "dealStatus", r.p("dealStatus"))))), r));
        });
        // id: the post with its owner's company, the viewer's collect state and the phone masked
        s.on(k.prefix + "/getDetail", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject p = visible(s, k, r.p(k.idParam), viewer);
            if (p == null) return fail("404", "该信息不存在或已下架");
            JSONObject v = views(s, Arrays.asList(p)).get(0);
            JSONObject owner = s.store().get("users", p.getString("userId"));
            v.put("userCompany", owner == null ? "" : owner.getString("companyName"));
            v.put("collect", viewer != null && collected(s, k, viewer, p) != null);
            if (viewer == null || !viewer.getString("id").equals(p.getString("userId"))) {
                v.put("userPhone", mask(p.getString("userPhone")));
            }
            v.put("shareUrl", s.baseUrl() + "share" + k.prefix + "/" + p.getString("id"));
            return ok(v);
        });
        // id, userId: the poster's phone, for the owner or a member of the module (else the membership answer)
        s.on(k.prefix + "/getUserPhone", r -> {
            JSONObject viewer = r.user();
            JSONObject p = visible(s, k, r.p(k.idParam), viewer);
            if (p == null) return fail("404", "该信息不存在或已下架");
            JSONObject denied = MemberApi.denied(s, viewer, k.module, p.getString("userId"), p.getString("userId"));
            return denied != null ? denied : ok(p.getString("userPhone"));
        });
        s.on(k.prefix + "/getUnit", r -> ok(s.store().object("units").getString(r.p("module", k.module))));
        // the form of the release screen
        s.on(k.prefix + "/add", r -> {
            JSONObject u = r.user();
            String error = invalid(r, k);
            if (error != null) return fail("400", error);
            JSONObject p = new JSONObject(true);
            p.put("userId", u.getString("id"));
            p.put("top", false);
            fill(s, k, p, r);
            s.store().add(k.collection, p);
            return reviewed(p, "发布成功");
        });
        // id + the form of the edit screen; the owner's only
        s.on(k.prefix + "/update", r -> {
            JSONObject u = r.user();
            JSONObject p = s.store().get(k.collection, r.p(k.idParam));
            if (p == null || deleted(p) || !u.getString("id").equals(p.getString("userId"))) return fail("404", "该信息不存在或无权修改");
            String error = invalid(r, k);
            if (error != null) return fail("400", error);
            p.put("pic", "");
            fill(s, k, p, r);
            p.put("updateTime", System.currentTimeMillis());
            return reviewed(p, "修改成功");
        });
        // ids (comma list): deleted by the owner or an administrator
        s.on(k.prefix + "/remove", r -> {
            JSONObject u = r.user();
            List<JSONObject> posts = posts(s, k, r.p("ids"));
            for (JSONObject p : posts) {
                if (!admin(u) && !u.getString("id").equals(p.getString("userId"))) return fail("403", "无权删除");
            }
            if (posts.isEmpty()) return fail("404", "该信息不存在");
            for (JSONObject p : posts) p.put("status", 99);
            return message(ok(null), "删除成功");
        });
        // ids: administrators approve and enable, or shield
        s.on(k.prefix + "/enable", r -> setStatus(s, k, r, 1, "启用成功"));
        s.on(k.prefix + "/disable", r -> setStatus(s, k, r, 0, "屏蔽成功"));
        // id, content, reportType; a report needs no login
        s.on(k.prefix + "/complain/add", r -> {
            JSONObject p = s.store().get(k.collection, r.p(k.idParam));
            if (p == null || deleted(p)) return fail("404", "该信息不存在");
            if (isEmpty(r.p("content", "").trim())) return fail("400", "请输入举报内容");
            JSONObject c = new JSONObject(true);
            JSONObject u = r.userOrNull();
            c.put("userId", u == null ? null : u.getString("id"));
            c.put(k.idParam, p.getString("id"));
            c.put("content", r.p("content"));
            c.put("reportType", r.p("reportType"));
            s.store().add(k.collection + "Complaints", c);
            return message(ok(null), "举报成功，我们会尽快处理");
        });
        s.on(k.prefix + "/collect/add", r -> {
            JSONObject u = r.user();
            JSONObject p = visible(s, k, r.p(k.idParam), u);
            if (p == null) return fail("404", "该信息不存在或已下架");
            if (collected(s, k, u, p) != null) return fail("400", "您已收藏");
            JSONObject c = new JSONObject(true);
            c.put("userId", u.getString("id"));
            c.put(k.idParam, p.getString("id"));
            s.store().add(collects, c);
            return message(ok(null), "收藏成功");
        });
        s.on(k.prefix + "/collect/cancel", r -> {
            JSONObject c = collected(s, k, r.user(), s.store().get(k.collection, r.p(k.idParam)));
            if (c == null) return fail("400", "您未收藏");
            s.store().remove(collects, c.getString("id"));
            return message(ok(null), "取消收藏成功");
        });
        // type (or both), page, size: the caller's collected posts that are still public, last collected first
        if (k.collectMinePath != null) s.on(k.collectMinePath, r -> {
            String userId = r.user().getString("id");
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> mine = s.store().find(collects, c -> userId.equals(c.getString("userId")));
            mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            for (JSONObject c : mine) {
                JSONObject p = s.store().get(k.collection, c.getString(k.idParam));
                if (p != null && listed(p, "1") && ofType(k, p, r.p(k.typeParam))) out.add(p);
            }
            return ok(page(views(s, out), r));
        });
    }

    /** The kind's "both" code matches either type. */
    static boolean ofType(Kind k, JSONObject p, String type) {
        return k.both != null && k.both.equals(type) || eq(p, k.typeParam, type);
    }

    static boolean admin(JSONObject u) {
        return u != null && "2".equals(u.getString("role"));
    }

    /** List items as the app reads them (SupplyDemandBean): the record with its category's name. */
    static List<JSONObject> views(StandInBackend s, List<JSONObject> records) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : records) {
            JSONObject v = new JSONObject(true);
            v.putAll(p);
            v.put("categoryDesc", CategoryApi.name(s, p.getString("category")));
            out.add(v);
        }
        return out;
    }

    private static List<JSONObject> latest(StandInBackend s, Kind k, String type, int number) {
        List<JSONObject> l = views(s, newestFirst(s.store().find(k.collection, p -> listed(p, "1") && ofType(k, p, type))));
        return l.subList(0, Math.max(0, Math.min(number, l.size())));
    }

    private static boolean deleted(JSONObject p) {
        return "99".equals(String.valueOf(p.get("status")));
    }

    /** The post if the viewer may open it: public, or the viewer's own, or the viewer is an administrator. */
    private static JSONObject visible(StandInBackend s, Kind k, String id, JSONObject viewer) {
        JSONObject p = s.store().get(k.collection, id);
        if (p == null || deleted(p)) return null;
        boolean own = viewer != null && viewer.getString("id").equals(p.getString("userId"));
        return listed(p, "1") || own || admin(viewer) ? p : null;
    }

    private static JSONObject collected(StandInBackend s, Kind k, JSONObject u, JSONObject p) {
        return p == null ? null : s.store().first(k.collection + "Collects", c -> u.getString("id").equals(c.getString("userId"))
                && p.getString("id").equals(c.getString(k.idParam)));
    }

    private static String invalid(Request r, Kind k) {
        if (isEmpty(r.p("title", "").trim())) return "请输入标题";
        if (!k.supply.equals(r.p(k.typeParam)) && !k.demand.equals(r.p(k.typeParam))) return "请选择供求类型";
        return null;
    }

    /** Copies the form into the post (category from categoryId) and puts it under review when the switch is on. */
    private static void fill(StandInBackend s, Kind k, JSONObject p, Request r) {
        for (Map.Entry<String, String> e : r.params().entrySet()) {
            if (!CONTROL.contains(e.getKey()) && !k.idParam.equals(e.getKey())) p.put(e.getKey(), e.getValue());
        }
        p.put("category", r.p("categoryId", ""));
        boolean review = s.store().object("config").getBooleanValue(k.deal);
        p.put("dealStatus", review ? 32 : 0);
        p.put("status", review ? 0 : 1);
    }

    /** The reply to add/update: data = the review state ("32" = waiting for review). */
    private static JSONObject reviewed(JSONObject p, String done) {
        boolean waiting = p.getIntValue("dealStatus") == 32;
        return message(ok(String.valueOf(p.getIntValue("dealStatus"))), waiting ? done + "，请等待审核" : done);
    }

    private static Object setStatus(StandInBackend s, Kind k, Request r, int status, String done) {
        if (!admin(r.user())) return fail("403", "无权操作");
        List<JSONObject> posts = posts(s, k, r.p("ids"));
        if (posts.isEmpty()) return fail("404", "该信息不存在");
        for (JSONObject p : posts) {
            p.put("status", status);
            if (status == 1) p.put("dealStatus", 0);
        }
        return message(ok(null), done);
    }

    private static List<JSONObject> posts(StandInBackend s, Kind k, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JSONObject p = s.store().get(k.collection, id.trim());
            if (p != null && !deleted(p)) out.add(p);
        }
        return out;
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static JSONObject message(JSONObject reply, String message) {
        reply.put("message", message);
        return reply;
    }
}
