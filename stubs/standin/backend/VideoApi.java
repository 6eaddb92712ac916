/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Videos: collection "videos" (VideoInformationBean fields videoAddress, describe, shareContent, shareTitle;
 * "userId" = owner, "status" 1 enabled / 99 deleted, "dealStatus" as for offers: a new or edited video
 * waits for review, 32); collects in "videoCollects" {userId, videoId}.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.listed;
import static standin.backend.StandInBackend.newestFirst;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class VideoApi {

    static void register(StandInBackend s) {
        // page, size: the approved videos, newest first
        s.on("/video/getList", r -> {
            JSONObject viewer = r.userOrNull();
            return ok(page(views(s, newestFirst(s.store().find("videos", v -> listed(v, "1"))), viewer), r));
        });
        // videoId
        s.on("/video/getDetails", r -> {
            JSONObject v = s.store().get("videos", r.p("videoId"));
            return v == null || !listed(v, "1") ? fail("404", "视频不存在") : ok(view(s, v, r.userOrNull()));
        });
        // size, status, page, dealStatus: the caller's own videos
        s.on("/mine/getVideoList", r -> {
            JSONObject u = r.user();
            return ok(page(views(s, newestFirst(s.store().find("videos", v -> eq(v, "userId", u.getString("id"))
                    && !"99".equals(v.getString("status")) && eq(v, "status", r.p("status"))
                    && eq(v, "dealStatus", r.p("dealStatus")))), u), r));
        });
        // videoAddress, describe, shareContent, shareTitle
        s.on("/video/add", r -> {
            JSONObject u = r.user();
            JSONObject v = new JSONObject(true);
            v.put("userId", u.getString("id"));
            v.put("status", 1);
            JSONObject invalid = fill(v, r);
            if (invalid != null) return invalid;
            s.store().add("videos", v);
            return ok("32");
        });
        // videoId, videoAddress, describe, shareContent, shareTitle
        s.on("/video/update", r -> {
            JSONObject v = own(s, r.user(), r.p("videoId"));
            if (v == null) return fail("404", "视频不存在");
            JSONObject invalid = fill(v, r);
            if (invalid != null) return invalid;
            v.put("updateTime", System.currentTimeMillis());
            return ok("32");
        });
        // ids (comma-separated): only the owner's own videos
        s.on("/video/remove", r -> {
            JSONObject u = r.user();
            List<JSONObject> gone = new ArrayList<>();
            for (String id : r.p("ids", "").split(",")) {
                JSONObject v = own(s, u, id.trim());
                if (v == null) return fail("404", "视频不存在");
                gone.add(v);
            }
            for (JSONObject v : gone) v.put("status", 99);
            JSONObject reply = ok(null);
            reply.put("message", "删除成功");
            return reply;
        });
        // videoId
        s.on("/video/collect/add", r -> {
            String userId = r.user().getString("id");
            String videoId = r.p("videoId");
            JSONObject v = s.store().get("videos", videoId);
            if (v == null || !listed(v, "1")) return fail("404", "视频不存在");
            if (collected(s, userId, videoId) == null) {
                JSONObject c = new JSONObject(true);
                c.put("userId", userId);
                c.put("videoId", videoId);
                s.store().add("videoCollects", c);
            }
            JSONObject reply = ok(null);
            reply.put("message", "收藏成功");
            return reply;
        });
        // videoId
        s.on("/video/collect/cancel", r -> {
            JSONObject c = collected(s, r.user().getString("id"), r.p("videoId"));
            if (c != null) s.store().remove("videoCollects", c.getString("id"));
            JSONObject reply = ok(null);
            reply.put("message", "取消收藏成功");
            return reply;
        });
        // size, page: the caller's collected videos, last collected first
        s.on("/video/collect/mine", r -> {
            JSONObject u = r.user();
            List<JSONObject> collects = s.store().find("videoCollects", c -> u.getString("id").equals(c.getString("userId")));
            collects.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            List<JSONObject> videos = new ArrayList<>();
            for (JSONObject c : collects) {
                JSONObject v = s.store().get("videos", c.getString("videoId"));
                if (v != null && listed(v, "1")) videos.add(v);
            }
            return ok(page(views(s, videos, u), r));
        });
    }

    /** Sets the posted fields; the reply to send when one that the app checks is empty, else null. */
    private static JSONObject fill(JSONObject v, Request r) {
        if (isEmpty(r.p("describe"))) return fail("400", "请添加描述");
        if (isEmpty(r.p("videoAddress"))) return fail("400", "请上传视频");
        for (String f : new String[]{"videoAddress", "describe", "shareContent", "shareTitle"}) v.put(f, r.p(f, ""));
        v.put("dealStatus", 32);
        return null;
    }

    private static JSONObject own(StandInBackend s, JSONObject u, String id) {
        JSONObject v = s.store().get("videos", id);
        return v != null && u.getString("id").equals(v.getString("userId")) && !"99".equals(v.getString("status")) ? v : null;
    }

    private static JSONObject collected(StandInBackend s, String userId, String videoId) {
        return s.store().first("videoCollects", c -> userId.equals(c.getString("userId")) && c.getString("videoId").equals(videoId));
    }

    private static List<JSONObject> views(StandInBackend s, List<JSONObject> videos, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos) out.add(view(s, v, viewer));
        return out;
    }

    /** A video as the app reads it: with the owner's phone, its address as share link, and whether the viewer collected it. */
    private static JSONObject view(StandInBackend s, JSONObject v, JSONObject viewer) {
        JSONObject out = new JSONObject(true);
        out.putAll(v);
        JSONObject owner = s.store().get("users", v.getString("userId"));
        out.put("userPhone", owner == null ? "" : owner.getString("phone"));
        out.put("shareUrl", v.getString("videoAddress"));
        out.put("collect", viewer != null && collected(s, viewer.getString("id"), v.getString("id")) != null);
        return out;
    }
}
