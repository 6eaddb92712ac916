// Stands in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves. The push
// service is not available here: every call that has a callback answers CommonCallback.onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    public static final String ERROR_NOT_AVAILABLE = "PUSH_NOT_AVAILABLE";
    private static final String MESSAGE_NOT_AVAILABLE = "the push service is not available";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onFailed(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onFailed(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onFailed(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
        }

        @Override
        public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
            callback.onFailed(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
        }

        @Override
        public void closeDoNotDisturbMode() {
        }
    };

    /**
     * Does nothing here. The Aliyun SDK sets up its push channel in init, but the service returned
     * below works without that.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
