/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Ads and scrolling notices, made by the administrator (seed collections "ads" and "notices").
 */
package standin.backend;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class AdApi {

    static void register(StandInBackend s) {
        // position (module: 7 home, 5 circle, 3 card list, 2/4 supply), type? (1 in-feed list, 2 banner), page, size
        s.on("/ad/getList", r -> ok(page(s.store().find("ads",
                a -> eq(a, "position", r.p("position")) && eq(a, "type", r.p("type"))), r)));
        // annPosition (module id, as for ads)
        s.on("/ann/getList", r -> ok(page(s.store().find("notices",
                n -> eq(n, "annPosition", r.p("annPosition"))), r)));
    }
}
