/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Business cards: the users who added a card ("addCard"), shown as BusinessCardBean (AccountApi.profile);
 * "recommend" and "manufactorTop" are set by the administrator.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
