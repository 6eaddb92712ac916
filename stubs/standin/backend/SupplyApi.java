/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Supply/demand posts: collection "supplies" (SupplyDemandBean fields; "supplyType" "2" supply / "4" demand,
 * "category" = category id, "userId" = owner, "status" 1 enabled / 99 deleted, "dealStatus" as for offers).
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

final class SupplyApi {

    static void register(StandInBackend s) {
        // category (or mClassifyID), title, district, supplyType (2/4, 6 = both), status, userId, page, size
        s.on("/supply/getList", r -> {
            String category = r.p("category", r.p("mClassifyID"));
            return ok(page(views(s, newestFirst(s.store().find("supplies", p -> listed(p, r.p("status"))
                    && ofType(p, r.p("supplyType")) && eq(p, "userId", r.p("userId"))
                    && has(p, "title", r.p("title")) && has(p, "district", r.p("district"))
                    && CategoryApi.within(s, p.getString("category"), category)))), r));
        });
        // supplyType: the latest posts of that type for the home page (bare array)
        s.on("/supply/getNewSupplyList", r -> {
            List<JSONObject> l = views(s, newestFirst(s.store().find("supplies",
                    p -> listed(p, "1") && ofType(p, r.p("supplyType")))));
            return ok(l.subList(0, Math.min(10, l.size())));
        });
    }

    static boolean ofType(JSONObject p, String supplyType) {
        return "6".equals(supplyType) || eq(p, "supplyType", supplyType);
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
}
