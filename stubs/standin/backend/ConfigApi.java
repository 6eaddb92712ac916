/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * App configuration, member-show switches and the version check, all from the seed.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import static standin.backend.StandInBackend.ok;

final class ConfigApi {

    static void register(StandInBackend s) {
        s.on("/config/system/get", r -> {
            JSONObject data = new JSONObject(true);
            data.putAll(s.store().object("config"));
            String base = s.baseUrl();
            data.put("uploadAddress", base.substring(0, base.length() - 1)); // the app appends "/uploadImage"
            return ok(data);
        });
        s.on("/config/system/get/memberShow", r -> ok(s.store().object("memberShow")));
        // client=1, code=<versionCode>, sloe=<device id>; flag "0" = no newer version
        s.on("/config/getNewVersion", r -> {
            JSONObject v = s.store().object("version");
            JSONObject version = new JSONObject(true);
            version.put("code", v.getIntValue("code"));
            version.put("must", v.getBooleanValue("must"));
            version.put("downAddress", v.getString("downAddress"));
            JSONObject data = new JSONObject(true);
            data.put("flag", v.getIntValue("code") > r.i("code", 0) ? "1" : "0");
            data.put("discribe", v.getString("discribe"));
            data.put("version", version);
            return ok(data);
        });
        // the package the seed's version.downAddress names (256 KB standing in for an installable build)
        s.on("/files/app-release.apk", r -> new StandInBackend.Reply(200, "application/vnd.android.package-archive", new byte[256 * 1024]));
    }
}
