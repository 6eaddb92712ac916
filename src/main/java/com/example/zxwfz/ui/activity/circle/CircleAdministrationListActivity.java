/*
 * Shows a paged list of circles filtered by a tab for all, enabled or blocked status, and opens
 * the administration details screen for a tapped item. Pull-to-refresh, load-more and tab changes
 * all lead into loadData, which sends page, size 10 and status to /circle/getList. The refresh and
 * LoadMore flags, set before each call, tell the response whether to replace or append to
 * circleBeanList. Collect, comment and delete actions arrive as CircleListBus events and go
 * through postCircle. On success postCircle posts a CircleRefreshBus that this activity also
 * receives, to remove one entry, re-fetch one entry or reload the whole list.
 */
package com.example.zxwfz.ui.activity.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleAdministrationListRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.circle.CircleListBean;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.elvaza.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子管理：按启用/屏蔽状态分页列出圈子，点击进入圈子管理详情
 */
public class CircleAdministrationListActivity extends MyBaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    TabLayout mTabLayout;
    CircleAdministrationListRecyclerAdapter circleRecyclerAdapter;
    /**
     * Set just before a load-more request so its response appends the page; cleared when the
     * request ends, and on failure it makes finishLoadFailed step page back.
     */
    boolean LoadMore = false;
    /**
     * Set before a first-page request so the response replaces the whole list instead of appending
     * to it; cleared when any request finishes.
     */
    boolean refresh = false;
    /**
     * Backing list passed to the adapter; each refresh, append, removal and replacement edits this
     * list and then calls notifyDataSetChanged.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server: reset to 0 on refresh, incremented on load-more,
     * and decremented again when that load-more fails.
     */
    private int page = 0;
    private String status = ""; //状态:0，屏蔽；1，启用；不填为所有
    /**
     * Tab labels in display order; onTabSelected compares the selected tab's text with these
     * entries to pick the status filter.
     */
    private ArrayList<String> mTitleDatas;//标题的数据源
    /**
     * A new popup is created for each comment action, and its submit callback dismisses the
     * current one.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_administration_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.id_recycler_view);
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);
        mTabLayout = findViewById(R.id.id_tab_layout);
        // Vertical list with a divider drawn between rows.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        setTabLayoutView();
    }

    /**
     * Adds the three status tabs in fixed mode and sets the filter to all, matching the first tab.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("全部");
        mTitleDatas.add("启用");
        mTitleDatas.add("屏蔽");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : mTitleDatas) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        status = "";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子管理");
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadData, because the response notifies it; page 0 with
        // refresh set makes the first response replace the empty list.
        setCircleRecyclerAdapter();
        page = 0;
        refresh = true;
        loadData();
    }

    private void setCircleRecyclerAdapter() {
        circleRecyclerAdapter = new CircleAdministrationListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerView.setAdapter(circleRecyclerAdapter);
        // The tapped position is looked up in circleBeanList to get the id passed as circleId to
        // the details screen; a quick second tap is ignored.
        circleRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("circleId", circleBeanList.get(position).getId());
            UiManager.startActivity(mActivity, CircleAdministrationDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request is sent. Example: with page 1 loaded,
                // pulling up requests page 2; if that fails, page returns to 1 and the next pull
                // up asks for 2 again.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by a last page, so load-more works again
                // after the reload.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's text decides the filter; a label matching none of the three
                // entries leaves status unchanged.
                String title = tab.getText().toString();
                if (mTitleDatas.get(0).equals(title)) {
                    status = "";
                } else if (mTitleDatas.get(1).equals(title)) {
                    status = "1";
                } else if (mTitleDatas.get(2).equals(title)) {
                    status = "0";
                }
                // autoRefresh goes through onRefresh, so the filtered list restarts at page 0 and
                // replaces the current rows.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 获取圈子列表数据
    private void loadData() {
        // Title and district are sent empty, so only page, size and status narrow the query; an
        // empty status asks for circles of every status.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("title", "");
        map.put("district", "");
        map.put("status", status);

        // When offline no request is sent, but finishLoadFailed still stops the indicators and
        // rolls back a load-more page.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        }
        GetBuilder getRequestBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; without one the request goes
        // out with no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getRequestBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getRequestBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子管理列表" + response);
                        CircleListBean entity = JSON.parseObject(response, CircleListBean.class);
                        // Only code "000" counts as success; any other code is handled like a
                        // network error.
                        if ("000".equals(entity.getCode())) {
                            List<CircleBean> circleListBeans = entity.getData().getContent();
                            // Recreates the adapter if it is missing, so the notifications below
                            // have a target.
                            if (circleRecyclerAdapter == null) {
                                setCircleRecyclerAdapter();
                            }
                            // A refresh replaces the rows with this page and a load-more appends
                            // it; if neither flag is set the page is dropped.
                            if (refresh) {
                                circleBeanList.clear();
                                circleBeanList.addAll(circleListBeans);
                                circleRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                circleBeanList.addAll(circleListBeans);
                                circleRecyclerAdapter.notifyDataSetChanged();
                            }
                            // Both flags and both indicators are reset whichever kind of load this
                            // was, so the next request starts from a clean state.
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // On the last page, load-more stays switched off until the next
                            // refresh calls resetNoMoreData.
                            if (entity.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            finishLoadFailed();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The activity is set as a click listener only on the title's left button, so any click
        // here closes the screen.
        finish();
    }

    /*
     * 接收圈子列表item的操作事件
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus circleListBus) {
        CircleBean circleListBean = circleListBus.getEntity();
        // Type 1 shares without a login check. Types 2 and 3 toggle collect or open the comment
        // box, but only after CheckLoginDialog confirms a login. Type 4 asks for confirmation
        // before deleting, and other types are ignored.
        switch (circleListBus.getType()) {
            case 1:
                share(circleListBean);
                break;
            case 2:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(circleListBean);
                }
                break;
            case 3:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentCircle(circleListBean);
                }
                break;
            case 4:
                // Deletion runs only from the confirm button, which dismisses the dialog first;
                // the other button only dismisses it.
                GeneralDialog modifyDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                modifyDialog.setContentTxt("是否删除此条圈子信息");
                modifyDialog.setYesTxt("马上删除");
                modifyDialog.setCureTxt("稍后再去");
                modifyDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteCircle(circleListBean);
                });
                modifyDialog.setOnCureButtonClickListener(Dialog::dismiss);
                modifyDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the item's share text, link and title to ShareActivity; the item id and module type
     * "5" are written to static WXCallBack fields before that screen starts.
     */
    private void share(CircleBean circleListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleListBean.getShareContent());
        bundle.putString("shareUrl", circleListBean.getShareUrl());
        bundle.putString("shareTitle", circleListBean.getShareTitle());
        WXCallBack.detailsId = circleListBean.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void collectCircle(final CircleBean circleListBean) {
        // The current collect state picks the endpoint, so the same action toggles between adding
        // and cancelling; either way, success posts a type-3 event that re-fetches this circle.
        String url;
        if (circleListBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleListBean.getId());
        postCircle(url, map, "收藏失败", new CircleRefreshBus(3, circleListBean.getId()));
    }

    private void deleteCircle(final CircleBean circleListBean) {
        Map<String, String> map = new HashMap<>();
        // Success posts a type-2 event, which removes the circle from the local list instead of
        // reloading the page.
        map.put("ids", circleListBean.getId()); // 圈子ids
        postCircle(InterfaceUrl.getInterfaceUrl("/circle/remove"), map, "删除失败", new CircleRefreshBus(2, circleListBean.getId()));
    }

    private void commentCircle(CircleBean circleListBean) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((v, content, position) -> {
            // Empty text, or more than 50 characters (a 51-character comment, for example), gets a
            // toast and keeps the popup open. A valid comment is posted and the popup closes
            // without waiting for the reply.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("circleId", circleListBean.getId()); // 圈子ID
                map.put("content", content); // 评论内容
                postCircle(InterfaceUrl.getInterfaceUrl("/circle/comment/add"), map, "评论失败", new CircleRefreshBus(3, circleListBean.getId()));
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交圈子的收藏、删除、评论，成功后发出对应的刷新事件
     */
    private void postCircle(String url, Map<String, String> map, String errorText, CircleRefreshBus refreshBus) {
        LogUtils.i(map.toString());
        // When offline nothing is sent and no refresh event follows.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, errorText);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean entity = JSON.parseObject(response, BaseBean.class);
                        // Only a transport error shows errorText; a reply whose code is not "000"
                        // shows nothing and posts no event.
                        if ("000".equals(entity.getCode())) {
                            ToastUtil.showShort(mActivity, entity.getMessage());
                            // Posted on the default bus, which delivers it to this activity's
                            // CircleRefreshBus handler on the main thread, along with any other
                            // subscribers.
                            EventBus.getDefault().post(refreshBus);
                        }
                    }
                });
    }

    /*
     * 接收更新圈子列表数据的事件：1 全部刷新，2 删除，3 更新单条
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        String circleId = circleRefreshBus.getCircleId();
        switch (circleRefreshBus.getType()) {
            case 1:
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                circleDelete(circleId);
                break;
            case 3:
                circleReplace(circleId);
                break;
            default:
                break;
        }
    }

    private void circleDelete(String circleId) {
        // Removing through the iterator avoids a ConcurrentModificationException and drops every
        // entry with this id, not just the first.
        for (Iterator<CircleBean> iterator = circleBeanList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getId().equals(circleId)) {
                iterator.remove();
            }
        }
        circleRecyclerAdapter.notifyDataSetChanged();
    }

    private void circleReplace(final String circleId) {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId); // 圈子id
        // When offline the row is left as it is.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed fetch is only logged, and the row keeps its old data.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean entity = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(entity.getCode())) {
                            // Each row with this id is replaced by the fetched detail object, so
                            // the list shows the server's current state for that circle, such as
                            // its collect flag.
                            for (int i = 0; i < circleBeanList.size(); i++) {
                                if (circleId.equals(circleBeanList.get(i).getId())) {
                                    circleBeanList.set(i, entity.getData());
                                }
                            }
                            circleRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
