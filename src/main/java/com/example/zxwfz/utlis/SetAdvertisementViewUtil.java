/*
 * Fetches a list of banner ads for one position and shows their pictures in a BannerView, with a
 * close button controlled by remote system config. The constructor sets up the close button.
 * loadAdvertisement must run before any close tap, because it sets keyPosition and keyTime, the
 * preference keys the close handler writes. A confirmed close stores a flag and a timestamp, and
 * later loads skip the request while that flag is set and the configured number of days has not
 * passed. A successful reply fills content, and the banner pages and click handling both index
 * into it by the same position.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.adapter.businesscard.ManufacturerBannerAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.advertisement.AdvertisementListBean;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SetAdvertisementViewUtil {
    private final Activity mActivity;
    private final BannerView bannerView;
    /**
     * Holds the last ad list from the server, with item order matching banner page order; it stays
     * null until a reply with code "000" arrives.
     */
    private List<AdvertisementBean> content;

    public SetAdvertisementViewUtil(Activity mActivity, BannerView bannerView, int dpX, int dpY) {
        this.mActivity = mActivity;
        this.bannerView = bannerView;
        // The close button shows only when the ad-block switch is on, which is also the only case
        // in which loadAdvertisement sets the keys the handler below writes.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            bannerView.seClosetVisibility(View.VISIBLE);
        } else {
            bannerView.seClosetVisibility(View.GONE);
        }
        bannerView.setOnCloseClickListener(view -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(view1 -> {
                generalDialog.dismiss();
                //关闭广告
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(view12 -> generalDialog.dismiss());
            generalDialog.show();
        });
    }


    /**
     * Static and independent of instance state; returns the width in pixels from the application
     * context's display metrics.
     */
    public static int getScreenWidth(Context context) {
        //获取整个窗体的尺寸
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Derived from the position, so "home" gives "homePosition" and "homeTime"; both stay null
     * until loadAdvertisement runs with the switch on.
     */
    String keyPosition;
    String keyTime;

    /**
     * size is sent as the page size. A hidden banner returns early, without a request, until the
     * block period ends.
     */
    public void loadAdvertisement(String position, String size) {
        // With the switch off, no block check runs and the list is requested on every call.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = position + "Position";
            keyTime = position + "Time";
            if (SharedPreferencesHelper.getBannerView(keyPosition)) {
                long time = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long nowTime = System.currentTimeMillis();
                // Converts elapsed milliseconds to fractional days; a close 4 days ago gives
                // 345600000 / 86400000 = 4.0.
                float day = (nowTime - time) / 1000f / 60 / 60 / 24;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A configured value of 0 falls back to 3 days, so in the 4-day example the block
                // has expired.
                if (adBlockDays == 0) {
                    adBlockDays = 3;
                }
                // The comparison is strict, so exactly 3.0 days still blocks. Once expired, the
                // flag is cleared and the request goes ahead, and setHeaderView later decides
                // visibility.
                if (day > adBlockDays) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("size", size);
        // The page is always "0", so each call gets only the first page of size items.
        params.put("page", "0");
        params.put("type", "2");
        LogUtils.i(params.toString());
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        String code = advertisementListBean.getCode();
                        // Only code "000" replaces content; other codes and network errors leave
                        // the banner as it was.
                        if ("000".equals(code)) {
                            content = advertisementListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }

    /**
     * Collects picture URLs in content order, and an empty list hides the banner instead of
     * starting an empty adapter.
     */
    private void setHeaderView() {
        ArrayList<String> bannerList = new ArrayList<>();
        for (AdvertisementBean manufacturerBanner : content) {
            bannerList.add(manufacturerBanner.getPic());
        }
        if (bannerList.size() > 0) {
            setBannerAdapter(bannerView, bannerList);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void setBannerAdapter(BannerView mBannerView, ArrayList<String> bannerList) {
        // Any exception while building or starting the adapter is printed and swallowed, leaving
        // the banner in its previous state.
        try {
            ManufacturerBannerAdapter mbAdapter = new ManufacturerBannerAdapter(mActivity,bannerList.toArray());
            mBannerView.setScrollDuration(3000);// 设置滚动时长
            mBannerView.setAdapter(mbAdapter);
            mBannerView.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
            mBannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps that NoDoubleClickUtils flags as rapid repeats are ignored; otherwise the ad at the
     * tapped banner position goes to AdClickUitls.
     */
    private void setOnItemClickListener(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.onAdvertisementClick(mActivity, advertisementBean);
    }
}
