/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The in-memory store: named collections of JSON records (each with a String "id"; user-made ones also
 * carry the owner's "userId", "createTime" and "updateTime" in epoch millis) and named single objects.
 * At start every top-level array of the seed becomes a collection, every top-level object a single object.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final Map<String, JSONObject> objects = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    synchronized void load(String seedJson) {
        collections.clear();
        objects.clear();
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                List<JSONObject> l = new ArrayList<>();
                for (Object o : (JSONArray) e.getValue()) l.add((JSONObject) o);
                collections.put(e.getKey(), l);
            } else if (e.getValue() instanceof JSONObject) {
                objects.put(e.getKey(), (JSONObject) e.getValue());
            }
        }
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A copy of the collection's records (the records themselves are shared). */
    public synchronized List<JSONObject> list(String collection) {
        return new ArrayList<>(coll(collection));
    }

    public synchronized List<JSONObject> find(String collection, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : coll(collection)) if (test.test(o)) out.add(o);
        return out;
    }

    public synchronized JSONObject first(String collection, Predicate<JSONObject> test) {
        for (JSONObject o : coll(collection)) if (test.test(o)) return o;
        return null;
    }

    public synchronized JSONObject get(String collection, String id) {
        return id == null ? null : first(collection, o -> id.equals(o.getString("id")));
    }

    public synchronized int count(String collection, Predicate<JSONObject> test) {
        return find(collection, test).size();
    }

    /** Adds a record, giving it an id, createTime and updateTime (now) where it has none; returns it. */
    public synchronized JSONObject add(String collection, JSONObject record) {
        long now = System.currentTimeMillis();
        if (record.getString("id") == null) record.put("id", newId());
        if (!record.containsKey("createTime")) record.put("createTime", now);
        if (!record.containsKey("updateTime")) record.put("updateTime", now);
        coll(collection).add(record);
        return record;
    }

    public synchronized boolean remove(String collection, String id) {
        return coll(collection).removeIf(o -> id.equals(o.getString("id")));
    }

    /** A single object from the seed (e.g. "config"), or an empty one. */
    public synchronized JSONObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JSONObject(true));
    }

    private List<JSONObject> coll(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
