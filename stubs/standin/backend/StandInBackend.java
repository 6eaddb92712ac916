/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Core: server start/stop, routing by path, JSON envelope and paging helpers, token -> user, SMS log,
 * the store (loaded from the seed at start). Each area class registers its handlers with on(path, handler).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInBackend {

    /** Answers one request; returns a JSON-able object (sent as HTTP 200) or a {@link Reply}. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A reply that is not a plain HTTP 200 JSON body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by {@link Request#user()} when the call carries no valid token. */
    static final class Unauthorized extends RuntimeException {
    }

    private final int port;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = new Store();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private Path filesDir;

    public StandInBackend(int port) {
        this.port = port;
        ConfigApi.register(this);
        AccountApi.register(this);
        AdApi.register(this);
        CategoryApi.register(this);
        OfferApi.register(this);
        CardApi.register(this);
        SupplyApi.register(this);
        CircleApi.register(this);
        MineApi.register(this);
        UploadApi.register(this);
        MemberApi.register(this);
        PayApi.register(this);
        EquipmentApi.register(this);
        VideoApi.register(this);
        MessageApi.register(this);
        ShareApi.register(this);
        FileHostApi.register(this);
        FactoryApi.register(this);
    }

    /** Registers a handler for a path (any verb). A path ending in "*" matches every path with that prefix. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Binds 127.0.0.1:port (0 = ephemeral) and loads the seed (system property standin.seed). */
    public synchronized StandInBackend start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Path seed = Paths.get(System.getProperty("standin.seed", "stubs/standin/backend/seed.json"));
        store.load(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{base}", base));
        filesDir = Files.createTempDirectory("standin-files");
        Path shipped = seed.toAbsolutePath().getParent().resolve("files"); // the seed's pictures
        if (Files.isDirectory(shipped)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(shipped)) {
                for (Path f : files) Files.copy(f, filesDir.resolve(f.getFileName()));
            }
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        log("started at " + base + " with seed " + seed.toAbsolutePath());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            File[] files = filesDir.toFile().listFiles();
            if (files != null) for (File f : files) f.delete();
            filesDir.toFile().delete();
            http = null;
            log("stopped");
        }
    }

    /** "http://127.0.0.1:PORT/" once started. */
    public String baseUrl() {
        return base;
    }

    /** Where uploaded files are kept (a temporary directory, emptied at stop). */
    Path filesDir() {
        return filesDir;
    }

    /** The last SMS code "sent" to this phone (as printed in the log), or null. */
    public String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Test hook: a registered user (empty profile), as /user/reg makes one; the record is live. */
    public JSONObject addUser(String phone, String password) {
        return AccountApi.newUser(this, phone, password);
    }

    /** Test hook: a paid membership of the module for the user, as a paid order would make it. */
    public void grantMembership(String userId, String moduleType, long days) {
        MemberApi.grant(this, userId, moduleType, days);
    }

    /** Test hook: the order is paid, as the payment service would report it; grants what it buys. */
    public void markPaid(String orderNo) {
        MemberApi.paid(this, orderNo);
    }

    /** The in-memory data; tests may read it and set state that only the real server's staff could. */
    public Store store() {
        return store;
    }

    void smsSent(String phone, String code) {
        lastSms.put(phone, code);
        log("[SMS] " + phone + " code " + code);
    }

    /** Issues an access token and a refresh token for a user: {access, refresh}. */
    String[] issueTokens(String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return new String[]{access, refresh};
    }

    /** The user id a refresh token was issued for, or null; the token is used up. */
    String useRefreshToken(String refresh) {
        return refresh == null ? null : refreshTokens.remove(refresh);
    }

    JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : store.get("users", id);
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
        System.out.flush();
    }

    // ---- envelope and list helpers ----

    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "000");
        o.put("message", "成功");
        o.put("data", data);
        o.put("timestamp", System.currentTimeMillis());
        return o;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("timestamp", System.currentTimeMillis());
        return o;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json;charset=UTF-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    /** One page of items as {content, last, totalElements}; page from 0, size absent = everything. */
    public static JSONObject page(List<?> all, Request r) {
        long size = r.i("size", Integer.MAX_VALUE);
        if (size <= 0) size = Integer.MAX_VALUE;
        long from = Math.min(all.size(), Math.max(0, r.i("page", 0)) * size);
        long to = Math.min(all.size(), from + size);
        JSONObject d = new JSONObject(true);
        d.put("content", new ArrayList<>(all.subList((int) from, (int) to)));
        d.put("last", to >= all.size());
        d.put("totalElements", all.size());
        return d;
    }

    /** Whether a user-made item shows in public lists: approved (dealStatus 0), not deleted (status 99), status as asked. */
    public static boolean listed(JSONObject rec, String status) {
        String st = String.valueOf(rec.get("status"));
        return "0".equals(String.valueOf(rec.getOrDefault("dealStatus", 0))) && !"99".equals(st)
                && (isEmpty(status) || status.equals(st));
    }

    /** Empty wanted value matches anything; otherwise the field's text must equal it. */
    public static boolean eq(JSONObject rec, String field, String want) {
        return isEmpty(want) || want.equals(String.valueOf(rec.get(field)));
    }

    /** Empty wanted value matches anything; otherwise the field's text must contain it. */
    public static boolean has(JSONObject rec, String field, String want) {
        return isEmpty(want) || String.valueOf(rec.get(field)).contains(want);
    }

    /** Top items first, then the most recently updated. */
    public static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> a.getBooleanValue("top") != b.getBooleanValue("top")
                ? (a.getBooleanValue("top") ? -1 : 1)
                : Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
        return list;
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Handler h = route(path);
            if (h == null) {
                reply = json(404, fail("404", "no such path: " + path));
            } else {
                Object out = h.handle(new Request(this, ex, path));
                reply = out instanceof Reply ? (Reply) out : json(200, out);
            }
        } catch (Unauthorized e) {
            JSONObject body = fail("401", "登录已失效，请重新登录");
            body.put("error", "invalid_token");
            body.put("error_description", "Full authentication is required to access this resource");
            reply = json(401, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, fail("500", String.valueOf(e)));
        }
        log(ex.getRequestMethod() + " " + path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
            }
        }
        return h;
    }

    /** Runs the stand-in alone: argument = port (default 8080). */
    public static void main(String[] args) throws IOException {
        StandInBackend s = new StandInBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println(s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
