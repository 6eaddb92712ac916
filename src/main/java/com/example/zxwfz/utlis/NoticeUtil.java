/*
 * Fills a horizontal auto-scrolling notice bar. setNoticeView first sets the layout manager and
 * returns with a toast when offline. Otherwise it asynchronously GETs the notice list for one
 * position. A successful non-empty reply shows the container and hands the list to
 * setExpressNewsAdapter, which binds items, wires the click dialog and starts scrolling. An empty
 * list hides the container, and errors are only logged.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.adapter.mine.NoticeNewsRecyclerAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.advertisement.NoticeBean;
import com.example.zxwfz.entity.advertisement.NoticeListBean;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.example.zxwfz.view.dialog.NoticeNewsDialog;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 公告栏
 */

public class NoticeUtil {
    /**
     * noticeDialog becomes the annPosition query parameter, choosing which notices are fetched.
     * llNotice is the container whose visibility follows the result.
     */
    public static void setNoticeView(LinearLayout llNotice, AutoPollRecyclerView rvNotice, Activity activity, String noticeDialog) {
        // The layout manager is set before the network check, so the list has it even when no
        // request is made.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        rvNotice.setLayoutManager(layoutManager);

        HashMap<String, String> map = new HashMap<>();
        map.put("annPosition", noticeDialog);//公告位置
        /**
         * 网络监测
         */
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // Any exception from showing the toast is printed, not thrown. Either way no request
            // is sent and llNotice keeps its current visibility.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        // Authorization is added only when a token exists, so requests without a token go out with
        // no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        // The callback runs after this method has returned, so the bar changes only later, when
        // the reply arrives.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the container keeps whatever visibility it
                        // had.
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Any code other than "000" leaves both views untouched.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> dataList = noticeListBean.getData().getContent();
                            // A null or empty content list hides the whole container.
                            if (dataList != null && dataList.size() > 0) {
                                llNotice.setVisibility(View.VISIBLE);
                                setExpressNewsAdapter(rvNotice, activity, dataList);
                            } else {
                                llNotice.setVisibility(View.GONE);

                            }

                        }
                    }
                });

    }

    private static void setExpressNewsAdapter(AutoPollRecyclerView rvNoticeNews, Activity activity, List<NoticeBean> itemList) {

        NoticeNewsRecyclerAdapter newsAdapter = new NoticeNewsRecyclerAdapter(activity, itemList);
        rvNoticeNews.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener((View view, int viewType) -> {
            // The position is reduced modulo the list size, so 7 with 3 items maps to index 1. The
            // list is never empty here, because setNoticeView calls this only when its size is
            // above 0.
            NoticeBean bean = itemList.get(viewType % itemList.size());
            NoticeNewsDialog dialog = new NoticeNewsDialog(activity);
            dialog.setContentTxt(bean.getTitle());
            // Confirming first dismisses the dialog, then dials the notice's phone. If that phone
            // is empty, it falls back to the customer-service call.
            dialog.setOnSureButtonClickListener(view1 -> {
                view1.dismiss();
                if(StringUtils.isEmpty(bean.getPhone())){
                    CallPhoneUtils.DIALPhoneCustomerService(activity);
                }else{
                    CallPhoneUtils.DIALPhone(activity,bean.getPhone());
                }
            });
            dialog.show();

        });
        // Scrolling starts only after the adapter and click listener are in place.
        rvNoticeNews.start();
    }
}
