/*
 * Lists the signed-in user's own videos in a vertically paged list, split by three review-status
 * tabs, and plays the video on the selected page. Choosing a tab sets dealStatus and reloads from
 * page 0, and reaching the last item advances page and appends the next batch of 15 to mVideoList,
 * which the adapter displays. Paging callbacks start playback on the selected page and release it
 * on the page that was left, and onPause releases all playback. Item actions arrive as VideoBus
 * events on the main thread and lead to sharing, collecting, calling, removing or editing.
 * initListener needs initView to have run first, since it uses viewPagerLayoutManager and
 * mTitleDatas.
 */
package com.example.zxwfz.video.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.example.zxwfz.video.adapter.VideoInformationAdapter;
import com.example.zxwfz.video.entity.VideoInformationBean;
import com.example.zxwfz.video.entity.VideoInformationListBean;
import com.example.zxwfz.video.view.JzvdStdTikTok;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的视频
 */
public class MyVideoActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Data list handed to the adapter in initViewPager; loadData appends each fetched page to it,
     * and initData empties it before a reload.
     */
    List<VideoInformationBean> mVideoList = new ArrayList<>();
    VideoInformationAdapter mVideoInformationAdapter;
    @BindView(R.id.id_recycler_view_video_information)
    RecyclerView recy;
    @BindView(R.id.id_tab_circle)
    TabLayout mTabCircle;
    /**
     * Created in initView; its listener, set in initListener, drives both playback and the loading
     * of further pages.
     */
    ViewPagerLayoutManager viewPagerLayoutManager;
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * Zero-based page index sent with each request. It is advanced before the next page is fetched
     * and stepped back when a fetch fails, so if page 1 fails it returns to 0 and the next time
     * the bottom is reached page 1 is requested again.
     */
    int page;
    /**
     * Position of the page last selected; starting at -1 lets the first onPageSelected(0) through
     * instead of treating it as a repeat.
     */
    private int mCurrentPosition = -1;
    /**
     * Review-status filter sent as dealStatus, set from the selected tab.
     */
    private String dealStatus = "";

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        //可以写到onCreate()方法中
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_video_mine;
    }

    @Override
    protected void initView() {
        viewPagerLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recy.setLayoutManager(viewPagerLayoutManager);
        initViewPager();
        //初始化 TabLayout
        setTabLayoutView();

    }

    private void initViewPager() {
        // Sets the adapter on the list and gives it mVideoList as its data; loadData calls this
        // again if the adapter is null when a reply arrives.
        mVideoInformationAdapter = new VideoInformationAdapter(this);
        recy.setAdapter(mVideoInformationAdapter);
        mVideoInformationAdapter.setNewData(mVideoList);

    }

    /**
     * 添加tabLayout
     */
    private void setTabLayoutView() {
        // The titles are kept because onTabSelected picks dealStatus by comparing the selected
        // tab's text with these entries, so each title must stay unique.
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");
        mTabCircle.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(2)));
        mTabCircle.addTab(mTabList.get(0));
        mTabCircle.addTab(mTabList.get(1));
        mTabCircle.addTab(mTabList.get(2));
        mTabCircle.selectTab(mTabList.get(0));
        // "0" is the dealStatus sent with the first tab selected; the tab listener in initListener
        // changes it.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        TitleBuilderView builder = new TitleBuilderView(mActivity);
        builder.setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("我的视频");
    }

    @Override
    protected void initData() {
        // Starts a fresh listing; it runs on the first load, on each tab selection and after a
        // removal succeeds.
        mVideoList.clear();
        page = 0;
        loadData();
    }

    private void loadData() {
        // Requests 15 items per page with status "1" and the current tab's dealStatus; page is
        // sent as a decimal string.
        Map<String, String> parmaMap = new HashMap<>();
        parmaMap.put("size", "15");
        parmaMap.put("status", "1");
        parmaMap.put("page", "" + page);
        parmaMap.put("dealStatus", "" + dealStatus);
        // Checked after building the map; an unavailable network steps back the page the caller
        // advanced, so the same page is requested again next time.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            page--;
            return;
        }
        // The bearer header is added only when a token is stored; without one the request goes out
        // with no Authorization header.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getVideoList")).params(parmaMap);
        getBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频列表" + e.toString());
                        // Steps page back so that the next time the bottom is reached the same
                        // page is requested again.
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("视频列表" + response);
                        VideoInformationListBean videoInformationListBean = JSON.parseObject(response, VideoInformationListBean.class);
                        // A reply without data or content is ignored and the page stepped back,
                        // since this callback has no try block.
                        if (videoInformationListBean == null || videoInformationListBean.getData() == null
                                || videoInformationListBean.getData().getContent() == null) {
                            page--;
                            return;
                        }
                        List<VideoInformationBean> mList = videoInformationListBean.getData().getContent();
                        // The adapter is rebuilt if it is missing before items are appended, since
                        // notifyDataSetChanged below needs it.
                        if (mVideoInformationAdapter == null) {
                            initViewPager();
                        }
                        // New items go at the end, so pages build up in request order; an empty
                        // content list adds nothing, and page stays advanced.
                        mVideoList.addAll(mList);
                        mVideoInformationAdapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected void initListener() {
        mTabCircle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Status 0 = 审核通过, 32 = 未审核, -1 = 已驳回; the list is loaded again from page 0.
                String title = tab.getText().toString();
                // Titles are compared instead of tab positions; a tab whose text matches none
                // keeps the previous dealStatus but still reloads.
                if (mTitleDatas.get(0).equals(title)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(title)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(title)) {
                    dealStatus = "-1";
                }
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is released only for the page that was last selected, so releasing a
                // neighbouring page that never played does not stop the current video.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated callbacks for the page already selected are ignored, so playback is not
                // restarted and no extra page is loaded.
                if (mCurrentPosition == position) {
                    return;
                }
                mCurrentPosition = position;
                // isBottom marks the last item: with 15 items loaded, selecting position 14 moves
                // page from 0 to 1 and fetches the next batch while the current video starts.
                if (isBottom) {
                    page++;
                    loadData();
                }
                //开始播放
                autoPlayVideo();
                // Reads mVideoList at the selected position, so the list must still hold that item
                // when this runs.
                LogUtils.i(mVideoList.get(position).getVideoAddress());

            }
        });

        recy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Playback is released when an item view attaches and its player's source contains
                // the URL now playing, but not while the current player is fullscreen. Nothing
                // happens if the view has no player or nothing is playing.
                JzvdStdTikTok jzvdStd = view.findViewById(R.id.id_jzvd_std);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // 全屏播放时不释放，否则全屏视频会自行停止
                    if (Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }


            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBus event) {
        // Type codes are 1 share, 2 collect or uncollect, 3 call the video's phone, 4 remove and 5
        // edit; any other code is ignored.
        VideoInformationBean videoInformationBean = event.getVideoInformationBean();
        switch (event.getType()) {
            case 1:
                share(videoInformationBean);
                break;
            case 2:
                collectVideo(videoInformationBean);
                break;
            case 3:
                // An empty phone number falls back to the customer-service dial helper.
                if (StringUtils.isEmpty(videoInformationBean.getUserPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoInformationBean.getUserPhone());
                }
                break;
            case 4:
                remove(videoInformationBean);
                break;
            case 5:
                update(videoInformationBean);
                break;
        }
    }

    private void update(VideoInformationBean videoInformationBean) {
        // The whole bean is passed to VideoUpdateActivity as a Serializable extra under
        // "videoInformationBean".
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoInformationBean", videoInformationBean);
        UiManager.startActivity(mActivity, VideoUpdateActivity.class, bundle);
    }

    private void remove(VideoInformationBean videoInformationBean) {
        Map<String, String> parmaMap = new HashMap<>();
        // Sends the single video id as the "ids" form field.
        parmaMap.put("ids", "" + videoInformationBean.getId());
        // Without a network, only a toast is shown; nothing is sent or retried.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/video/remove"))
                .params(parmaMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Only a "000" code counts as success: its message is shown and the list
                        // reloads from page 0 under the current tab, while other codes and errors
                        // are only logged.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(bean.getMessage());
                            initData();
                        }
                    }
                });
    }

    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean.getShareContent());
        bundle.putString("shareUrl", videoInformationBean.getShareUrl());
        bundle.putString("shareTitle", videoInformationBean.getShareTitle());
        // SaveShareResultUtil.share later posts these static fields to /Share/shareAfter, so they
        // must be set before the share screen opens; shareTarget is not set here.
        WXCallBack.detailsId = videoInformationBean.getId();
        WXCallBack.moduleType = "14";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 收藏取消收藏
     */
    private void collectVideo(VideoInformationBean videoInformationBean) {
        String url = "";
        // A collected video is cancelled, any other added; the bean's flag is not updated here.
        if (videoInformationBean.isCollect()) {
            //取消收藏
            url = InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        } else {
            //收藏
            url = InterfaceUrl.getInterfaceUrl("/video/collect/add");
        }
        Map<String, String> parmaMap = new HashMap<>();
        // Posted as videoId to whichever of the two endpoints was chosen above.
        parmaMap.put("videoId", videoInformationBean.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(parmaMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A transport error shows "收藏失败"; onResponse only logs and parses the
                        // reply.
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    }
                });
    }

    /**
     * 第一次进来的时候，初始化播放
     */
    private void autoPlayVideo() {
        // Plays the player in RecyclerView child 0, which is the first attached item view rather
        // than an adapter position. When no child is attached, as before the first load, it does
        // nothing.
        if (recy == null || recy.getChildAt(0) == null) {
            return;
        }
        JzvdStdTikTok jzvdStd = ((JzvdStdTikTok) recy.getChildAt(0).findViewById(R.id.id_jzvd_std));
        if (jzvdStd != null) {
            jzvdStd.startVideoAfterPreloading();
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, such as by leaving fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        //进入后台时暂停播放，防止切换画面再听一段
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled; initTitle registers it, and tapping it
        // closes the activity.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

}
