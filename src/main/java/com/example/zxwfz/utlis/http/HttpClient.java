/*
 * A process-wide singleton wrapping one OkHttpClient with 10-second connect and read timeouts;
 * post encodes a string map as a form body and enqueues it, so the call returns at once and the
 * callback runs later.
 */
package com.example.zxwfz.utlis.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 表单请求（登录获取 token），回调在 OkHttp 的线程中执行
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * One client shared by every post, so OkHttp can reuse its connection pool across calls.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .build();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * 异步 POST 表单
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field instead of being passed to the builder; a
            // null params map itself throws here.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
