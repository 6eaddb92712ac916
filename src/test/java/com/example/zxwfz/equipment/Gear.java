package com.example.zxwfz.equipment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.wu.media.media.entity.Media;
import com.zhongjh.common.entity.LocalFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Helpers of the equipment tests: backend data they start from, and the taps they repeat. */
final class Gear {
    private Gear() {
    }

    /**
     * Frames 1 ms apart on the test clock. Robolectric moves its clock on by the frame delay at every
     * frame; with its 15 ms the notice ticker (a scroll every 16 ms, a frame or two each) can keep the
     * looper busy for ever.
     */
    static void frames() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    /** A user with a complete profile. */
    static JSONObject user(String phone, String password) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, password));
        u.put("district", "河北省/保定市/竞秀区");
        u.put("companyName", "十号机械");
        return u;
    }

    /** An approved equipment post of the user ("9" supply, "10" demand), as the backend keeps it. */
    static JSONObject post(JSONObject owner, String type, String title) {
        JSONObject p = new JSONObject(true);
        p.put("userId", owner.getString("id"));
        p.put("equipmentSupplyType", type);
        p.put("title", title);
        p.put("shareTitle", title);
        p.put("remark", title + "的详情");
        p.put("shareContent", title + "的详情");
        p.put("district", "河北省/保定市/竞秀区");
        p.put("totalPrice", "52000");
        p.put("oldAndNewDegree", "二手");
        p.put("manufacturer", "保定重工");
        p.put("equipmentStatus", "正常运转");
        p.put("category", "");
        p.put("userName", owner.getString("name"));
        p.put("userPhone", owner.getString("phone"));
        p.put("pic", "");
        p.put("videoUrl", "");
        p.put("videoPic", "");
        p.put("status", 1);
        p.put("dealStatus", 0);
        return AppDriver.backend().store().add("equipmentSupplies", p);
    }

    /** From the app's start: Home's equipment entry, once its first page is shown. */
    static EquipmentSupplyDemandListActivity list(AppDriver app, String phone, String password) {
        MainActivity main = app.start(phone, password);
        AppDriver.click(main.findViewById(R.id.id_ll_news_equipment));
        EquipmentSupplyDemandListActivity list = app.follow(EquipmentSupplyDemandListActivity.class);
        AppDriver.idle();
        return list;
    }

    static String rows(Activity list) {
        return AppDriver.texts(list.findViewById(R.id.id_recycler_view_equipment));
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        AppDriver.waitUntil("row " + text, () -> AppDriver.texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                AppDriver.click(list.getChildAt(i));
                return;
            }
        }
    }

    /** A small file in a public folder of the device (e.g. DCIM), where the pickers look. */
    static File deviceFile(String folder, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), ("十号" + name).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** In the picker the caller opened: ticks the files of these names, confirms, and hands the result back. */
    static void pickFiles(AppDriver app, Activity caller, Class<? extends Activity> pickerClass, String... names) {
        Activity picker = app.follow(pickerClass);
        GridView grid = find(screen(picker), GridView.class);
        for (String name : names) {
            for (int i = 0; i < grid.getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                String path = item instanceof LocalFile ? ((LocalFile) item).getPath() : ((Media) item).path;
                if (path.endsWith("/" + name)) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        ViewGroup bar = (ViewGroup) find(screen(picker), Button.class).getParent();
        AppDriver.click(bar.getChildAt(bar.getChildCount() - 1));
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.idle();
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String dialogText() {
        return AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView());
    }
}
