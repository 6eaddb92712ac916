/*
 * Shows one circle post with its pictures or video, its owner's actions and a paged list of its
 * comments, all fetched over HTTP for the circle id passed in the launching intent. Start-up
 * builds the comment adapter, then requests the details and the first comment page. The details
 * response fills the header views and decides whether delete is shown and whether the title's
 * right action edits or reports. Comment loading shares a page counter and two mode flags with the
 * pull-to-refresh listener, and the flags tell the response callback whether to replace or append
 * rows. Comment, reply, collect and delete requests reload the affected data when the reply code
 * is "000" and post a CircleRefreshBus event, and receiving that event starts an automatic refresh
 * here.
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

import androidx.annotation.NonNull;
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
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.id_ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.id_ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.id_iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.id_tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.id_ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.id_tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_share_num)
    TextView mTvShareNum;
    @BindView(R.id.id_ll_general)
    LinearLayout mLlGeneral;

    private TitleBuilderView titleBuilderView;
    /**
     * Read from the "circleId" intent extra in initView and sent with every request, so it must be
     * set before initData runs.
     */
    String circleId;
    /**
     * Holds the post from the last successful details response; it stays null until that response
     * arrives, which is why collectCircle returns early while it is null.
     */
    private CircleBean beanData;
    /**
     * Set right after a load-more request is sent; the comment callback then appends rows, or on
     * failure steps the page back, and always clears it again.
     */
    boolean LoadMore = false;
    /**
     * Set right after a first-page request is sent; the comment callback then replaces the whole
     * list with the returned page and clears it again.
     */
    boolean refresh = false;
    /**
     * This list is passed to the comment adapter; the code mutates it in place and then calls
     * notifyDataSetChanged rather than handing the adapter a new list.
     */
    List<CircleCommentBean> circleCommentBeanList = new ArrayList<>();
    CircleCommentRecyclerAdapter circleCommentRecyclerAdapter;
    /**
     * Keeps the whole details response so the edit screen and the share screen can be handed the
     * same object that filled the views.
     */
    private CircleDetailsBean circleDetailsBean;
    /**
     * Zero-based comment page sent as the "page" parameter; it returns to 0 on every refresh,
     * after a comment is added and after a comment is deleted.
     */
    private int page = 0;
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * True only when the logged-in user owns the post; onClick uses it to open the edit screen
     * instead of the report screen.
     */
    boolean delete=false;
    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initView() {
        // Every request below sends this value, so a launch without the extra sends a null circle
        // id.
        circleId = getIntent().getStringExtra("circleId");
        /*评论列表*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewComment.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewComment.setLayoutManager(linearLayoutManager);
        // Pictures are laid out three per row, so a post with seven images fills two full rows and
        // one image on a third.
        GridLayoutManager circlePictureGridLayoutManager = new GridLayoutManager(mActivity, 3);
        circlePictureGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewPicture.setLayoutManager(circlePictureGridLayoutManager);
        // Allows long post text up to 150 lines before the view stops growing.
        mTvContent.setMaxLines(150);

    }

    @Override
    protected void initTitle() {
        // Starts with the report label; setDetailsView switches it to the edit label once the
        // details show the user owns the post.
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setRightText("举报")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is created before the first comment request so the response callback has an
        // adapter to notify.
        setCircleCommentRecyclerAdapter();
        getCircleDetails();
        // The page is reset and the refresh flag set around the asynchronous request; the callback
        // reads the flag only when the reply arrives, so the first page replaces any rows.
        page = 0;
        loadData();
        refresh = true;
    }


    private void setCircleCommentRecyclerAdapter() {
        circleCommentRecyclerAdapter = new CircleCommentRecyclerAdapter(mActivity, circleCommentBeanList);
        mRecyclerViewComment.setAdapter(circleCommentRecyclerAdapter);
        circleCommentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a comment deletes it when it belongs to the current user and opens a
                // reply box otherwise.
                CircleCommentBean circleCommentBean = circleCommentBeanList.get(position);
                // The author check uses the user id saved in shared preferences, while login is
                // re-checked separately before any delete dialog is shown.
                if (circleCommentBean.getUserId().equals(SPUtils.get(JGApplication.context, "userId", ""))) {
                    boolean loggedIn = CheckLoginDialog.againJudgeLogin(mActivity);
                    if (loggedIn) {
                        /*删除评论*/
                        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                        generalDialog.setContentTxt("是否删除此条评论信息");
                        generalDialog.setYesTxt("马上删除");
                        generalDialog.setCureTxt("稍后再去");
                        generalDialog.setOnSureButtonClickListener(confirmDialog -> {
                            confirmDialog.dismiss();
                            deleteCircleComment(circleCommentBean);
                        });
                        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                        generalDialog.show();
                    }
                } else {
                    String fromUser = circleCommentBean.getUserName();
                    // A reply is a comment whose parentId is the tapped comment's id, and the hint
                    // shows the reply prefix followed by that author's name.
                    commentCircle(circleCommentBean.getId(), "回复：" + fromUser);
                }
            }
        });
    }
    /*删除评论*/
    private void deleteCircleComment(CircleCommentBean bean) {
        // Only the comment id is sent; after a "000" reply the comment list is reloaded from page
        // 0 instead of removing the row locally.
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", bean.getId());
        LogUtils.i(params.toString());
        // With no network a long toast is shown and no request is made; the toast is wrapped in
        // try/catch so a failure to show it cannot break the flow.
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if(!netAvailable){
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        String access_token = JGApplication.getAccess_token();
        // The bearer header is added only when a token exists, so logged-out users send the
        // request without Authorization.
        if (StringUtils.isNotEmpty(access_token)) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/delete"))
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
                        // Any code other than "000" is ignored silently, so the list and counts
                        // stay as they were.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // The comment list restarts at page 0 with the refresh flag set, so
                            // the callback replaces all rows, and the posted event lets other
                            // screens update their counts.
                            page = 0;
                            loadData();
                            refresh = true;
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleId));
                        }
                    }
                });


    }
