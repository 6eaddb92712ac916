/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The three-level category tree per module (1 price, 6 supply/demand, 11 equipment), from the seed
 * collection "categories" (level-1 nodes carry "module"; children are in "sonList"; a leaf has none).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import static standin.backend.StandInBackend.eq;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class CategoryApi {

    static void register(StandInBackend s) {
        // module, page?, size?
        s.on("/category/getList/root/all", r -> ok(page(s.store().find("categories",
                c -> eq(c, "module", r.p("module"))), r)));
    }

    /** Whether category id is the wanted category or lies below it; an empty wanted id matches all. */
    static boolean within(StandInBackend s, String id, String wanted) {
        if (isEmpty(wanted)) return true;
        if (wanted.equals(id)) return true;
        JSONObject node = node(s.store().list("categories"), wanted);
        return node != null && id != null && node(node.getJSONArray("sonList"), id) != null;
    }

    /** The category's name, or "". */
    static String name(StandInBackend s, String id) {
        JSONObject node = node(s.store().list("categories"), id);
        return node == null ? "" : node.getString("categoryName");
    }

    private static JSONObject node(Iterable<?> nodes, String id) {
        if (nodes == null || id == null) return null;
        for (Object o : nodes) {
            JSONObject n = (JSONObject) o;
            if (id.equals(n.getString("id"))) return n;
            JSONObject below = node(n.getJSONArray("sonList"), id);
            if (below != null) return below;
        }
        return null;
    }
}
