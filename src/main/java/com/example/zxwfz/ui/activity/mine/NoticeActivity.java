/*
 * Shows system notices as a paged list drawn bottom-up and opens a screen chosen by each tapped
 * notice's sendType. initData attaches the adapter and requests page 0, and the refresh layout's
 * listener drives later loads. The refresh and LoadMore flags are set just after loadData and read
 * by the asynchronous response to replace or extend noticeBeanList. page is rolled back when a
 * load-more fails, and the end of data is detected by an empty page.
 */
package com.example.zxwfz.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.notice.NoticeRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.MinaSwitchFragmentBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.notice.NoticeBean;
import com.example.zxwfz.entity.notice.NoticeListBean;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.member.MyMoreMemberListActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 一则消息  ，向上滑加载
 */
public class NoticeActivity extends MyBaseActivity implements View.OnClickListener {

    NoticeRecyclerAdapter noticeRecyclerAdapter;
    @BindView(R.id.id_smart_refresh_layout_notice)
    SmartRefreshLayout mSmartRefreshLayoutNotice;
    @BindView(R.id.id_recycler_notice)
    RecyclerView mRecyclerNotice;
    /**
     * Passed to the adapter; changed in place before notifyDataSetChanged and indexed by position
     * in the click handler.
     */
    List<NoticeBean> noticeBeanList = new ArrayList<>();
    /**
     * Mode of the pending request: set after loadData and cleared by both callbacks.
     */
    boolean LoadMore = false;
    boolean refresh  = false;
    /**
     * Zero-based page sent to the server; the rollback in the callbacks never takes it below 0.
     */
    private int page = 0;

    @Override
    protected void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout, item 0 is drawn at the bottom, so page 0 starts at the bottom and
        // appended pages grow upward.
        manager.setReverseLayout(true);//聊天向上滑动
        mRecyclerNotice.setLayoutManager(manager);

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // The title is the app name with a fixed suffix appended.
        String title = getString(R.string.app_name)+"助手";
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(title).setLeftTextOrImageListener(this);

    }

    @Override
    protected void initData() {

        setNoticeRecyclerAdapter();
        page = 0;
        loadData();
        // Set after the asynchronous request is sent, so the response treats it as a refresh and
        // replaces the list.
        refresh = true;

    }

    private void setNoticeRecyclerAdapter() {
        noticeRecyclerAdapter = new NoticeRecyclerAdapter(mActivity,noticeBeanList);
        mRecyclerNotice.setAdapter(noticeRecyclerAdapter);

        //设置 点击事件
        noticeRecyclerAdapter.setOnItemClickListener((view, position) -> {

            NoticeBean noticeBean = noticeBeanList.get(position);
            String sendType = noticeBean.getSendType();//1.圈子，2.交易，3.新人，4.供求 ，5.我的圈子，0.详情
            String sendValue = noticeBean.getSendValue();
            LogUtils.e(sendType+"---****-----"+sendValue);
            // Notices without a sendType do nothing when tapped, and the screen stays open.
            if (TextUtils.isEmpty(sendType)){
                return;
            }
            // Only cases 1, 3, 4 and 5 give the intent a target. It is started below for every
            // type except 0 and 2.
            Intent intent = new Intent();
            switch (sendType){

                case "0":
                    //0.详情
                    break;
                case "1":
                    //1.圈子详情   需传circleId(圈子id)

                    intent.setClass(mActivity,CircleDetailsActivity.class);
                    // sendValue is used only here, as the circle id.
                    intent.putExtra("circleId",sendValue);
                    break;
                // Type 2 opens no activity; it posts MinaSwitchFragmentBus(3) for a subscriber to
                // handle, and then this screen finishes.
                case "2":
                    //2.交易
                    EventBus.getDefault().post(new MinaSwitchFragmentBus(3));

                    break;
                case "3":
                    intent.setClass(mActivity,MyMoreMemberListActivity.class);
                    //3.新人
                    break;
                case "4":
                    //4.供求
                    intent.setClass(mActivity,MySupplyDemandListActivity.class);
                    break;
                case "5":
                    //5.我的圈子
                    intent.setClass(mActivity,MyCircleListActivity.class);

                    break;
            }
            if (!sendType.equals("0")&&!sendType.equals("2"))
                startActivity(intent);
            // Every type except 0 closes this screen after acting; type 0 leaves it open.
            if (!sendType.equals("0"))
                mActivity.finish();

        });
    }

    /**
     * Requests one page of 10 messages, adding the bearer header only when a token is stored. Both
     * callbacks stop both indicators, whether the call succeeds or fails.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("size","10");
        map.put("page",page+"");

        LogUtils.i(map.toString());

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .url(InterfaceUrl.getInterfaceUrl("/systemMessage/getMessageList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // Both indicators are stopped as failed; a failed load-more page is requested
                // again next time, and the refresh and LoadMore flags are cleared.
                if (LoadMore && page > 0)
                    page--;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutNotice.finishRefresh(false);
                mSmartRefreshLayoutNotice.finishLoadMore(false);


            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                NoticeListBean bean = JSON.parseObject(response, NoticeListBean.class);
                if (bean == null || bean.getData() == null) {
                    // Same rollback as in onError: a failed load-more is retried at the same page,
                    // never below 0.
                    if (LoadMore && page > 0)
                        page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutNotice.finishRefresh(false);
                    mSmartRefreshLayoutNotice.finishLoadMore(false);
                    return;
                }

                // Recreates the adapter if it is missing, because notifyDataSetChanged is called
                // on it below.
                if (null == noticeRecyclerAdapter)
                    setNoticeRecyclerAdapter();

                // A refresh replaces the list with the page's content; a load-more appends it.
                if (refresh){
                    noticeBeanList.clear();
                    noticeBeanList.addAll(bean.getData().getContent());
                    noticeRecyclerAdapter.notifyDataSetChanged();


                }
                if (LoadMore){
                    noticeBeanList.addAll(bean.getData().getContent());
                    noticeRecyclerAdapter.notifyDataSetChanged();

                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutNotice.finishRefresh(true);
                mSmartRefreshLayoutNotice.finishLoadMore(true);

                // The no-more-data state is set when the returned page is empty.
                if (bean.getData().getContent().size()==0)
                    mSmartRefreshLayoutNotice.finishLoadMoreWithNoMoreData();

            }
        });

    }

    @Override
    protected void initListener() {

        mSmartRefreshLayoutNotice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; a failed or data-less response steps it
                // back.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state set by an earlier empty page, so load-more can run
                // again.
                mSmartRefreshLayoutNotice.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the title's left image view, which initTitle wires to this listener.
        if (v.getId() == R.id.title_left_imageview)
            finish();
    }

}
