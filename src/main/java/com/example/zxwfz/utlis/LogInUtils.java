/*
 * Logs in with a password against the OAuth token endpoint, stores the returned tokens and
 * credentials, and announces the login on the EventBus. It then loads the user's profile and
 * reports device details. login records the caller's mode in the static type field, and onResponse
 * uses that mode to choose between a silent result, an error toast, and which screens to close or
 * open. setInfo fires two independent requests whose results are cached in shared preferences and
 * in JGApplication. type is shared by all calls, so a later login overwrites the mode that an
 * earlier pending response reads.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.AccessRecord;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.config.PushFactory;
import com.example.zxwfz.entity.ErrorBean;
import com.example.zxwfz.entity.user.LoginBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.utlis.http.HttpClient;
import com.elvaza.framelibrary.utils.ActivityCollector;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆
 */

public class LogInUtils {

    /**
     * Mode of the latest login call. On success, 0 closes the calling screen, 3 also closes the
     * tracked LoginActivity, and 4 opens MainActivity. Mode 1 is silent when the token is
     * rejected, and other values only store data.
     */
    private static int type;

    /**
     * 登录接口
     *
     * @param mobile   手机号
     * @param password 密码
     */
    public static void login(Activity context, String mobile, String password, int where) {
        type = where;
        HashMap<String, String> map = new HashMap<>();
        // Form fields for the password grant of the token endpoint.
        map.put("grant_type", "pwd_type");
        map.put("username", mobile);
        map.put("password", password);
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/oauth/token"));
        HttpClient.getInstance().post(InterfaceUrl.getInterfaceUrl("/oauth/token"), map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(e.toString());
                // Uses the captured where rather than type. Only mode 1 falls through to
                // MainActivity when the request fails, and every other mode just logs the error.
                if (where == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    context.finish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, then parsed as a LoginBean and, when the
                // token is missing, also as an ErrorBean.
                String result = response.body().string();
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                // An empty access token is treated as a rejected login, and saved preferences are
                // cleared before either branch runs.
                if (StringUtils.isEmpty(loginBean.getAccess_token())) {//密码不正确
                    SPUtils.clear(context);
                    // Mode 1 reports the outcome only through the LoginInBus event and shows no
                    // message.
                    if (type == 1) {
                        EventBus.getDefault().post(new LoginInBus(1));
                        SPUtils.clear(context);
                        return;
                    } else {
                        ErrorBean errorBean = JSON.parseObject(result, ErrorBean.class);
                        // The toast is posted through runOnUiThread so it is shown on the main
                        // thread, whatever thread the callback runs on.
                        context.runOnUiThread(() -> ToastUtil.showShort(context, errorBean.getError_description()));
                    }
                } else {
                    // Tokens are stored in JGApplication first so that setInfo below can attach
                    // them as the Authorization header.
                    JGApplication.setRefresh_token(loginBean.getRefresh_token());
                    JGApplication.setAccess_token(loginBean.getAccess_token());
                    SPUtils.put(context, "username", mobile);
                    SPUtils.put(context, "password", password);
                    EventBus.getDefault().post(new LoginInBus(1));
                    // setInfo only starts its requests, and the navigation below does not wait for
                    // them.
                    setInfo(context);
                    switch (type) {
                        case 0:
                            context.finish();
                            break;
                        case 3:
                            context.finish();
                            // requireNonNull throws if ActivityCollector tracks no LoginActivity,
                            // and that exception would skip bindAccount below.
                            Objects.requireNonNull(ActivityCollector.getActivity(LoginActivity.class)).finish();
                            break;
                        case 4:
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                            context.finish();
                            break;
                    }
                    // The push account is bound to the mobile number only after a successful token
                    // response.
                    PushFactory.bindAccount(mobile);
                }
            }
        });

    }

    /**
     * 获取用户信息
     */
    private static void setInfo(Activity context) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token exists; otherwise the profile request is sent
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing happens outside the try block, so malformed JSON throws from the
                        // callback, while a null bean or null data is caught below.
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        try {
                            // Only code "000" counts as success. Each profile field is then copied
                            // into preferences under a matching key, and the whole bean is cached
                            // in JGApplication.
                            if ("000".equals(bean.getCode())) {
                                UserDetailsBean.DataBean dataBean = bean.getData();
                                JGApplication.setUserTypeBean(bean);
                                SPUtils.put(context, "name", dataBean.getName());
                                SPUtils.put(context, "avatarUrl", dataBean.getAvatarUrl());
                                SPUtils.put(context, "district", dataBean.getDistrict());
                                SPUtils.put(context, "phone", dataBean.getPhone());
                                SPUtils.put(context, "companyName", dataBean.getCompanyName());
                                SPUtils.put(context, "userType", dataBean.getUserType());
                                SPUtils.put(context, "demandInfo", dataBean.getDemandInfo());
                                SPUtils.put(context, "supplyInfo", dataBean.getSupplyInfo());
                                SPUtils.put(context, "role", dataBean.getRole());
                                SPUtils.put(context, "userId", dataBean.getUserId());
                                SPUtils.put(context, "isPublish", dataBean.isPublish());
                                SPUtils.put(context, "hxUserName", dataBean.getHxUserName());
                                SPUtils.put(context, "hxPassword", dataBean.getHxPassword());
                                SPUtils.put(context, "jgSendStatus", dataBean.getJgSendStatus());
                                SPUtils.put(context, "personalizedRecommendationStatus", dataBean.getPersonalizedRecommendationStatus());
                                // When recommendation status is true, push do-not-disturb is
                                // turned off; when it is false, do-not-disturb is turned on.
                                if (bean.getData().getPersonalizedRecommendationStatus()) {
                                    PushFactory.closeDoNotDisturbMode();
                                } else {
                                    PushFactory.setDoNotDisturb();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        // A second request, independent of the profile request, reports the app version and device
        // details, and its reply is only logged.
        HashMap<String, String> map = new HashMap<>();
        map.put("appVersion", PackageUtils.getVersionName(context));
        map.put("mobilePlate", AccessRecord.phonemodel);
        map.put("mobileSystem", Build.VERSION.RELEASE);
        map.put("netType", AccessRecord.networkType);
        map.put("systemVersion", AccessRecord.systemVersion);
        LogUtils.i(map.toString());
        PostFormBuilder postFormBuilder1 = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder1.url(InterfaceUrl.getInterfaceUrl("/login/getLogin"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                    }
                });
    }


    /**
     * Reads the static type left by the latest login call. With type 3, for example, it opens
     * LoginActivity with isFirstStart set to true and finishes the given activity, while with 0 or
     * 4 it does nothing.
     */
    private static void goMain(Activity activity) {
        //只有当登录页不为启动页的时候主页才跳转到登录页
        if (type != 0 && type != 4) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isFirstStart", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
