/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Circle posts: collection "circles" (CircleBean fields; "userId" = owner, "status" 1 enabled / 0 shielded /
 * 99 deleted, "dealStatus" 0 approved / 32 pending / -1 rejected); collects in "circleCollects"
 * {userId, circleId}, comments in "circleComments" {circleId, userId, content, parentId, parentUserId},
 * reports in "circleComplaints" {circleId, userId, content, reportType}; tab clicks in "circleClicks".
 * Review: with config "circleDeal" on, a new or edited post waits (status 0, dealStatus 32) until the
 * administrator enables it (status 1, dealStatus 0) or shields it (status 0, dealStatus -1); with it off,
 * a post is shown at once. Only enabled posts show to others; opening one asks the membership gate.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.formatTime;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.listed;
import static standin.backend.StandInBackend.newestFirst;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class CircleApi {

    static void register(StandInBackend s) {
        // page, size, status, and title + district, or userId; the administrator also sees posts not (yet) approved
        s.on("/circle/getList", r -> {
            JSONObject viewer = r.userOrNull();
            boolean admin = isAdmin(viewer);
            return ok(page(views(s, newestFirst(s.store().find("circles", c -> (admin
                    ? c.getIntValue("status") != 99 && eq(c, "status", r.p("status")) : listed(c, r.p("status")))
                    && eq(c, "userId", r.p("userId")) && has(c, "title", r.p("title"))
                    && has(c, "district", r.p("district")))), viewer), r));
        });
        // page, size, dealStatus: the caller's own posts
        s.on("/mine/getCircleList", r -> {
            JSONObject u = r.user();
            return ok(page(views(s, newestFirst(s.store().find("circles", c -> u.getString("id").equals(c.getString("userId"))
                    && c.getIntValue("status") != 99 && eq(c, "dealStatus", r.p("dealStatus")))), u), r));
        });
        // circleId: the owner and the administrator always; others an enabled post, behind the membership gate
        s.on("/circle/getDetail", r -> {
            JSONObject viewer = r.userOrNull();
            JSONObject c = post(s, r.p("circleId"));
            if (c == null) return fail("404", "该圈子信息不存在");
            if (viewer == null) return fail("700", "请先登录后查看圈子详情");
            String owner = c.getString("userId");
            if (!owner.equals(viewer.getString("id")) && !isAdmin(viewer)) {
                if (!listed(c, "1")) return fail("404", "该圈子信息不存在");
                JSONObject no = MemberApi.denied(s, viewer, "5", owner, owner);
                if (no != null) return no;
            }
            return ok(view(s, c, viewer));
        });
        s.on("/circle/add", r -> {
            JSONObject u = r.user();
            if (isEmpty(r.p("title"))) return fail("400", "内容不能为空");
            JSONObject c = new JSONObject(true);
            c.put("userId", u.getString("id"));
            c.put("userName", r.p("userName", u.getString("name")));
            c.put("userPhone", r.p("userPhone", u.getString("phone")));
            c.put("top", false);
            fill(c, r);
            boolean review = review(s, c);
            s.store().add("circles", c);
            JSONObject reply = ok(review ? "32" : null);
            reply.put("message", "发布成功");
            return reply;
        });
        // circleId and the fields of add: the owner's edit; it goes back to review
        s.on("/circle/update", r -> {
            JSONObject u = r.user();
            JSONObject c = post(s, r.p("circleId"));
            if (c == null) return fail("404", "该圈子信息不存在");
            if (!c.getString("userId").equals(u.getString("id"))) return fail("403", "只能修改自己的圈子");
            if (isEmpty(r.p("title"))) return fail("400", "内容不能为空");
            fill(c, r);
            c.put("updateTime", System.currentTimeMillis());
            boolean review = review(s, c);
            JSONObject reply = ok(review ? "32" : null);
            reply.put("message", review ? "修改成功，请耐心等待审核" : "修改成功");
            return reply;
        });
        // ids (comma-separated): the owner's posts, or any for the administrator
        s.on("/circle/remove", r -> {
            JSONObject u = r.user();
            List<JSONObject> posts = posts(s, r.p("ids"));
            for (JSONObject c : posts) {
                if (!c.getString("userId").equals(u.getString("id")) && !isAdmin(u)) return fail("403", "只能删除自己的圈子");
            }
            for (JSONObject c : posts) c.put("status", 99);
            return done(posts, "删除成功");
        });
        s.on("/circle/enable", r -> setState(s, r, 1, 0, "启用成功"));
        s.on("/circle/disable", r -> setState(s, r, 0, -1, "屏蔽成功"));
        // circleId, content (1 to 50 characters), parentId ("0" or the comment replied to)
        s.on("/circle/comment/add", r -> {
            JSONObject u = r.user();
            JSONObject c = post(s, r.p("circleId"));
            if (c == null) return fail("404", "该圈子信息不存在");
            String content = r.p("content", "").trim();
            if (content.isEmpty()) return fail("400", "评论不能为空");
            if (content.length() > 50) return fail("400", "评论最多为50字！");
            JSONObject parent = s.store().get("circleComments", r.p("parentId"));
            JSONObject m = new JSONObject(true);
            m.put("circleId", c.getString("id"));
            m.put("userId", u.getString("id"));
            m.put("content", content);
            m.put("parentId", parent == null ? "0" : parent.getString("id"));
            m.put("parentUserId", parent == null ? "" : parent.getString("userId"));
            s.store().add("circleComments", m);
            return message("评论成功");
        });
        // commentId: the author's own comment
        s.on("/circle/comment/delete", r -> {
            JSONObject u = r.user();
            JSONObject m = s.store().get("circleComments", r.p("commentId"));
            if (m == null) return fail("404", "该评论不存在");
            if (!m.getString("userId").equals(u.getString("id"))) return fail("403", "只能删除自己的评论");
            s.store().remove("circleComments", m.getString("id"));
            return message("删除成功");
        });
        // circleId, page, size: the post's comments, newest first
        s.on("/circle/comment/getList", r -> ok(page(comments(s, r.p("circleId")), r)));
        // content, circleId, reportType
        s.on("/circle/complain/add", r -> {
            JSONObject u = r.user();
            JSONObject c = post(s, r.p("circleId"));
            if (c == null) return fail("404", "该圈子信息不存在");
            if (isEmpty(r.p("content", "").trim())) return fail("400", "请输入举报内容！");
            JSONObject m = new JSONObject(true);
            m.put("circleId", c.getString("id"));
            m.put("userId", u.getString("id"));
            m.put("content", r.p("content").trim());
            m.put("reportType", r.p("reportType"));
            s.store().add("circleComplaints", m);
            return message("举报成功，我们会尽快处理");
        });
        s.on("/circle/collect/add", r -> {
            JSONObject u = r.user();
            JSONObject c = post(s, r.p("circleId"));
            if (c == null) return fail("404", "该圈子信息不存在");
            if (collect(s, u, c.getString("id")) == null) {
                JSONObject m = new JSONObject(true);
                m.put("userId", u.getString("id"));
                m.put("circleId", c.getString("id"));
                s.store().add("circleCollects", m);
            }
            return message("收藏成功");
        });
        s.on("/circle/collect/cancel", r -> {
            JSONObject m = collect(s, r.user(), r.p("circleId"));
            if (m != null) s.store().remove("circleCollects", m.getString("id"));
            return message("取消收藏成功");
        });
        // page, size: the caller's collected posts that still show, latest collect first
        s.on("/circle/collect/mine", r -> {
            JSONObject u = r.user();
            List<JSONObject> posts = new ArrayList<>();
            List<JSONObject> collects = s.store().find("circleCollects", m -> u.getString("id").equals(m.getString("userId")));
            collects.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            for (JSONObject m : collects) {
                JSONObject c = s.store().get("circles", m.getString("circleId"));
                if (c != null && listed(c, "1")) posts.add(c);
            }
            return ok(page(views(s, posts, u), r));
        });
        s.on("/circle/circleStatistics", r -> {
            JSONObject click = new JSONObject(true);
            JSONObject u = r.userOrNull();
            click.put("userId", u == null ? null : u.getString("id"));
            s.store().add("circleClicks", click);
            return ok(null);
        });
    }

    static boolean isAdmin(JSONObject u) {
        return u != null && "2".equals(u.getString("role"));
    }

    /** A post that is not deleted, or null. */
    private static JSONObject post(StandInBackend s, String id) {
        JSONObject c = s.store().get("circles", id);
        return c == null || c.getIntValue("status") == 99 ? null : c;
    }

    private static List<JSONObject> posts(StandInBackend s, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JSONObject c = post(s, id.trim());
            if (c != null) out.add(c);
        }
        return out;
    }

    private static void fill(JSONObject c, Request r) {
        c.put("title", r.p("title"));
        c.put("district", r.p("district", ""));
        c.put("pic", r.p("pic", ""));
        c.put("videoUrl", r.p("videoUrl", ""));
        c.put("videoPic", r.p("videoPic", ""));
        c.put("shareTitle", r.p("shareTitle", ""));
        c.put("shareContent", r.p("shareContent", ""));
    }

    /** Puts the post under review when the config asks for it (otherwise it shows at once); true when it waits. */
    private static boolean review(StandInBackend s, JSONObject c) {
        boolean review = s.store().object("config").getBooleanValue("circleDeal");
        c.put("status", review ? 0 : 1);
        c.put("dealStatus", review ? 32 : 0);
        return review;
    }

    private static Object setState(StandInBackend s, Request r, int status, int dealStatus, String message) {
        if (!isAdmin(r.user())) return fail("403", "无权操作");
        List<JSONObject> posts = posts(s, r.p("ids"));
        for (JSONObject c : posts) {
            c.put("status", status);
            c.put("dealStatus", dealStatus);
        }
        return done(posts, message);
    }

    private static JSONObject done(List<JSONObject> posts, String message) {
        return posts.isEmpty() ? fail("404", "该圈子信息不存在") : message(message);
    }

    private static JSONObject message(String message) {
        JSONObject reply = ok(null);
        reply.put("message", message);
        return reply;
    }

    private static JSONObject collect(StandInBackend s, JSONObject u, String circleId) {
        return s.store().first("circleCollects", m -> u.getString("id").equals(m.getString("userId"))
                && m.getString("circleId").equals(circleId));
    }

    /** The post's comments as the app reads them (CircleCommentBean), newest first. */
    static List<JSONObject> comments(StandInBackend s, String circleId) {
        List<JSONObject> found = s.store().find("circleComments", m -> m.getString("circleId").equals(circleId));
        found.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : found) {
            JSONObject v = new JSONObject(true);
            v.putAll(m);
            JSONObject author = s.store().get("users", m.getString("userId"));
            v.put("userName", name(author));
            v.put("userAvatar", author == null ? "" : author.getString("avatarUrl"));
            v.put("parentName", isEmpty(m.getString("parentUserId")) ? "" : name(s.store().get("users", m.getString("parentUserId"))));
            v.put("createTime", formatTime(m.getLongValue("createTime")));
            out.add(v);
        }
        return out;
    }

    private static String name(JSONObject u) {
        return u == null ? "" : isEmpty(u.getString("name")) ? u.getString("phone") : u.getString("name");
    }

    static List<JSONObject> views(StandInBackend s, List<JSONObject> posts, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : posts) out.add(view(s, c, viewer));
        return out;
    }

    /** A post as the app reads it (CircleBean): owner's avatar and type, counts, the first 3 comments, and whether the viewer collected it. */
    static JSONObject view(StandInBackend s, JSONObject c, JSONObject viewer) {
        String id = c.getString("id");
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONObject owner = s.store().get("users", c.getString("userId"));
        if (owner != null) {
            JSONObject p = AccountApi.profile(s, owner);
            v.put("avatar", p.getString("avatarUrl"));
            v.put("userType", p.getString("userType"));
        }
        List<JSONObject> comments = comments(s, id);
        v.put("countCollect", String.valueOf(s.store().count("circleCollects", o -> id.equals(o.getString("circleId")))));
        v.put("countComment", String.valueOf(comments.size()));
        v.put("comments", comments.subList(0, Math.min(3, comments.size())));
        v.put("collect", viewer != null && collect(s, viewer, id) != null);
        return v;
    }
}
