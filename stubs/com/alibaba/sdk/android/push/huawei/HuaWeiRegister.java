// Stands in for the Huawei channel of Aliyun mobile push (com.alibaba.sdk.android.push), which no
// registry serves. The vendor's push service is not available here, so registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
