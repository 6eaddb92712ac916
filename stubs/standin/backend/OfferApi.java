/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Price offers: collection "prices" (OfferBean fields; "category" = category id, "status" 1 enabled,
 * "dealStatus" 0 approved / 32 pending / -1 rejected).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static standin.backend.StandInBackend.has;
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
    }
}
