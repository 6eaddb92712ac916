/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * System messages, made by the staff: collection "systemMessages" {userId, content, sendType, sendValue, read}
 * (sendType 0 details, 1 circle post sendValue, 2 offers, 3 memberships, 4 my supply/demand, 5 my circle posts).
 * The unread check (/systemMessage/getUserReadStatus) is in MineApi.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.formatTime;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class MessageApi {

    static void register(StandInBackend s) {
        // size, page: the user's messages, newest first; the ones sent count as read from now on
        s.on("/systemMessage/getMessageList", r -> {
            String userId = r.user().getString("id");
            List<JSONObject> mine = s.store().find("systemMessages", o -> userId.equals(o.getString("userId")));
            mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONObject data = page(mine, r);
            List<JSONObject> content = new ArrayList<>();
            for (Object o : data.getJSONArray("content")) {
                JSONObject m = (JSONObject) o;
                m.put("read", true);
                JSONObject v = new JSONObject(true);
                v.put("id", m.getString("id"));
                v.put("content", m.getString("content"));
                v.put("sendType", m.getString("sendType"));
                v.put("sendValue", m.getString("sendValue"));
                v.put("createTime", formatTime(m.getLongValue("createTime")));
                content.add(v);
            }
            data.put("content", content);
            return ok(data);
        });
    }
}
