/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Business cards: the users who added a card ("addCard"), shown as BusinessCardBean (AccountApi.profile);
 * "recommend" and "manufactorTop" are set by the administrator.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class CardApi {

    static void register(StandInBackend s) {
        // page, size, district (part of "省/市/区"), userType (name, empty = all)
        s.on("/card/getList", r -> {
            List<JSONObject> cards = cards(s, "addCard");
            cards.removeIf(c -> !has(c, "district", r.p("district"))
                    || !isEmpty(r.p("userType")) && !r.p("userType").equals(c.getString("userType")));
            cards.sort((a, b) -> Long.compare(b.getLongValue("addCardTime"), a.getLongValue("addCardTime")));
            return ok(page(cards, r));
        });
        s.on("/card/getRecommendList", r -> ok(cards(s, "recommend")));
        s.on("/card/getTopManufactor", r -> ok(cards(s, "manufactorTop")));

        // ---- added for the Home tab's banner and ad taps (issue 12); the card area may refine them ----
        // userId: the advertiser's card, no membership asked (the ad is paid for)
        s.on("/card/getAdDetail", r -> card(s, r.p("userId")));
        // userId: a manufacturer's card (banner of top and recommended manufacturers)
        s.on("/card/getFabricantDetail", r -> card(s, r.p("userId")));
    }

    private static JSONObject card(StandInBackend s, String userId) {
        JSONObject u = s.store().get("users", userId);
        return u == null || u.getIntValue("status") == 99 ? fail("404", "名片不存在") : ok(AccountApi.profile(s, u));
    }

    /** The cards of the users whose boolean flag is set. */
    static List<JSONObject> cards(StandInBackend s, String flag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.store().find("users", u -> u.getBooleanValue(flag) && u.getIntValue("status") != 99)) {
            out.add(AccountApi.profile(s, u));
        }
        return out;
    }
}
