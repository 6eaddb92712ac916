/*
 * Shows a full-screen, vertically paged feed of videos fetched page by page from the server,
 * autoplaying the page in view. A ViewPagerLayoutManager reports page selection and release;
 * selecting the last loaded page requests the next one, and loadData appends results to
 * mVideoList, the very list object the adapter displays. Button taps inside the adapter come back
 * here as VideoBus events on the main thread, which drive sharing, collecting and dialing. The
 * title bar's right text opens the publishing screen after login and profile checks.
 */
package com.example.zxwfz.video.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.danikula.videocache.OnViewPagerListener;
import com.danikula.videocache.ViewPagerLayoutManager;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.VideoBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.video.adapter.VideoInformationAdapter;
import com.example.zxwfz.video.entity.VideoInformationBean;
import com.example.zxwfz.video.entity.VideoInformationListBean;
import com.example.zxwfz.video.view.JzvdStdTikTok;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频资讯：整页上下滑动的视频列表，可收藏、分享、联系发布者，标题栏可发布视频
 */
public class VideoInformationActivity extends MyBaseActivity implements View.OnClickListener {
    private static final int PAGE_SIZE = 15;
    /**
     * Shared by reference with the adapter via setNewData, so items added here appear once the
     * matching notify call is made.
     */
    List<VideoInformationBean> mVideoList = new ArrayList<>();
    VideoInformationAdapter mVideoInformationAdapter;
    ViewPagerLayoutManager viewPagerLayoutManager;
    RecyclerView recy;
    /**
     * Zero-based page of the latest request; it is stepped back whenever a request is skipped or
     * fails, so the next bottom-reach asks for the same page again.
     */
    int page;
    /**
     * Set once a response returns fewer than PAGE_SIZE items; it stops further page requests.
     */
    private boolean last;
    /**
     * Adapter position of the selected page; -1 before any selection, so the first onPageSelected
     * call is never skipped.
     */
    private int mCurrentPosition = -1;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_information;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        recy = findViewById(R.id.id_recycler_view_video_information);
        viewPagerLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recy.setLayoutManager(viewPagerLayoutManager);
        mVideoInformationAdapter = new VideoInformationAdapter(this);
        recy.setAdapter(mVideoInformationAdapter);
        // Handing over mVideoList itself while still empty lets loadData append and notify ranges
        // without replacing the adapter's data.
        mVideoInformationAdapter.setNewData(mVideoList);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("视频资讯")
                .setRightText("发布")
                .setRightTextListener(this);
    }

    @Override
    protected void initData() {
        page = 0;
        last = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("size", "" + PAGE_SIZE);
        map.put("page", "" + page);
        // Offline, the page counter is rolled back because onPageSelected already advanced it, so
        // reaching the bottom again retries the same page.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            page--;
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token is stored, so the list still loads without login;
        // its value is "bearer" joined directly to the token, the same form TokenInterceptor
        // builds.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.VIDEO_GET_LIST)).params(map);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("视频列表" + e.toString());
                // Same rollback as the offline case.
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("视频列表" + response);
                try {
                    VideoInformationListBean bean = JSON.parseObject(response, VideoInformationListBean.class);
                    // A body without data or content is handled like a failed request.
                    if (bean == null || bean.getData() == null || bean.getData().getContent() == null) {
                        page--;
                        return;
                    }
                    List<VideoInformationBean> mList = bean.getData().getContent();
                    // With PAGE_SIZE 15, a reply of 9 items sets last and stops paging; exactly 15
                    // keeps paging until a later shorter or empty page.
                    last = mList.size() < PAGE_SIZE;
                    // start is the old size, so the inserted range begins there: 15 existing items
                    // plus 15 new insert positions 15 to 29.
                    int start = mVideoList.size();
                    mVideoList.addAll(mList);
                    // Inserting (not notifyDataSetChanged) keeps the playing page bound as it is.
                    mVideoInformationAdapter.notifyItemRangeInserted(start, mList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Autoplay runs both when the layout manager finishes its first layout and on each newly
        // selected page.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is released only when the page leaving is the one recorded as current.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeat notifications for the same position are ignored, so paging and autoplay
                // run once per page change.
                if (mCurrentPosition == position) {
                    return;
                }
                mCurrentPosition = position;
                // isBottom marks the last loaded page; if more data may exist, the next page is
                // requested before autoplay starts.
                if (isBottom && !last) {
                    page++;
                    loadData();
                }
                autoPlayVideo();
            }
        });

        recy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                JzvdStdTikTok jzvdStd = view.findViewById(R.id.id_jzvd_std);
                // 复用的页面正显示当前播放的地址时释放播放器；全屏播放时不释放
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null
                        && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())
                        && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBus event) {
        VideoInformationBean videoInformationBean = event.getVideoInformationBean();
        switch (event.getType()) {
            case 1:
                share(videoInformationBean);
                break;
            case 2:
                collect(videoInformationBean);
                break;
            case 3:
                // Without a publisher phone, DIALPhoneCustomerService is used instead of dialing
                // the bean's number.
                if (StringUtils.isEmpty(videoInformationBean.getUserPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoInformationBean.getUserPhone());
                }
                break;
            default:
                break;
        }
    }

    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean.getShareContent());
        bundle.putString("shareUrl", videoInformationBean.getShareUrl());
        bundle.putString("shareTitle", videoInformationBean.getShareTitle());
        // Which item and module the share belongs to travels through WXCallBack's static fields,
        // set before ShareActivity starts, not through the bundle.
        WXCallBack.detailsId = videoInformationBean.getId();
        WXCallBack.moduleType = "14";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 收藏 / 取消收藏
     */
    private void collect(VideoInformationBean videoInformationBean) {
        // The endpoint follows isCollect at tap time: EventBus delivers MAIN-mode events
        // synchronously when posted on the main thread, so this runs before the adapter flips the
        // flag, and a collected video calls the cancel endpoint.
        String url = InterfaceUrl.getInterfaceUrl(videoInformationBean.isCollect()
                ? InterfaceUrl.VIDEO_COLLECT_CANCEL : InterfaceUrl.VIDEO_COLLECT_ADD);
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", videoInformationBean.getId());
        // Offline, nothing is sent and only a toast is shown.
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
        builder.url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown as it is; the bean's collect flag is not touched
                // here in either outcome.
                if (bean != null && StringUtils.isNotEmpty(bean.getMessage())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }

    private void autoPlayVideo() {
        // The first attached child is treated as the visible page, since each item fills the
        // screen; nothing plays if no child is attached yet.
        if (recy == null || recy.getChildAt(0) == null) {
            return;
        }
        JzvdStdTikTok jzvdStd = recy.getChildAt(0).findViewById(R.id.id_jzvd_std);
        if (jzvdStd != null) {
            jzvdStd.startVideoAfterPreloading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Navigation stops if NoDoubleClickUtils reports a repeat tap or either
                // CheckLoginDialog check returns false, checked in that order.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(mActivity, VideoReleaseActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the press, such as leaving
        // fullscreen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen goes to the background; in this class autoplay
        // starts again only on init or a new page selection.
        Jzvd.releaseAllVideos();
    }
}
