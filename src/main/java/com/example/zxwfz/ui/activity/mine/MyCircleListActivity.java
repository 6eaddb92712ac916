/*
 * Shows the signed-in user's own circle posts in a paged list, split across three tabs by review
 * status. initView builds the tabs and sets dealStatus to "0", and initData installs the adapter
 * and loads page 0. Each request goes through loadData, and the refresh and LoadMore flags tell
 * its response whether to replace the list or append to it. Choosing a tab changes dealStatus and
 * starts an automatic refresh, which runs the same refresh path. List items raise CircleListBus
 * events for share, collect, comment and delete, and successful requests post CircleRefreshBus.
 * This activity also receives CircleRefreshBus, and uses it to remove or re-fetch a single item in
 * place.
 */
package com.example.zxwfz.ui.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleListRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.circle.CircleListBean;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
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
 * 我的圈子
 */
public class MyCircleListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    CircleListRecyclerAdapter circleRecyclerAdapter;
    /**
     * Set when a load-more request is sent. The response callback reads it to decide whether to
     * append the page or to roll page back on failure; either outcome clears it.
     */
    boolean LoadMore = false;
    /**
     * Set when a page-0 request is sent, so the response replaces the whole list instead of
     * appending to it. Cleared on every outcome.
     */
    boolean refresh = false;
    /**
     * Backs the adapter and is never reassigned here. Every later change mutates this list in
     * place and then calls notifyDataSetChanged.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with each list request. Refresh resets it to 0, and load-more
     * raises it by one.
     */
    private int page = 0;
    private String dealStatus = ""; //Status 0=审核通过  32=未审核 -1=已驳回

    /**
     * Tab titles in the order that onTabSelected maps to dealStatus. Index 0 gives "0", 1 gives
     * "32" and 2 gives "-1".
     */
    private ArrayList<String> mTitleDatas;//标题的数据源
    private ArrayList<TabLayout.Tab> mTabList;//Tab的数据源
    /**
     * Kept in a field so that the submit listener created in commentCircle can dismiss the same
     * popup.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_circle_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        setTabLayoutView();
    }

    /*
     * 设置我的圈子
     * */
    private void setTabLayoutView() {
        // The order of these three titles must match the index checks in onTabSelected, because
        // tabs are identified by text rather than by position.
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");
        // 初始化tab标签
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(2)));
        mTabLayout.addTab(mTabList.get(0));
        mTabLayout.addTab(mTabList.get(1));
        mTabLayout.addTab(mTabList.get(2));
        // dealStatus is set directly on the next line, so the first loadData from initData filters
        // correctly even if no tab-selected callback fires for this initial selection.
        mTabLayout.selectTab(mTabList.get(0));
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(mActivity);
        titleBuilderView
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的圈子");
    }

    @Override
    protected void initData() {
        // The adapter must exist before loading, because both the response handler and
        // circleDelete call notifyDataSetChanged on it.
        setCircleRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is set after the request is sent. This relies on the response callback running
        // later, after this method has returned, so the first page replaces the empty list.
        refresh = true;
    }

    private void setCircleRecyclerAdapter() {
        circleRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerView.setAdapter(circleRecyclerAdapter);
        // Tapping an item fetches its details first rather than opening the details screen
        // straight away. NoDoubleClickUtils drops rapid repeat taps, so one tap sends only one
        // request.
        circleRecyclerAdapter.setOnItemClickListener((view, position) -> {//item 点击事件
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    /*
     * 接口获圈子详情信息
     * */
    private void getCircleDetailsActivity(final int position) {
        // The position comes from the adapter and indexes circleBeanList directly, so it must
        // still be valid at the moment of the tap.
        String circleId = circleBeanList.get(position).getId();

        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId); //圈子id

        // Without a network, the method shows a toast and returns before any request is built. The
        // toast call is wrapped so that a failure to show it cannot crash the click handler.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getUserBuilder = OkHttpUtils.get();
        // The Authorization header is attached only when a token is stored, so a logged-out user
        // sends the request without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getUserBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getUserBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getUserBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean entity;
                        entity = JSON.parseObject(response, CircleDetailsBean.class);
                        // Only code "000" counts as success. On success, the details screen
                        // receives both the id and the already parsed bean.
                        if ("000".equals(entity.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("circleDetailsBean", entity);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            // Any other code passes the tapped item and the parsed response to the
                            // permission dialog helper instead of opening the details screen.
                            SetViewPermissionDialogUtils circleViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            circleViewPermissionDialogUtils.setCircleViewPermissionDialog(circleBeanList.get(position), entity);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out. A failed load-more rolls it
                // back, so the next attempt asks for the same page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0. The refresh flag set below makes the
                // response replace the list contents.
                page = 0;
                loadData();
                refresh = true;
            }
        });

        /* Tab选取監聽事件 */
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by its title text. For example, tapping "未审核" equals
                // mTitleDatas.get(1), so dealStatus becomes "32".
                String title = tab.getText().toString();
                if (mTitleDatas.get(0).equals(title)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(title)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(title)) {
                    dealStatus = "-1";
                }
                // autoRefresh leads into onRefresh, so switching tabs reloads page 0 with the new
                // status filter and replaces the list.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    // 获取圈子列表数据
    private void loadData() {
        // Each list request sends page, a fixed size of 15 and the current dealStatus. For
        // example, a second load-more asks for page 2 with size 15.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "15");
        map.put("dealStatus", dealStatus);

        GetBuilder getRequestBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getRequestBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getRequestBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getCircleList"));
        getRequestBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getRequestBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error, only a load-more rolls page back. A refresh already
                        // sits at 0. Both finish calls are made because either indicator may be
                        // running.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean entity;
                        entity = JSON.parseObject(response, CircleListBean.class);
                        if ("000".equals(entity.getCode())) {
                            // The parsed page is filtered before display, so a page can show fewer
                            // than 15 items.
                            List<CircleBean> circleListBeans = entity.getData().getContent();
                            for (Iterator<CircleBean> iterator = circleListBeans.iterator(); iterator.hasNext(); ) {
                                CircleBean circleListBean = iterator.next();
                                //过滤掉状态为99的数据
                                if (99 == circleListBean.getStatus()) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while walking the same list.
                                    iterator.remove();
                                }
                            }
                            // The adapter is created here if it does not yet exist, so the notify
                            // calls below always have an adapter to work on.
                            if (circleRecyclerAdapter == null) {
                                setCircleRecyclerAdapter();
                            }
                            // Refresh replaces the list and load-more appends to it. If neither
                            // flag is set when the response arrives, the page is dropped.
                            if (refresh) {
                                circleBeanList.clear();
                                circleBeanList.addAll(circleListBeans);
                                circleRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                circleBeanList.addAll(circleListBeans);
                                circleRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server marks this page as the last one, load-more is
                            // disabled so that no further empty pages are requested.
                            if (entity.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // A non-"000" code is treated like a network error: the page rollback
                            // on load-more, both flags cleared, and both indicators finished as
                            // failed.
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The only listener registered here is the title's left back image, so any click simply
        // closes the screen.
        finish();
    }

    /*
     * 接收圈子列表item的操作事件
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus circleListBus) {
        // Event types are 1 share, 2 collect, 3 comment and 4 delete; any other type is ignored.
        // Collect and comment first pass a login check that shows the given message when the user
        // is not logged in.
        CircleBean circleListBean = circleListBus.getEntity();
        switch (circleListBus.getType()) {
            case 1:
                share(circleListBean);
                break;
            case 2:
                LogUtils.i("收藏");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(circleListBean);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentCircle(circleListBean);
                }
                break;
            case 4:
                LogUtils.i("删除圈子");
                // Delete waits for confirmation. Only the confirm button sends the request, after
                // closing the dialog. The other button only closes it.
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

    /*
     * 分享
     * */
    private void share(CircleBean circleListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleListBean.getShareContent());
        bundle.putString("shareUrl", circleListBean.getShareUrl());
        bundle.putString("shareTitle", circleListBean.getShareTitle());
        // The item id and module type are stored in static fields of WXCallBack before the share
        // screen opens, alongside the bundle values.
        WXCallBack.detailsId = circleListBean.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /*
     * 收藏圈子
     * */
    private void collectCircle(final CircleBean circleListBean) {
        String url;
        // Collecting toggles: an already collected item calls the cancel endpoint, and any other
        // item calls the add endpoint.
        if (circleListBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleListBean.getId());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder getUserBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getUserBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getUserBuilder.url(url);
        getUserBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean entity;
                        entity = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(entity.getCode())) {
                            ToastUtil.showShort(mActivity, entity.getMessage());
                            // Type 3 makes this activity, and any other subscriber, re-fetch this
                            // one circle, so its collected state updates in place without a full
                            // reload.
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleListBean.getId()));
                        }
                    }
                });
    }

    /*
     * 删除圈子
     * */
    private void deleteCircle(final CircleBean circleListBean) {
        Map<String, String> map = new HashMap<>();
        // The endpoint takes a field named "ids", but only this one circle id is sent.
        map.put("ids", circleListBean.getId()); // 圈子ids

        LogUtils.i(map.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder getUserBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getUserBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getUserBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"));
        getUserBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean entity;
                        entity = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(entity.getCode())) {
                            ToastUtil.showShort(mActivity, entity.getMessage());
                            // Type 2 removes the item locally by id in circleDelete, without
                            // another list request.
                            EventBus.getDefault().post(new CircleRefreshBus(2, circleListBean.getId()));
                        }
                    }
                });
    }

    /*
     * 评论圈子
     * */
    private void commentCircle(CircleBean circleListBean) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((v, content, position) -> {
            // Empty text and text longer than 50 characters are rejected with a toast, and the
            // popup stays open. For example, 51 characters fails the length check.
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("circleId", circleListBean.getId()); // 圈子ID
                map.put("content", content); // 评论内容

                LogUtils.i(map.toString());
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                PostFormBuilder getUserBuilder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    getUserBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                getUserBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"));
                getUserBuilder.params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                                ToastUtil.showShort(mActivity, "评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean entity;
                                entity = JSON.parseObject(response, BaseBean.class);
                                if ("000".equals(entity.getCode())) {
                                    ToastUtil.showShort(mActivity, entity.getMessage());
                                    // Success sends type 3 so the item is re-fetched, which lets
                                    // its comment data refresh in place.
                                    EventBus.getDefault().post(new CircleRefreshBus(3, circleListBean.getId()));
                                }
                            }
                        });
                // The popup closes as soon as the request is sent, before the response arrives. A
                // failure is reported only by a toast.
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /*
     * 接收更新圈子列表数据的事件
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        // Events also arrive from this activity's own collect, comment and delete callbacks. Type
        // 1 reloads the whole list, 2 removes an item locally and 3 re-fetches one item.
        int type = circleRefreshBus.getType();
        String circleId = circleRefreshBus.getCircleId();
        switch (type) {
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

    /*
     * 从本地的circleBeanList数据中删除对应的数据，并刷新列表
     * */
    private void circleDelete(String circleId) {
        // Every entry with a matching id is removed, not only the first. If no entry matches, the
        // list is unchanged but still notified.
        for (Iterator<CircleBean> iterator = circleBeanList.iterator(); iterator.hasNext(); ) {
            CircleBean circleListBean = iterator.next();
            if (circleListBean.getId().equals(circleId)) {
                iterator.remove();
            }
        }
        circleRecyclerAdapter.notifyDataSetChanged();
    }

    /*
     * 根据circleId更新圈子数据信息，并刷新圈子列表
     * */
    private void circleReplace(final String circleId) {
        LogUtils.i("circleReplace");
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId); // 圈子id

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getUserBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getUserBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getUserBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getUserBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean entity;
                        entity = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(entity.getCode())) {
                            // The fresh bean from the details endpoint replaces the old entry at
                            // the same position, so the item keeps its place in the list.
                            CircleBean circleListBean = entity.getData();
                            addData(circleListBean, circleId);
                            circleRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /*
     * 根据circleId将circleBeanList里对应的数据替换为新数据
     * */
    private void addData(CircleBean circleListBean, String circleId) {
        // Every index whose id matches is replaced. If the id is not in the current list, for
        // example after switching tabs, nothing changes.
        for (int i = 0; i < circleBeanList.size(); i++) {
            String circleID = circleBeanList.get(i).getId();
            if (circleId.equals(circleID)) {
                circleBeanList.set(i, circleListBean);
            }
        }
    }
}
