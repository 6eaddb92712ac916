/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Price offers: collection "prices" (OfferBean fields; "category" = category id, "status" 1 enabled / 0 disabled,
 * "dealStatus" 0 approved / 32 pending / -1 rejected, "content" the rich text, "factoryIds" the linked factories).
 * Published by users whose record has "publish" (set by the administrator). An offer's page /price/page/<id>
 * (its stored rich text as HTML) is also its share address; /price/getDetail hands it out past the membership gate.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.formatTime;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.json;
import static standin.backend.StandInBackend.listed;
import static standin.backend.StandInBackend.newestFirst;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class OfferApi {

    static void register(StandInBackend s) {
        // category, status, title, page, size
        s.on("/price/getList", r -> ok(page(newestFirst(s.store().find("prices", p -> listed(p, r.p("status"))
                && CategoryApi.within(s, p.getString("category"), r.p("category")) && has(p, "title", r.p("title")))), r)));
        // the latest offers for the home ticker (bare array)
        s.on("/price/getNewPriceList", r -> {
            List<JSONObject> l = newestFirst(s.store().find("prices", p -> listed(p, "1")));
            return ok(l.subList(0, Math.min(10, l.size())));
        });
        // priceId: the offer's page address, or the membership answer
        s.on("/price/getDetail", r -> {
            JSONObject viewer = r.user();
            JSONObject p = s.store().get("prices", r.p("priceId"));
            if (p == null || !listed(p, "1")) return fail("404", "该报价不存在或已屏蔽");
            JSONObject denied = MemberApi.denied(s, viewer, "1", p.getString("userId"), p.getString("id"));
            return denied != null ? denied : ok(p.getString("shareUrl"));
        });
        s.on("/price/page/*", r -> {
            JSONObject p = s.store().get("prices", r.path.substring("/price/page/".length()));
            if (p == null || !listed(p, "1")) return json(404, fail("404", "该报价不存在或已屏蔽"));
            String title = escape(p.getString("title"));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width, initial-scale=1.0\"><title>" + title + "</title>"
                    + "<style>img{max-width:100%;height:auto}</style></head><body><h3>" + title + "</h3><p>"
                    + formatTime(p.getLongValue("updateTime")) + "</p><div>" + p.getString("content") + "</div></body></html>";
            return new StandInBackend.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // modelId, memberType, content, title, shareTitle, shareContent, categoryId ("" = all), factoryIds ("1,2,"),
        // userId, userName, userPhone (the caller's own are used)
        s.on("/price/add", r -> {
            JSONObject u = r.user();
            if (!u.getBooleanValue("publish")) return fail("403", "您没有发布报价的权限");
            String title = r.p("title", "").trim();
            if (title.isEmpty() || isEmpty(r.p("content"))) return fail("400", "标题和内容不能为空");
            String category = r.p("categoryId", "");
            if (!isEmpty(category) && s.store().first("categories", c -> eq(c, "module", "1")
                    && CategoryApi.within(s, category, c.getString("id"))) == null) {
                return fail("400", "分类不存在");
            }
            JSONArray factoryIds = new JSONArray();
            for (String id : r.p("factoryIds", "").split(",")) {
                if (s.store().get("factories", id.trim()) != null && !factoryIds.contains(id.trim())) factoryIds.add(id.trim());
            }
            JSONObject p = new JSONObject(true);
            p.put("id", s.store().newId());
            p.put("title", title);
            p.put("content", r.p("content"));
            p.put("category", category);
            p.put("categoryDesc", CategoryApi.name(s, category));
            p.put("factoryIds", factoryIds);
            p.put("userId", u.getString("id"));
            p.put("userName", u.getString("name"));
            p.put("userPhone", u.getString("phone"));
            p.put("modelId", r.p("modelId"));
            p.put("memberType", r.p("memberType"));
            p.put("shareTitle", r.p("shareTitle", title));
            p.put("shareContent", r.p("shareContent", title));
            p.put("shareUrl", s.baseUrl() + "price/page/" + p.getString("id"));
            p.put("status", 1);
            p.put("dealStatus", 0);
            s.store().add("prices", p);
            return ok(p.getString("id"));
        });
        // ids ("1,2"): administrator only
        s.on("/price/enable", r -> setStatus(s, r, 1));
        s.on("/price/disable", r -> setStatus(s, r, 0));
    }

    private static Object setStatus(StandInBackend s, Request r, int status) {
        if (!"2".equals(r.user().getString("role"))) return fail("403", "没有管理员权限");
        for (String id : r.p("ids", "").split(",")) {
            JSONObject p = s.store().get("prices", id.trim());
            if (p != null) p.put("status", status);
        }
        return ok(null);
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
