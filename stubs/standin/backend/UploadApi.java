/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The file service (its address is ConfigSystem.uploadAddress, i.e. this server): multipart uploads of
 * field "file" (one or several; also key, projectName, w) answered as SavePhotoBean
 * {"code":1,"url":{"https":[<base>files/<name>, ...]}}, deletion by url, and GET /files/<name>.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.backend.StandInBackend.json;

final class UploadApi {

    static void register(StandInBackend s) {
        s.on("/uploadImage", r -> upload(s, r));
        s.on("/uploadFile", r -> upload(s, r));
        // key, url
        s.on("/deleteFile", r -> {
            String url = r.p("url", "");
            String prefix = s.baseUrl() + "files/";
            Path f = url.startsWith(prefix) ? file(s, url.substring(prefix.length())) : null;
            if (f != null) Files.deleteIfExists(f);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 1);
            return reply;
        });
        s.on("/files/*", r -> {
            Path f = file(s, r.path.substring("/files/".length()));
            if (f == null || !Files.isRegularFile(f)) return json(404, StandInBackend.fail("404", "no such file"));
            String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
            return new StandInBackend.Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
        });
    }

    private static JSONObject upload(StandInBackend s, Request r) throws Exception {
        JSONObject reply = new JSONObject(true);
        List<String> urls = new ArrayList<>();
        for (Request.Part part : r.files("file")) {
            String name = part.filename == null ? "" : part.filename;
            int dot = name.lastIndexOf('.');
            String stored = UUID.randomUUID().toString().replace("-", "")
                    + (dot >= 0 ? name.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "");
            Files.write(s.filesDir().resolve(stored), part.data);
            urls.add(s.baseUrl() + "files/" + stored);
        }
        reply.put("code", urls.isEmpty() ? 0 : 1);
        JSONObject url = new JSONObject(true);
        url.put("https", urls);
        reply.put("url", url);
        return reply;
    }

    /** The stored file of that name, or null for a name that is not a plain file name. */
    private static Path file(StandInBackend s, String name) {
        return name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : s.filesDir().resolve(name);
    }
}
