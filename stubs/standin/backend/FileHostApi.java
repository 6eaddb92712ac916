/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * The file host of wang.jiuqianjiu.file.FileManager (its address: the system property efile.url, e.g.
 * <base>FileManager/): form posts of key and url (repeated for a batch), answered in plain text. The files
 * are the ones this server keeps (<base>files/<name>, see UploadApi); a portrait is the user's avatarUrl.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

final class FileHostApi {

    static void register(StandInBackend s) {
        // url = user id: the address of the user's portrait
        s.on("/FileManager/acquirePortrait", r -> {
            JSONObject u = s.store().get("users", r.p("url"));
            String avatar = u == null ? "" : u.getString("avatarUrl");
            return avatar == null || avatar.isEmpty() ? text(404, "no portrait") : text(200, avatar);
        });
        // url = a file's address: the address of a new copy
        s.on("/FileManager/cloneFile", r -> {
            Path f = file(s, r.p("url"));
            if (f == null) return text(404, "no such file");
            String name = f.getFileName().toString();
            int dot = name.lastIndexOf('.');
            String copy = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
            Files.copy(f, f.resolveSibling(copy));
            return text(200, s.baseUrl() + "files/" + copy);
        });
        // url: "1" deleted, "-1" no such file
        s.on("/FileManager/deleteFile", r -> {
            Path f = file(s, r.p("url"));
            return text(200, f != null && Files.deleteIfExists(f) ? "1" : "-1");
        });
        // url, repeated: how many were deleted
        s.on("/FileManager/batchDeleteFile", r -> {
            int n = 0;
            for (String url : r.all("url")) {
                Path f = file(s, url);
                if (f != null && Files.deleteIfExists(f)) n++;
            }
            return text(200, String.valueOf(n));
        });
    }

    /** The kept file at that address, or null. */
    private static Path file(StandInBackend s, String url) {
        String prefix = s.baseUrl() + "files/";
        if (url == null || !url.startsWith(prefix)) return null;
        Path f = s.filesDir().resolve(url.substring(prefix.length()));
        return Files.isRegularFile(f) ? f : null;
    }

    private static StandInBackend.Reply text(int status, String body) {
        return new StandInBackend.Reply(status, "text/plain;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
