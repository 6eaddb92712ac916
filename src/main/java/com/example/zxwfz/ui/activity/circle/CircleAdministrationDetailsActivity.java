/*
 * Shows one circle post for management: it loads the post's details and media and a paged comment
 * list, and lets the user collect, share, comment on, delete, or switch the post between enabled
 * and shielded. initView and initTitle set up the two lists and the title bar, initData then
 * starts the details request and the first comment page, and the refresh layout's listener issues
 * these requests again later. The page, refresh and LoadMore fields are shared between whatever
 * starts a comment load and loadData's callback, which reads the flags to decide whether to
 * replace or append comments. status comes from the details response and picks both the title icon
 * and whether the confirm dialog sends the enable or the disable request. A successful delete,
 * enable or disable posts a CircleRefreshBus event carrying circleId.
 */
package com.example.zxwfz.ui.activity.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleCommentRecyclerAdapter;
import com.example.zxwfz.adapter.circle.CirclePictureRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.example.zxwfz.entity.circle.CircleCommentListBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.view.GridDividerItemDecoration;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子管理-详情-（已启动、已屏蔽）
 */
public class CircleAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_tv_share_num)
    TextView mTvShareNum;
    @BindView(R.id.id_tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.id_ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.id_ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.id_ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.id_ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.id_iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.id_tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.id_ll_general)
    LinearLayout mLlGeneral;
    /**
     * Built in initTitle. Its second right image shows the status icon, and tapping it opens the
     * enable/shield dialog through onClick.
     */
    private TitleBuilderView mTitleView;
    /**
     * Comment input popup. A new one is created on every tap of the comment area.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * Zero-based page index sent with the comment list request. It is reset to 0 on every refresh
     * and stepped back by onCommentLoadFailed when a load-more fails.
     */
    private int page = 0;
    /**
     * Set right after a load-more request is issued. It tells loadData's response to append the
     * page instead of replacing the list, and it is cleared once that response or failure is
     * handled.
     */
    boolean LoadMore = false;
    /**
     * Set right after a page-0 request is issued by initData, a pull-to-refresh or a successful
     * comment add/delete. It makes loadData's response clear the list before adding the page.
     */
    boolean refresh = false;
    /**
     * Built around circleCommentBeanList. loadData changes that list in place and then calls
     * notifyDataSetChanged, so the list instance must never be replaced.
     */
    CircleCommentRecyclerAdapter circleCommentRecyclerAdapter;
    /**
     * Data part of the last successful details response. It stays null until that response
     * arrives, and setDetailsView is only called after it is set.
     */
    private CircleBean beanData;//圈子详情数据
    List<CircleCommentBean> circleCommentBeanList = new ArrayList<>();
    /**
     * The whole details response is kept because share reads its share fields. share does nothing
     * while this is null.
     */
    private CircleDetailsBean circleDetailsBean;//圈子详情
    /**
     * Read from the details response. 1 shows the enabled icon and makes the dialog offer
     * shielding; any other value, including the initial 0 before details load, offers enabling.
     */
    private int status;//1:启动
    /**
     * Taken from the intent extra "circleId" and sent with every request this screen makes.
     */
    String circleId;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initView() {
        //获取上个界面传过来的数据
        circleId = getIntent().getStringExtra("circleId");

        //设置评论列表
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewComment.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerViewComment.setLayoutManager(manager);

        //设置图片列表的网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewPicture.addItemDecoration(new GridDividerItemDecoration(mActivity, 10, false));
        mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initTitle() {
        mTitleView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);

    }

    @Override
    protected void initData() {
        // The adapter is attached before any request is sent, so the comment response always finds
        // an adapter to notify.
        setCircleCommentRecyclerAdapter();
        getCircleDetails();
        // Loads page 0 in refresh mode. The flag is set after loadData returns, but the callback
        // only runs once the request completes, so it already sees refresh as true.
        page = 0;
        loadData();
        refresh = true;
    }

    //圈子评论列表
    private void setCircleCommentRecyclerAdapter() {
        circleCommentRecyclerAdapter = new CircleCommentRecyclerAdapter(mActivity, circleCommentBeanList);
        mRecyclerViewComment.setAdapter(circleCommentRecyclerAdapter);
        circleCommentRecyclerAdapter.setOnItemClickListener((view, i) -> {
            CircleCommentBean circleCommentBean = circleCommentBeanList.get(i);
            // Compares the comment's userId with the "userId" kept in SPUtils, which falls back to
            // an empty string when nothing is stored.
            if (circleCommentBean.getUserId().equals(SPUtils.get(JGApplication.context, "userId", ""))) {
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("是否删除此条评论信息");
                dialog.setYesTxt("马上删除");
                dialog.setCureTxt("稍后再去");
                dialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    deleteCircleComment(circleCommentBean);
                });
                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                dialog.show();
            }

        });
    }

    //删除评论
    private void deleteCircleComment(CircleCommentBean circleCommentBean) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", circleCommentBean.getId());
        LogUtils.i(params.toString());

        // With no network it only shows a toast and sends nothing. The same guard opens every
        // write request and the details request.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists, so logged-out requests go
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/comment/delete"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            page = 0;
                            loadData();
                            refresh = true;
                        }
                    }
                });
    }

    //圈子详情-数据请求
    private void getCircleDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        // circleDetailsBean is replaced by every response, even one with a
                        // non-"000" code, and share reads from this field.
                        circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(circleDetailsBean.getCode())) {
                            beanData = circleDetailsBean.getData();
                            status = beanData.getStatus();
                            LogUtils.i("status" + status);
                            // The same value later decides the dialog text and the request in
                            // showDialog, so the icon and the action always follow one status.
                            if (status == 1) {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);

                            }
                            setDetailsView();

                        }
                    }
                });
    }

    //圈子详情-成功后设置
    private void setDetailsView() {
        LogUtils.i(beanData.toString());
        mTvName.setText(beanData.getUserName());
        if (StringUtils.isNotEmpty(beanData.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, beanData.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        //用户类型
        if (StringUtils.isNotEmpty(beanData.getUserType())) {
            mTvIdentity.setText(beanData.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        mTvName.setText(beanData.getUserName());
        //发布时间
        if (beanData.getUpdateTime() != 0) {
            // updateTime is formatted as a day only, so two posts from the same day show the same
            // text.
            mTvReleaseTime.setText(DateUtils.convertToString(beanData.getUpdateTime(), "yyyy-MM-dd"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(beanData.getTitle());
        mTvAddress.setText(beanData.getDistrict());

        String s = beanData.getPic();
        String videoUrl = beanData.getVideoUrl();
        // When there is a video, its URL is put first in the comma list, so the video is the first
        // grid item. Example: pic "a.jpg,b.jpg" with video "v.mp4" gives "v.mp4,a.jpg,b.jpg"; with
        // an empty pic it gives just "v.mp4".
        if (StringUtils.isNotEmpty(videoUrl)) {
            s = StringUtils.isNotEmpty(s) ? videoUrl + "," + s : videoUrl;
            JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
        }
        setCirclePictureRecyclerAdapter(s);

    }

    //图片列表
    private void setCirclePictureRecyclerAdapter(String s) {

        // Arrays.asList gives a fixed-size list whose iterator cannot remove, so the items are
        // copied into an ArrayList before empty entries are filtered out.
        List<String> strings = Arrays.asList(s.split(","));
        List<String> pictureList = new ArrayList<>(strings);

        // Drops empty entries left by doubled or leading commas. Example: ",a.jpg,,b.jpg" splits
        // into "", "a.jpg", "", "b.jpg", and two items remain.
        Iterator<String> it = pictureList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (StringUtils.isEmpty(next)) {
                it.remove();
            }
        }


        CirclePictureRecyclerAdapter circlePictureRecyclerAdapter = new CirclePictureRecyclerAdapter(mActivity, pictureList);
        mRecyclerViewPicture.setAdapter(circlePictureRecyclerAdapter);
        circlePictureRecyclerAdapter.setOnItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", i);
            // The cast holds because pictureList was created as an ArrayList above.
            bundle.putStringArrayList("imageList", (ArrayList<String>) pictureList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                loadData();
                getCircleDetails();
                refresh = true;

            }
        });
    }

    /**
     * GETs one page of 10 comments for circleId. The response replaces or extends
     * circleCommentBeanList according to the refresh and LoadMore flags, then clears both flags
     * and ends both refresh indicators. A response with no data takes the failure path.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("page", page + "");
        params.put("size", 10 + "");

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))//圈子评论列表-分页数据
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        onCommentLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子评论-获取列表" + response);
                        CircleCommentListBean circleCommentListBean = JSON.parseObject(response, CircleCommentListBean.class);
                        // A body that parses to null, or has no data part, is handled like a
                        // network error, so page is rolled back and the indicators stop.
                        if (circleCommentListBean == null || circleCommentListBean.getData() == null) {
                            onCommentLoadFailed();
                            return;
                        }
                        List<CircleCommentBean> data = circleCommentListBean.getData().getContent();
                        // Rebuilds the adapter if it is missing, so the notify calls below never
                        // run on null.
                        if (circleCommentRecyclerAdapter == null) {
                            setCircleCommentRecyclerAdapter();
                        }

                        // Refresh replaces the list and load-more appends to it. Example: page 0
                        // with 10 comments gives 10 items, then a load-more of page 1 with 4
                        // comments gives 14. When neither flag is set, the page is dropped.
                        if (refresh) {
                            circleCommentBeanList.clear();
                            circleCommentBeanList.addAll(data);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                        }

                        if (LoadMore) {
                            circleCommentBeanList.addAll(data);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                        }

                        // Both flags are cleared only after the data is applied, so one response
                        // never acts as both a refresh and a load-more.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // When the server marks this page as the last, the footer is switched to
                        // its no-more-data state.
                        if (circleCommentListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Undoes the page++ of a failed load-more, so the next pull asks for the same page again.
     * Example: a failed load of page 2 sets page back to 1, and the next load-more requests 2
     * again. The page > 0 check keeps page from going below 0.
     */
    private void onCommentLoadFailed() {
        if (LoadMore && page > 0) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @OnClick({R.id.id_ll_collect, R.id.id_ll_share, R.id.id_ll_comment, R.id.id_ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_collect://收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                collectCircle();
                break;
            case R.id.id_ll_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
            case R.id.id_ll_comment://评论
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                commentCircle();
                break;
            case R.id.id_ll_delete://删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("是否删除此条圈子信息");
                dialog.setYesTxt("马上删除");
                dialog.setCureTxt("稍后再去");
                dialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    deleteCircle();
                });
                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                dialog.show();
                break;
            default:
                break;
        }
    }

    //分享
    private void share() {
        if (circleDetailsBean == null || circleDetailsBean.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        //分享描述
        bundle.putString("shareDesc", circleDetailsBean.getData().getShareContent());
        //分享url
        bundle.putString("shareUrl", circleDetailsBean.getData().getShareUrl());
        //分享标题
        bundle.putString("shareTitle", circleDetailsBean.getData().getShareTitle());
        WXCallBack.detailsId = circleDetailsBean.getData().getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(CircleAdministrationDetailsActivity.this, ShareActivity.class, bundle);
    }

    //收藏
    private void collectCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);


        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/collect/add"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    //删除圈子详情
    private void deleteCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        LogUtils.i(params.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            // Type 2 carries the removed circle's id, so other lists drop it
                            // once this screen closes.
                            EventBus.getDefault().post(new CircleRefreshBus(2, circleId));
                        }
                    }
                });
    }

    //圈子评论
    private void commentCircle() {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, s, i) -> {
            if ("".equals(s) || TextUtils.isEmpty(s)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else {
                // length() counts UTF-16 units, so 50 Chinese characters pass, but a character
                // outside the basic plane counts as two.
                if (s.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }
                comment(s);
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mTvCommentNum, Gravity.BOTTOM, 0, 0);
    }

    //评论
    private void comment(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("content", s);
        LogUtils.i(params.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            page = 0;
                            loadData();
                            refresh = true;
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2://屏蔽或启动
                showDialog();


        }
    }

    /**
     * The dialog's wording and its confirm action both follow status. Example: with status 1 it
     * offers "屏蔽", and confirming calls shield, which posts to /circle/disable.
     */
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(dialog1 -> {
            dialog1.dismiss();
            LogUtils.i("status=" + status);
            // status is read again when the user confirms, so a details refresh that lands while
            // the dialog is open decides which request is sent.
            if (status == 1) {//屏蔽
                shield();
            } else {//启动
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }

    /**
     * Posts to /circle/enable. On success, autoRefresh runs the layout's refresh listener, which
     * re-fetches details and comments so status and the icon update. Then it posts the type 3
     * event. Errors are only logged, with no toast.
     */
    private void startUp() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);


        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/enable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The new status is not set directly; it arrives through the details
                            // reload started by the refresh.
                            mSmartRefreshLayout.autoRefresh();
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleId));

                        }
                    }
                });
    }

    /**
     * Mirrors startUp but posts to /circle/disable. Both directions post the same event type 3
     * with circleId.
     */
    private void shield() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);


        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/disable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mSmartRefreshLayout.autoRefresh();
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleId));
                        }
                    }
                });
    }
}
