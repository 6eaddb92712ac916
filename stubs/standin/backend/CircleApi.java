/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Circle posts: collection "circles" (CircleBean fields; "userId" = owner, "status" 1 enabled / 99 deleted,
 * "dealStatus" as for offers); collects in "circleCollects" {userId, circleId}, comments in
 * "circleComments" {circleId, ...}; tab clicks in "circleClicks".
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.listed;
import static standin.backend.StandInBackend.newestFirst;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class CircleApi {

    static void register(StandInBackend s) {
        // page, size, status, and title + district, or userId
        s.on("/circle/getList", r -> {
            JSONObject viewer = r.userOrNull();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(s.store().find("circles", c -> listed(c, r.p("status"))
                    && eq(c, "userId", r.p("userId")) && has(c, "title", r.p("title"))
                    && has(c, "district", r.p("district"))))) {
                out.add(view(s, c, viewer));
            }
            return ok(page(out, r));
        });
        s.on("/circle/circleStatistics", r -> {
            JSONObject click = new JSONObject(true);
            JSONObject u = r.userOrNull();
            click.put("userId", u == null ? null : u.getString("id"));
            s.store().add("circleClicks", click);
            return ok(null);
        });
    }

    /** A post as the app reads it (CircleBean): owner's avatar and type, counts, and whether the viewer collected it. */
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
        v.put("countCollect", String.valueOf(s.store().count("circleCollects", o -> id.equals(o.getString("circleId")))));
        v.put("countComment", String.valueOf(s.store().count("circleComments", o -> id.equals(o.getString("circleId")))));
        v.put("collect", viewer != null && s.store().first("circleCollects", o -> id.equals(o.getString("circleId"))
                && viewer.getString("id").equals(o.getString("userId"))) != null);
        return v;
    }
}
