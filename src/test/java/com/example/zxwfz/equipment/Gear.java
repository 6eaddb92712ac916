package com.example.zxwfz.equipment;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;

/** Helpers of the equipment tests: backend data they start from, and the taps they repeat. */
final class Gear {
    /**
     * Only static helpers; never instantiated.
     */
    private Gear() {
    }

    /** A user with a complete profile. */
    static JSONObject user(String phone, String password) {
        JSONObject u = AppDriver.completeProfile(AppDriver.user(phone, password));
        // Posts published by this user carry this district.
        u.put("district", "河北省/保定市/竞秀区");
        u.put("companyName", "十号机械");
        return u;
    }

    /** An approved equipment post of the user ("9" supply, "10" demand), as the backend keeps it. */
    static JSONObject post(JSONObject owner, String type, String title) {
        // Ordered JSONObject, so keys stay in insertion order.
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
        // Status 1 with dealStatus 0 is the approved state that tests start from.
        p.put("status", 1);
        p.put("dealStatus", 0);
        return AppDriver.backend().store().add("equipmentSupplies", p);
    }

    /** From the app's start: Home's equipment entry, once its first page is shown. */
    static EquipmentSupplyDemandListActivity list(AppDriver app, String phone, String password) {
        MainActivity main = app.start(phone, password);
        AppDriver.click(main.findViewById(R.id.id_ll_news_equipment));
        EquipmentSupplyDemandListActivity list = app.follow(EquipmentSupplyDemandListActivity.class);
        // Lets the first page arrive before the caller reads rows.
        AppDriver.idle();
        return list;
    }

    /**
     * All texts in the list's rows, for contains checks.
     */
    static String rows(Activity list) {
        return AppDriver.texts(list.findViewById(R.id.id_recycler_view_equipment));
    }
}
