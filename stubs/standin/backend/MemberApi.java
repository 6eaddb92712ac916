/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Memberships: the gate that detail and contact requests of the other areas ask (denied), and the
 * membership records it reads (collection "memberships"; a record is made by a paid order, or by a
 * test through StandInBackend.grantMembership).
 */
package standin.backend;

import static standin.backend.StandInBackend.fail;

import com.alibaba.fastjson.JSONObject;

final class MemberApi {

    static void register(StandInBackend s) {
    }

    /**
     * Null when the viewer may see an item of this module (owner, active membership of the module,
     * or a single purchase of this item); otherwise the reply the app shows in its membership dialog.
     */
    static JSONObject denied(StandInBackend s, JSONObject viewer, String moduleType, String ownerId, String foreignId) {
        String userId = viewer.getString("id");
        if (userId.equals(ownerId)) {
            return null;
        }
        long now = System.currentTimeMillis();
        JSONObject held = s.store().first("memberships", m -> userId.equals(m.getString("userId"))
                && (moduleType.equals(m.getString("moduleType")) || foreignId != null && foreignId.equals(m.getString("foreignId")))
                && m.getLongValue("expireTime") > now);
        return held != null ? null : fail("800", "您还不是会员，开通会员或单条购买后可查看");
    }
}
