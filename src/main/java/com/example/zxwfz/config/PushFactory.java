/*
 * Static wrappers around the cloud push service returned by PushServiceFactory, covering account
 * binding, unbinding and do-not-disturb. Each result is reported only through logs, with no return
 * value, retry or notice to the caller.
 */
package com.example.zxwfz.config;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvaza.framelibrary.utils.LogUtils;

public class PushFactory {

    /**
     * 绑定账号接口
     */
    public static void bindAccount(final String userId) {
        // The callback captures userId, so both log lines show which account the attempt
        // concerned.
        PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("bind account " + userId + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.i("bind account " + userId + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage);
            }
        });
    }

    /**
     * 解绑账号接口
     */
    public static void unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("unbind account success" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.i("bind account failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage);
            }
        });
    }

    /**
     * 设置免打扰时段 0:00~23:59
     */
    public static void setDoNotDisturb() {
        // A start of 0:00 and an end of 23:59 cover the whole day, so the quiet period spans
        // around the clock until closeDoNotDisturbMode is called.
        PushServiceFactory.getCloudPushService().setDoNotDisturb(0, 0, 23, 59, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("设置免打扰成功  0:0~23:59");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                LogUtils.i("设置免打扰失败-- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 关闭免打扰模式
     */
    public static void closeDoNotDisturbMode() {
        LogUtils.i("关闭免打扰功能  ");
        // Takes no callback, so the log line above is written before the call and regardless of
        // its outcome.
        PushServiceFactory.getCloudPushService().closeDoNotDisturbMode();
    }
}
