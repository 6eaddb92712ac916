/*
 * Reports a finished share to the server: the module type, detail id and share target left in
 * WXCallBack's static fields are posted as a form to /Share/shareAfter, and the reply is only
 * logged. Callers must set those fields first, as MyVideoActivity.share does with the detail id
 * and module type "14" before opening the share screen.
 */
package com.example.zxwfz.utlis.share;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：保存分享记录
 */
public class SaveShareResultUtil {
    /**
     * 保存分享记录
     */
    public static void share(Activity mActivity) {
        // The values are read when share is called, so whatever the last share flow stored in
        // WXCallBack is what gets sent.
        Map<String, String> parmaMap = new HashMap<>();
        parmaMap.put("moduleType", WXCallBack.moduleType);
        parmaMap.put("detailsId", WXCallBack.detailsId);
        parmaMap.put("shareTarget", WXCallBack.shareTarget);
        LogUtils.i(parmaMap.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/Share/shareAfter"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(parmaMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; nothing is retried or shown to the
                        // user.
                        LogUtils.i("保存分享记录" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("保存分享记录" + response);
                        // Parsing errors, such as a reply that is not JSON, are caught and printed
                        // so this callback does not throw.
                        try {
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(baseBean.getCode())) {

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
