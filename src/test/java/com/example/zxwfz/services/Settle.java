package com.example.zxwfz.services;

import com.example.zxwfz.AppDriver;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

/** Lets the app's requests in flight finish and their replies be shown, so none reaches a later test. */
final class Settle {
    private Settle() {
    }

    static void requests() {
        for (int i = 0; i < 2; i++) {
            AppDriver.waitUntil("requests in flight", () -> {
                Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
                return d.runningCallsCount() + d.queuedCallsCount() == 0;
            });
            AppDriver.idle();
        }
    }
}
