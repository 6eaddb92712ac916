/*
 * Shows a user's circle posts in a paged list with pull-to-refresh and load-more, and handles
 * share, favourite, comment and delete actions on those posts. loadData fetches pages of ten for
 * userId from /circle/getList. Guided by the refresh and LoadMore flags, it then replaces or
 * extends circleBeanList, which the adapter displays. Tapping a row fetches /circle/getDetail and
 * opens either the detail screen or a permission dialog. Row actions arrive as CircleListBus
 * events. When a favourite, comment or delete request succeeds, it posts a CircleRefreshBus event,
 * which this same fragment receives to update, remove or reload list entries.
 */
package com.example.zxwfz.ui.fragment.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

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
import com.example.zxwfz.view.ViewPagerForScrollView;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardCircleFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerViewCard;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayoutCard;
    /* 记录上拉刷新加载还是下拉刷新 */
    boolean LoadMore = false;
    /**
     * Set before loadData for a pull-down refresh; the success path then replaces the whole list
     * instead of appending. The success path and finishLoadFailed both clear this flag.
     */
    boolean refresh = false;
    /**
     * The adapter shows this list directly, so every change to it here is followed by
     * notifyDataSetChanged.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent as the "page" parameter. Refresh resets it to 0 and load-more
     * raises it by one, so the first load-more asks for page 1 with size 10.
     */
    private int page = 0;
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    private String userId;
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * Set only by the three-argument constructor; otherwise it stays null and
     * setViewPagerForScrollView does nothing.
     */
    ViewPagerForScrollView mViewPager;
    int position;

    /**
     * Puts userId into the fragment arguments rather than a field, so initBundle can read it back
     * whichever constructor built the page.
     */
    public CardCircleFragment(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    /** The system's constructor when it restores the page; userId comes back with the arguments. */
    public CardCircleFragment() {
    }

    /**
     * Also records the pager and this page's index, so the root view can be registered with the
     * pager for that index.
     */
    public CardCircleFragment(String userId, ViewPagerForScrollView viewPager, int position) {
        this(userId);
        this.mViewPager = viewPager;
        this.position = position;
    }

    private void setViewPagerForScrollView() {
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(mView, position);
        }

    }

    @Override
    protected void initView() {

        // Registers mView with the pager under this page's position; without a pager this is
        // skipped.
        setViewPagerForScrollView();

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCard.setLayoutManager(manager);

    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so the response clears the list and fills it from
        // page 0.
        refresh = true;
        page = 0;
        loadData();

        // The adapter is built here over the shared list. loadData's response also builds it if it
        // is still null, so the list can be filled either way.
        setCircleRecyclerAdapter();

    }

    /**
     * 圈子列表的recycler
     */
    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCard.setAdapter(circleListRecyclerAdapter);
        // Double clicks are dropped by NoDoubleClickUtils before the detail request is sent.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    /**
     * 跳转到圈子详情
     *
     * @param position
     */
    private void getCircleDetailsActivity(int position) {
        // The id is read when the click happens; the callback reuses it for the bundle, but reads
        // the list again at position to build the permission dialog.
        String circleId = circleBeanList.get(position).getId();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        LogUtils.i(params.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The Authorization header is added only when an access token exists; without one the
        // request goes out unauthenticated.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getBuilder
                .params(params)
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
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        // Code "000" means the detail may be viewed, and the parsed bean is passed
                        // to the detail screen so it need not fetch it again. Any other code shows
                        // the permission dialog for that circle instead.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setCircleViewPermissionDialog(circleBeanList.get(position), circleDetailsBean);
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {
        // Reads back the userId stored by the constructor; loadData sends it, so this must run
        // before the first load.
        userId = getArguments().getString("userId");
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request is built, so it requests the next page; if
                // that request fails, page is stepped back and the next pull asks for it again.
                page++;
                // The flag is set before loadData, so the offline return and onResponse both see
                // it.
                LoadMore = true;
                loadData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 0, whatever page load-more had reached.
                page = 0;
                refresh = true;
                loadData();

            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Sends page, size 10, status 1 and userId; for example a second load-more after the
        // initial load sends page 2.
        params.put("page", "" + page);
        params.put("size", "10");
        params.put("status", "1");
        params.put("userId", userId);
        LogUtils.i(params.toString());
        // With no network the request is skipped, the refresh or load-more animation is finished
        // as failed, and a load-more increment of page is stepped back.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getList"));
        getBuilder
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // An unparseable reply or one without data is treated like a network
                        // error: a load-more's page is stepped back and the indicators stop as
                        // failed.
                        if (circleListBean == null || circleListBean.getData() == null) {
                            finishLoadFailed();
                            return;
                        }
                        // Assumes content is present once data is; a reply without it throws
                        // later, before the refresh layout is finished.
                        List<CircleBean> content = circleListBean.getData().getContent();

                        if (circleListRecyclerAdapter == null) {
                            setCircleRecyclerAdapter();
                        }
                        // Only the flag set by the caller acts: refresh swaps in the new content,
                        // load-more appends it after the items already shown.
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
                        // Both indicators are finished whichever one was running; finishing the
                        // idle one is harmless.
                        mSmartRefreshLayoutCard.finishRefresh(true);
                        mSmartRefreshLayoutCard.finishLoadMore(true);
                        // On the last page the layout is told there is no more data, so further
                        // load-more pulls stop.
                        if (circleListBean.getData().isLast()) {
                            mSmartRefreshLayoutCard.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

    }

    /**
     * Row actions posted by the adapter: 1 share, 2 favourite toggle, 3 comment, 4 delete.
     * Favourite and comment only go ahead once the login check passes; delete first asks for
     * confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus event) {
        CircleBean entity = event.getEntity();
        switch (event.getType()) {
            case 1:/*分享*/

                share(entity);

                break;
            case 2:/*收藏*/
                LogUtils.i("收藏");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(entity);
                }
                break;
            case 3:/*评论*/
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布评论。")) {
                    commentCircle(entity);
                }
                break;
            case 4:/*删除*/
                LogUtils.i("删除圈子");
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the delete request is sent; the list entry is
                    // only removed when the server confirms.
                    deleteCircle(entity);
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param entity
     */
    private void share(CircleBean entity) {
        // Passes the share text, link and title to ShareActivity in a bundle.
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        bundle.putString("shareTitle", entity.getShareTitle());
        // The circle id and module type "5" are written to static WXCallBack fields, shared across
        // the process, before the share screen starts.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 收藏/取消收藏
     *
     * @param entity
     */
    private void collectCircle(final CircleBean entity) {
        String url;
        // The entity's current collect state chooses the endpoint: already collected cancels,
        // otherwise adds, so each call toggles it.
        if (entity.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }

        Map<String, String> params = new HashMap<>();
        params.put("circleId", entity.getId());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url)
                .params(params)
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
                            // Type 3 comes back to this fragment's onEvent, which refetches this
                            // circle so its collect state matches the server.
                            EventBus.getDefault().post(new CircleRefreshBus(3, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 删除
     *
     * @param entity
     */
    private void deleteCircle(CircleBean entity) {
        Map<String, String> params = new HashMap<>();
        // The id is sent under "ids", and only one id per call.
        params.put("ids", entity.getId());
        LogUtils.i(params.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(params)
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
                            // Type 2 makes onEvent drop the circle from the local list, with no
                            // reload.
                            EventBus.getDefault().post(new CircleRefreshBus(2, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 评论
     *
     * @param entity
     */
    private void commentCircle(CircleBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, text, tag) -> {
            // Null and empty text are rejected; text longer than 50 characters, such as 51, is
            // refused with a toast and the popup stays open so it can be edited.
            if (!"".equals(text) && !TextUtils.isEmpty(text)) {
                if (text.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("content", text);
                LogUtils.i(params.toString());

                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                postFormBuilder
                        .url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .params(params)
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
                                    // Like a favourite, a successful comment posts type 3 so the
                                    // circle is refetched with its new comment data.
                                    EventBus.getDefault().post(new CircleRefreshBus(3, entity.getId()));
                                }
                            }
                        });
                // The popup closes as soon as the request is sent, without waiting for the reply.
                mShowCommentPopupWindow.dismiss();
            } else {
                ToastUtil.showShort(mActivity, "评论不能为空");
            }
        });
        // Shows the comment input at the bottom of the fragment's root view.
        mShowCommentPopupWindow.show(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles list updates posted by this fragment's actions or from elsewhere. Type 1 reloads
     * from page 0, type 2 removes a circle locally, and type 3 refetches one circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus event) {
        int type = event.getType();
        String circleId = event.getCircleId();
        switch (type) {
            case 1:/*圈子列表更新*/

                // autoRefresh plays the refresh animation and calls onRefresh, which resets page
                // and sets refresh before loading.
                mSmartRefreshLayoutCard.autoRefresh();

                break;
            case 2:/*圈子列表删除一条*/

                circleDelete(circleId);

                break;
            case 3:/*更新一条圈子*/

                circleReplace(circleId);

                break;
            default:
                break;
        }
    }

    /**
     * 删除一条圈子
     *
     * @param circleId
     */
    private void circleDelete(String circleId) {
        // Removing through the iterator lets entries be dropped during the loop; every entry with
        // a matching id is removed, not just the first.
        Iterator<CircleBean> iterator = circleBeanList.iterator();
        while (iterator.hasNext()) {
            CircleBean entity = iterator.next();
            if (entity.getId().equals(circleId)) {
                iterator.remove();
            }
        }
        circleListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新一条圈子数据
     *
     * @param circleId
     */
    private void circleReplace(String circleId) {
        LogUtils.i("circleReplace");
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // With no network the list entry is left as it is; no retry is scheduled.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getBuilder
                .params(params)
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
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(circleDetailsBean.getCode())) {
                            CircleBean entity = circleDetailsBean.getData();
                            // Only the detail's data replaces the list entry. If the circle is no
                            // longer in the list, nothing changes, but the adapter is still
                            // notified.
                            addData(entity, circleId);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 替换列表中对应的圈子数据
     *
     * @param entity
     * @param circleId
     */
    private void addData(CircleBean entity, String circleId) {
        // Overwrites every position whose id matches, keeping the item's place in the list.
        for (int i = 0; i < circleBeanList.size(); i++) {
            if (circleId.equals(circleBeanList.get(i).getId())) {
                circleBeanList.set(i, entity);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes this fragment to the event bus, which is how the CircleListBus
        // and CircleRefreshBus handlers are reached.
        return true;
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
        mSmartRefreshLayoutCard.finishRefresh(false);
        mSmartRefreshLayoutCard.finishLoadMore(false);
    }
}
