/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Share records: collection "shares" {userId (null when logged out), moduleType, detailsId, shareTarget}.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import static standin.backend.StandInBackend.ok;

final class ShareApi {

    static void register(StandInBackend s) {
        // moduleType, detailsId, shareTarget (empty moduleType and detailsId: the app itself)
        s.on("/Share/shareAfter", r -> {
            JSONObject u = r.userOrNull();
            JSONObject share = new JSONObject(true);
            share.put("userId", u == null ? null : u.getString("id"));
            share.put("moduleType", r.p("moduleType", ""));
            share.put("detailsId", r.p("detailsId", ""));
            share.put("shareTarget", r.p("shareTarget", ""));
            s.store().add("shares", share);
            return ok(null);
        });
    }
}
