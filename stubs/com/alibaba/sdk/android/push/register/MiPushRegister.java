// Stands in for the Xiaomi channel of Aliyun mobile push (com.alibaba.sdk.android.push), which no
// registry serves. The vendor's push service is not available here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