/*
    获取圈子详情
* */
    private void getCircleDetails() {
        // Fetches the post itself; it runs at start-up, on pull-to-refresh, after a new comment
        // and after collecting or cancelling a collect.
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", circleId);

        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if(!netAvailable){
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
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
                        // The whole response is kept for sharing and editing, but the views are
                        // filled only when the code is "000", leaving older data in place
                        // otherwise.
                        circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(circleDetailsBean.getCode())) {
                            beanData = circleDetailsBean.getData();
                            setDetailsView();
                        }
                    }
                });
    }

    /**
     * Fills the header from beanData, so it must only run after a successful details response.
     */
    private void setDetailsView() {
        LogUtils.i(beanData.toString());
        /*是否是所有者
        * */
        UserDetailsBean userTypeBean = JGApplication.getUserTypeBean();
        // With no saved user details the viewer is treated as a non-owner: delete is hidden and
        // the right action reports the post.
        if(userTypeBean!=null){
            String userId = userTypeBean.getData().getUserId();
            // Ownership is decided by comparing the post's user id with the logged-in user's id; a
            // match shows delete and turns the right action into edit.
            if(beanData.getUserId().equals(userId)){
                mLlDelete.setVisibility(View.VISIBLE);
                delete = true;
                titleBuilderView.setRightText("编辑");
            }else{
                mLlDelete.setVisibility(View.GONE);
                delete = false;
                titleBuilderView.setRightText("举报");
            }
        }else{
            mLlDelete.setVisibility(View.GONE);
            delete = false;
            titleBuilderView.setRightText("举报");
        }

        mTvName.setText(beanData.getUserName());
        String avatar = beanData.getAvatar();
        // An empty avatar falls back to the bundled logo image so the round head view is never
        // left blank.
        if (StringUtils.isNotEmpty(avatar)) {
            ImageLoaderManager.loadRoundImage(mActivity, beanData.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }

        String userType = beanData.getUserType();
        // The identity badge is shown only when the post carries a user type, and hidden otherwise
        // so no empty label takes space.
        if (StringUtils.isNotEmpty(userType)) {
            mTvIdentity.setText(userType);
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        mTvName.setText(beanData.getUserName());
        long updateTime = beanData.getUpdateTime();
        // A zero update time hides the date, while any other value is formatted as a day, for
        // example a year-month-day string like 2020-05-01.
        if (updateTime != 0) {
            mTvReleaseTime.setText(DateUtils.convertToString(updateTime, "yyyy-MM-dd"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(beanData.getTitle());
        mTvAddress.setText(beanData.getDistrict());
        // Counts are wrapped in brackets, so a post collected 12 times and commented 3 times shows
        // (12) and (3).
        mTvCollectNum.setText("(" + beanData.getCountCollect() + ")");
        mTvCommentNum.setText("(" + beanData.getCountComment() + ")");
        String stringPicture = beanData.getPic();
        String videoUrl = beanData.getVideoUrl();
        // A video URL is placed first in the picture list, so it occupies the first grid cell. For
        // example, video v.mp4 with pictures a.jpg,b.jpg becomes v.mp4,a.jpg,b.jpg, and a post
        // with only a video gives just v.mp4.
        if (StringUtils.isNotEmpty(videoUrl)) {
            stringPicture = StringUtils.isNotEmpty(stringPicture) ? videoUrl + "," + stringPicture : videoUrl;
            // Passes the video URL through the application's proxy lookup before the grid is
            // built.
            JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
        }
        setCirclePictureRecyclerAdapter(stringPicture);
        if (beanData.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_true, mIvCollect);
        }else{
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_false, mIvCollect);
        }
    }
    /*
    * 图片的适配
    * */
    private void setCirclePictureRecyclerAdapter(String stringCirclePicture) {
        // The comma-separated string is split into grid entries; for example a.jpg,,b.jpg gives
        // three pieces, and the empty middle one is removed below, leaving two images.
        String[] split = stringCirclePicture.split(",");
        List<String> picture = Arrays.asList(split);
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
        // removal and to satisfy the ArrayList parameter of putStringArrayList.
        ArrayList circlePictureList = new ArrayList(picture);
        // Removal goes through the iterator because removing from the list while looping over it
        // would throw ConcurrentModificationException.
        Iterator<String> iterator = circlePictureList.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if(StringUtils.isEmpty(next)){
                iterator.remove();
            }
        }
        CirclePictureRecyclerAdapter circlePictureRecyclerAdapter = new CirclePictureRecyclerAdapter(mActivity, circlePictureList);
        mRecyclerViewPicture.setAdapter(circlePictureRecyclerAdapter);
        circlePictureRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The preview screen gets the tapped position together with the same filtered
                // list, so index 1 in the grid opens the second remaining entry.
                bundle.putInt("imagePosition", position);
                bundle.putStringArrayList("imageList", circlePictureList);
                UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        // Both gestures reuse loadData, and the refresh and load-more flags set here tell its
        // callback whether to replace or append the returned page.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter is zero-based and advances before the request is sent. For
                // example, after the first page (0) the next pull asks for page 1. A failed
                // load-more steps the counter back.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the first comment page and the post details together, so
                // counts, collect state and the list stay in step.
                page = 0;
                loadData();
                getCircleDetails();
                refresh = true;
            }
        });
    }
    /*分页加载当前圈子的评论
    * */
    private void loadData() {
        // Requests ten comments per page for this circle and page number, and is the only place
        // that fills or appends to the comment list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", circleId);
        params.put("page", page + "");
        params.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a failed load-more undoes the page increment; for example a failed
                        // request for page 2 leaves page at 1 so the next pull asks for page 2
                        // again.
                        if (LoadMore) {
                            page--;
                        }
                        // Both finish calls are made because the callback cannot tell which
                        // gesture started the request, and the flags are cleared so a later
                        // response is not mistaken for this one.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        refresh = false;
                        LoadMore = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子评论-获取列表" + response);
                        CircleCommentListBean circleCommentListBean = JSON.parseObject(response, CircleCommentListBean.class);
                        // A reply with no body or no data is handled like a failed request,
                        // including rolling back the page of a failed load-more.
                        if (circleCommentListBean == null || circleCommentListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            refresh = false;
                            LoadMore = false;
                            return;
                        }
                        List<CircleCommentBean> content = circleCommentListBean.getData().getContent();
                        // Recreates the adapter if it is missing, so the notifications below
                        // always have an adapter.
                        if (null == circleCommentRecyclerAdapter) {
                            setCircleCommentRecyclerAdapter();
                        }
                        // Refresh swaps the list for the new page, while load-more appends to it;
                        // if neither flag is set the returned rows are discarded.
                        if (refresh) {
                            circleCommentBeanList.clear();
                            circleCommentBeanList.addAll(content);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleCommentBeanList.addAll(content);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server marks this page as the last one, the footer switches to
                        // its no-more-data state so further load-more pulls stop.
                        if (circleCommentListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen; the right text either edits or reports, depending on
        // ownership found in the details.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                this.finish();
                break;
            case R.id.title_right_textview:
                if(delete){
                    Bundle bundle = new Bundle();
                    // The edit screen receives the full details response, which is null until the
                    // details request has succeeded.
                    bundle.putSerializable("circleDetailsBean",circleDetailsBean);
                    UiManager.startActivity(mActivity,CircleModificationActivity.class,bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("circleId",circleId);
                    UiManager.startActivity(mActivity,CircleReportActivity.class,bundle);
                }
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Any circle refresh event, including the ones this screen posts after its own changes,
     * triggers autoRefresh, which runs onRefresh and reloads both details and the first comment
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        //更新圈子信息
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Each bottom action first drops rapid repeat taps through NoDoubleClickUtils before doing any
     * work.
     */
    @OnClick({R.id.id_ll_collect, R.id.id_ll_comment, R.id.id_ll_share,R.id.id_ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Collecting and commenting need a login check that shows its own prompt; the
                // action runs only when the check reports the user is logged in.
                boolean loggedIn = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。");
                if (loggedIn) {
                    collectCircle();
                }
                break;
            case R.id.id_ll_comment:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                boolean loggedInToComment = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布评论。");
                if (loggedInToComment) {
                    // A parentId of "0" with no hint posts a top-level comment, unlike a reply,
                    // which passes the tapped comment's id.
                    commentCircle("0", "");
                }
                break;
            case R.id.id_ll_delete:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Deleting the post asks for confirmation first, and only the confirm button calls
                // deleteCircle after dismissing the dialog.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(confirmDialog -> {
                    confirmDialog.dismiss();
                    deleteCircle();
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
            case R.id.id_ll_share: //share
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
            default:
                break;
        }
    }
 /*分享*/
    private void share() {
        // Sharing does nothing until the details have loaded, because the share text, URL and
        // title all come from that response.
        if (circleDetailsBean == null || circleDetailsBean.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleDetailsBean.getData().getShareContent());
        bundle.putString("shareUrl", circleDetailsBean.getData().getShareUrl());
        bundle.putString("shareTitle", circleDetailsBean.getData().getShareTitle());
        // The post id and a module type are stored in static WXCallBack fields before the share
        // screen opens, so they must be set before startActivity.
        WXCallBack.detailsId = circleDetailsBean.getData().getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(this, ShareActivity.class,bundle);
    }
/*收藏或取消收藏圈子
* */
    private void collectCircle() {
        // Without loaded details the current collect state is unknown, so no request is sent.
        if (beanData == null) {
            return;
        }
        String url = "";
        // The current collect state chooses the endpoint: a collected post calls cancel, otherwise
        // add, so the same button toggles between the two.
        if (beanData.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", circleId);
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if(!netAvailable){
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // The failure message follows the state from before the request, which is
                        // still current because details are reloaded only on success.
                        if (beanData.isCollect()) {
                            ToastUtil.showShort(mActivity, "取消失败");
                        } else {
                            ToastUtil.showShort(mActivity, "收藏失败");
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Instead of flipping the icon locally, the details are fetched again
                            // so the icon and collect count come from the server.
                            getCircleDetails();
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleId));
                        }
                    }
                });
    }
/*删除圈子
* */
    private void deleteCircle() {
        Map<String, String> params = new HashMap<String, String>();
        // The post id is sent under the "ids" parameter.
        params.put("ids", circleId);
        LogUtils.i(params.toString());
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if(!netAvailable){
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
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
                            // The screen closes once the server confirms, and the event is then
                            // posted so listening screens can refresh.
                            finish();
                            EventBus.getDefault().post(new CircleRefreshBus(2, circleId));
                        }
                    }
                });


    }
