/*
 * An OkHttp interceptor that, when a request carrying an Authorization header gets a 401, trades
 * the stored refresh token for a new access token at the OAuth endpoint, saves both tokens in
 * JGApplication, and resends the request once with the new token. Refreshing is synchronized on
 * the class, so concurrent 401s wait their turn and reuse a token another thread already obtained.
 * If no token can be had, the caller receives the original 401 with its body held in memory.
 */
package com.example.zxwfz.utlis.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.elvaza.framelibrary.utils.StringUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * access_token 过期（401）时用 refresh_token 换取新 token，保存后用新 token 重发原请求
 */
public class TokenInterceptor implements Interceptor {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "bearer";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String authorization = request.header(AUTHORIZATION);
        // Every non-401 response, and any request sent without an Authorization header, passes
        // through untouched.
        if (response.code() != 401 || authorization == null) {
            return response;
        }
        // 先读完并关闭 401 的响应，同一个 Call 才能发出下一个请求
        MediaType contentType = response.body().contentType();
        // The copy carries the body bytes in memory, so it can still be returned and read after
        // the original body has been consumed.
        Response unauthorized = response.newBuilder()
                .body(ResponseBody.create(contentType, response.body().bytes()))
                .build();
        String token = refreshToken(chain, authorization);
        if (StringUtils.isEmpty(token)) {
            return unauthorized;
        }
        // The retry goes down the chain, not through this interceptor again, so a second 401 is
        // returned as is with no further refresh.
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, BEARER + token).build());
    }

    /**
     * @return 新的 access_token；刷新失败时为 null
     */
    private static synchronized String refreshToken(Chain chain, String usedAuthorization) throws IOException {
        String accessToken = JGApplication.getAccess_token();
        // A stored token that differs from the one this request sent means another thread
        // refreshed while this one waited for the lock, so that token is reused without another
        // refresh call.
        if (StringUtils.isNotEmpty(accessToken) && !usedAuthorization.equals(BEARER + accessToken)) {
            return accessToken;// 其它请求已经刷新过
        }
        String refreshToken = JGApplication.getRefresh_token();
        if (StringUtils.isEmpty(refreshToken)) {
            return null;
        }
        Request refresh = new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.OAUTH_TOKEN))
                .post(new FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("refresh_token", refreshToken)
                        .build())
                .build();
        // try-with-resources closes the refresh response; it is proceeded on the same chain, so it
        // passes through the interceptors after this one.
        try (Response response = chain.proceed(refresh)) {
            JSONObject result = JSON.parseObject(response.body().string());
            // A body that parses to null or lacks access_token counts as failure and leaves both
            // stored tokens unchanged.
            String newToken = result == null ? null : result.getString("access_token");
            if (StringUtils.isEmpty(newToken)) {
                return null;
            }
            JGApplication.setAccess_token(newToken);
            JGApplication.setRefresh_token(result.getString("refresh_token"));
            return newToken;
        }
    }
}
