/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Factories linked to offers: collection "factories" (FactoryBean fields), kept by the administrator (seed).
 */
package standin.backend;

import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class FactoryApi {

    static void register(StandInBackend s) {
        // corporateName (part of), district (part of), page, size
        s.on("/factory/getList", r -> ok(page(s.store().find("factories", f -> has(f, "corporateName", r.p("corporateName"))
                && has(f, "district", r.p("district"))), r)));
    }
}