/*评论
* */
    private void commentCircle(String parentId, String prompt) {
        // A new popup is built for every comment or reply, so the hint from an earlier reply never
        // carries over.
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        if (StringUtils.isNotEmpty(prompt)) {
            mShowCommentPopupWindow.setHint(prompt);
        }
        mShowCommentPopupWindow.setOnItemClickListener((view, barrageContent, position) -> {
            // Empty input is rejected with a toast and the popup stays open for editing.
            if ("".equals(barrageContent) || TextUtils.isEmpty(barrageContent)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            }
            // Text longer than 50 characters is rejected, so 51 characters shows the limit toast
            // and 50 is accepted.
            if (barrageContent.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
                return;
            }
            // The popup is dismissed only after valid text has been handed to the request, which
            // is sent without waiting for its reply.
            comment(barrageContent, parentId);
            mShowCommentPopupWindow.dismiss();
        });
        mShowCommentPopupWindow.show(mTvCommentNum, Gravity.BOTTOM, 0, 0);
    }

    /*
      评论
    * */
    private void comment(String barrageContent, String parentId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", circleId);
        params.put("content", barrageContent);
        // parentId is "0" for a top-level comment or the id of the comment being replied to.
        params.put("parentId", parentId);
        LogUtils.i(params.toString());
        boolean netAvailable = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if(!netAvailable){
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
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
                            // A new comment reloads the first page and the details, since both the
                            // list and the comment count change, and then notifies other screens.
                            page = 0;
                            loadData();
                            refresh = true;
                            getCircleDetails();
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleId));
                        }
                    }
                });
    }


}
