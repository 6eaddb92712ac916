/*
 * Shows the signed-in user's collected circles as a paged list and handles the actions raised on
 * its items. loadData fetches pages of ten into circleBeanList, and the refresh and LoadMore flags
 * tell its shared response handler whether to replace the list or append to it. Item events
 * arriving as CircleListBus start a share, a collect toggle, a comment or a delete. The collect,
 * comment and delete requests then post CircleRefreshBus, which this same fragment receives to
 * drop an entry, refetch one entry in place, or rerun a full refresh. When an access token is
 * present, every request carries it as a bearer Authorization header.
 */
package com.example.zxwfz.ui.fragment.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleListRecyclerAdapter;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.circle.CircleListBean;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的圈子列表
 */
public class CollectionCircleListFragment extends BaseFragment {

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    /**
     * Built by setCircleRecyclerAdapter; onResponse rebuilds it if it is still null when a page
     * arrives.
     */
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    /**
     * Rows handed to the adapter. Every change made below is followed by notifyDataSetChanged so
     * the list on screen matches.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Set while a load-more request is pending, so the response handler appends rather than
     * replaces, and a failure steps page back. Each callback path that finishes the indicators
     * clears it again.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent with a fixed size of 10. After two load-mores it is 2, and the
     * request asks for page=2&size=10.
     */
    private int page = 0;
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a vertical divider between rows; the manager makes the list scroll vertically.
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(manager);

    }

    @Override
    protected void initData() {

        // The adapter must exist before the first page arrives, because the response handler
        // notifies it.
        setCircleRecyclerAdapter();
        page = 0;
        loadData();
        // The request is asynchronous, so the callback reads this flag only after it has been set
        // here; the same holds for the flags set after loadData in the listener.
        refresh = true;

    }

    @Override
    protected void initListener() {

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                page++;
                // If this request fails, page has already gone up and is stepped back, so the
                // next load-more asks for the same page again.
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                page = 0;
                // Resetting page to 0 makes a pull-to-refresh reload the first page and replace
                // the whole list.
                loadData();
                refresh = true;
            }
        });


    }


    /**
     * 获取某个用户的用户所收藏的圈子
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Values go out as query parameters, so page 1 is sent as page=1&size=10.
        map.put("page", "" + page);
        map.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a load-more moved page forward; a refresh already sits at 0 and
                        // stays there.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished as failed, which covers whichever gesture
                        // started this request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // A body that does not parse, or has no data, is handled the same way as a
                        // network error.
                        if (circleListBean == null || circleListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // Assumes content is present once data is; a missing content list throws
                        // later, and then neither indicator is finished.
                        List<CircleBean> content = circleListBean.getData().getContent();
                        if (circleListRecyclerAdapter == null) {
                            setCircleRecyclerAdapter();
                        }
                        // A refresh replaces the rows and a load-more appends. For example, after
                        // a refresh the list holds page 0's 10 items, and one load-more makes it
                        // 20.
                        if (refresh) {
                            circleBeanList.clear();
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // On the last page further load-more is turned off, so no request is made
                        // past the end.
                        if (circleListBean.getData().isLast()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCollection.setAdapter(circleListRecyclerAdapter);
        // Taps within the double-click window are dropped, so a quick double tap fetches details
        // only once.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //跳转到圈子详情
            //判断是否快速双击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);


        });

    }

    /**
     * Fetches the tapped circle's details before navigating. On code "000" it opens
     * CircleDetailsActivity with the id and the parsed details. Any other code passes the list
     * item and the response to the view-permission dialog. With no network, it shows a toast and
     * sends no request.
     */
    private void getCircleDetailsActivity(int position) {
        //跳转到圈子详情
        String circleId = circleBeanList.get(position).getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

        // Checked before building the request, so an offline tap only shows the toast.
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));

        getBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);

                        // The position captured at click time is also used in the else branch to
                        // pick the item for the dialog.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("circleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);

                        } else {
                            //检查可视权限
                            new SetViewPermissionDialogUtils(mActivity).setCircleViewPermissionDialog(circleBeanList.get(position), circleDetailsBean);
                        }
                    }
                });

    }

    /**
     * eventBus 处理--圈子列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus event) {
        // Delivered on the main thread because every branch touches views or dialogs. Type 1
        // shares, 2 toggles collection, 3 comments and 4 deletes; any other type is ignored.
        CircleBean entity = event.getEntity();
        switch (event.getType()) {   //圈子列表事件
            case 1: {  //分享
                share(entity);
                break;
            }
            case 2: {   //收藏
                LogUtils.i("收藏");
                // Collecting and commenting go ahead only when the login check returns true.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(entity);
                }
                break;
            }
            case 3: {   //评论
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentCircle(entity);
                }
                break;
            }
            case 4: {
                LogUtils.i("删除圈子");
                // Deletion runs only from the confirm button; the other button just closes the
                // dialog.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(view -> {
                    generalDialog.dismiss();
                    deleteCircle(entity);
                });
                generalDialog.setOnCureButtonClickListener(view -> {
                    generalDialog.dismiss();

                });
                generalDialog.show();
                break;
            }

        }
    }

    /**
     * Stores the item id and module type in WXCallBack's static fields, then starts ShareActivity
     * with the share text, link and title.
     */
    private void share(CircleBean entity) {
        Bundle bundle = new Bundle();//分享
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        bundle.putString("shareTitle", entity.getShareTitle());
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Picks the cancel or add endpoint from the item's current isCollect value. The local item
     * itself is not changed here; the refresh event posted on success refetches it.
     */
    private void collectCircle(CircleBean entity) {
        String url;
        if (entity.isCollect()) {
            //取消收藏
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            //收藏
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", entity.getId());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(map)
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Type 3 is also received by this fragment, whose circleReplace
                            // reloads this one item from the server and swaps it into the list.
                            EventBus.getDefault().post(new CircleRefreshBus(3, entity.getId()));

                        }


                    }
                });


    }

    /**
     * Sends the single id under the "ids" key. On code "000" it posts type 2, so circleDelete
     * drops the row locally without reloading the page.
     */
    private void deleteCircle(CircleBean entity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", entity.getId());
        LogUtils.i(map.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            EventBus.getDefault().post(new CircleRefreshBus(2, entity.getId()));
                        }
                    }
                });
    }

    /**
     * Creates a new popup on every call. Its callback accepts content of 1 to 50 characters: empty
     * text is rejected, and a 51-character comment gets the length toast. No request is sent in
     * either case.
     */
    private void commentCircle(CircleBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((mCommentId, content, mCurrentPageIndex) -> {
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
                return;
            }

            HashMap<String, String> map = new HashMap<>();

            map.put("circleId", entity.getId());
            map.put("content", content);
            LogUtils.i(map.toString());
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                    .params(map)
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
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                EventBus.getDefault().post(new CircleRefreshBus(3, entity.getId()));
                            }

                        }
                    });

            // The popup closes as soon as the request is sent, without waiting for the result; a
            // failure shows only a toast.
            mShowCommentPopupWindow.dismiss();

        });


        // Shown at the bottom of the fragment's root view with no offset.
        mShowCommentPopupWindow.show(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * eventBus处理--刷新圈子列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus event) {
        int type = event.getType();
        String id = event.getCircleId();
        switch (type) {
            case 1: {
                mSmartRefreshLayout.autoRefresh();
                break;
            }
            case 2: {   //局部刷新列表

                circleDelete(id);

                break;
            }
            case 3: {

                circleReplace(id);
                break;
            }
        }
    }

    private void circleDelete(String id) {
        // Removing through the iterator lets matching rows be dropped during the walk. Every entry
        // with that id is removed, not only the first.
        Iterator<CircleBean> iterator = circleBeanList.iterator();
        while (iterator.hasNext()) {
            CircleBean next = iterator.next();
            if (next.getId().equals(id)) {
                iterator.remove();
            }
        }
        circleListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same detail endpoint as getCircleDetailsActivity, but on code "000" it swaps the
     * fetched circle into the list instead of navigating. Other codes leave the list unchanged.
     */
    private void circleReplace(String circleId) {
        LogUtils.i("circleReplace");
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));

        getBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);

                        if ("000".equals(circleDetailsBean.getCode())) {
                            CircleBean data = circleDetailsBean.getData();
                            addData(data, circleId);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * Replaces every index whose id matches. If nothing matches, the list is left as it was. id
     * must not be null, because equals is called on it.
     */
    private void addData(CircleBean data, String id) {
        for (int i = 0; i < circleBeanList.size(); i++) {
            if (id.equals(circleBeanList.get(i).getId())) {
                circleBeanList.set(i, data);
            }
        }
    }


}
