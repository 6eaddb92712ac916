/*
 * Turns a tap on an advertisement into an action chosen by its ad type: a dial prompt, a web page,
 * or a network lookup that opens a business-card or manufacturer screen. onAdvertisementClick is
 * the entry point. The two private fetchers send the advertiser's userId to a card endpoint,
 * attach the stored access token as an Authorization header when one exists, and open the detail
 * screen only when the parsed reply carries code "000". A failed request is only logged, so the
 * user sees no reaction in that case.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.config.ClassificationModule;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class AdClickUitls
{
    /**
     * Dispatches on bean.getAdType(); a type that matches none of the four cases does nothing at
     * all.
     */
    public static void onAdvertisementClick(final Activity activity, AdvertisementBean bean)
    {
        /*
广告类型 1:拨打电话
2:名片详情
3:webview网页
4:厂家详情
        */
        switch (bean.getAdType())
        {
            case ClassificationModule.CALL:
                CallPhoneUtils.DIALPhone(activity, bean.getMemberPhone());
                break;
            case ClassificationModule.TURN_2_CARD:
                // Only the userId is handed on; the card data is fetched first, and the screen
                // opens only after a successful reply.
                getBusinessCardDetails(activity, bean.getUserId());
                break;
            case ClassificationModule.OUT_LINK:
                //广告详情
                Bundle bundle = new Bundle();
                // MyWebActivity reads the "url" and "name" keys, so both keys must match that
                // screen.
                bundle.putString("url", bean.getUrl());
                bundle.putString("name", "广告详情");
                UiManager.startActivity(activity, MyWebActivity.class, bundle);
                break;
            case ClassificationModule.BUSINESS_DETAILS:
                getManufacturerDetails(activity, bean.getUserId());
                break;
        }
    }

    /**
     * Fetches manufacturer details with a GET request and, on code "000", opens
     * ManufacturerDetailsActivity with the whole parsed bean under the key "cardDetailBean".
     * Unlike getBusinessCardDetails, it sends the request even when userId is empty.
     */
    private static void getManufacturerDetails(final Activity mActivity, final
    String userId)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when the token is non-empty, so a logged-out user still sends
        // the request, just without authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
        {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i)
                    {
                        LogUtils.i(response);
                        CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                        // Any other code leaves the user on the current screen, with only the log
                        // line above as a trace.
                        if ("000".equals(bean.getCode()))
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", bean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * Fetches card details with a POST form request; an empty userId returns before any request is
     * built, so nothing opens.
     */
    private static void getBusinessCardDetails(final Activity mActivity, final
    String userId)
    {
        if (StringUtils.isEmpty(userId))
        {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        PostFormBuilder getBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
        {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getAdDetail"))
                .params(map)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i)
                    {
                        LogUtils.i(response);
                        CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(bean.getCode()))
                        {
                            Bundle bundle = new Bundle();
                            // The userId goes into the bundle next to the bean, which the
                            // manufacturer screen does not receive.
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", bean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                        }
                    }
                });
    }
}
