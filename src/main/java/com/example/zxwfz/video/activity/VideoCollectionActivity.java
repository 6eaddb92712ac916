/*
 * Shows the signed-in user's collected videos as a vertical, one-per-page feed. Pages of 15 are
 * fetched from the collect endpoint into mVideoList, which backs the adapter; each forward swipe
 * asks for the next page. The first attached item is auto-played, and playback is released on
 * pause or when a view showing the playing URL attaches. Share, collect, call, delete and edit
 * actions arrive as VideoBus events on the main thread and lead to requests or other screens.
 */
package com.example.zxwfz.video.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCollectionActivity extends MyBaseActivity implements View.OnClickListener {
    List<VideoInformationBean> mVideoList=new ArrayList<>();
    /**
     * Index of the page last handled by onPageSelected; starting at -1 lets the first selection,
     * position 0, pass the duplicate check.
     */
    private int mCurrentPosition = -1;
    VideoInformationAdapter mVideoInformationAdapter;
    /**
     * Created in initView and used again in initListener, so listener setup needs initView to have
     * run first.
     */
    ViewPagerLayoutManager ViewPagerLayoutManager;
    @BindView(R.id.id_recycler_view_video_information)
    RecyclerView recy;
    /**
     * Zero-based page index sent to the server; raised before each forward load and lowered again
     * whenever that load is skipped or fails.
     */
    int page;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_collection;
    }

    @Override
    protected void initView() {
        // The layout manager is attached before initViewPager sets the adapter, so the list is
        // laid out as full-screen vertical pages from the start.
        ViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recy.setLayoutManager(ViewPagerLayoutManager);
        initViewPager();

    }

    private void initViewPager() {
        mVideoInformationAdapter = new VideoInformationAdapter(this);
        recy.setAdapter(mVideoInformationAdapter);
        // The adapter is handed the same list object that loadData later appends to, so
        // notifyDataSetChanged alone shows new items.
        mVideoInformationAdapter.setNewData(mVideoList);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setMiddleTitleText("视频收藏").setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this);

    }

    @Override
    protected boolean registerEventBus() {
        // Returning true registers this activity for EventBus, which is how onEvent receives
        // VideoBus actions from the list items.
        return true;
    }

    @Override
    protected void initData() {
        // Starts from page 0 each time data is initialised; later pages come only from forward
        // swipes.
        page = 0;
        loadData();
    }

    private void loadData() {

        HashMap<String, String> map = new HashMap<>();
        // Each request asks for 15 items of the current page, e.g. page 2 covers items 30 to 44.
        map.put("size", "15");
        map.put("page", "" + page);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When offline, nothing is requested and page is rolled back, so the same page is
            // requested again on the next forward swipe.
            page--;
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is present; otherwise the
        // request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/video/collect/mine")).params(map);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("视频列表" + e.toString());
                // A failed request undoes the increment made before it, so the next forward swipe
                // asks for the same page again.
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("视频列表" + response);
                VideoInformationListBean mVideoInformationListBean = JSON.parseObject(response, VideoInformationListBean.class);
                // A response without data or content is skipped and page is rolled back, like a
                // failed request, so the list stays as it was.
                if (mVideoInformationListBean == null || mVideoInformationListBean.getData() == null
                        || mVideoInformationListBean.getData().getContent() == null) {
                    page--;
                    return;
                }
                List<VideoInformationBean> mList = mVideoInformationListBean.getData().getContent();

                // If the adapter was not created yet, it is built here before items are appended
                // and the adapter is notified.
                if (mVideoInformationAdapter == null) {
                    initViewPager();
                }
                for (VideoInformationBean bean : mList) {
                    // Every item from this endpoint is a collected video, so the flag is forced
                    // true. collectVideo reads this flag.
                    bean.setCollect(true);
                }
                // New items are appended, never replacing earlier ones, so positions already shown
                // stay valid.
                mVideoList.addAll(mList);
                mVideoInformationAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    protected void initListener() {
        ViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Once the pager has its first page laid out, playback starts on it without
                // waiting for a selection.
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is released only when the page leaving the screen is the one recorded
                // as current.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Repeated callbacks for the same position are ignored, which stops one page from
                // triggering several loads.
                if (mCurrentPosition == position) return;
                mCurrentPosition = position;
                if (isNext) {
                    //跳转加载新数据
                    page++;
                    loadData();
                }
                autoPlayVideo();
                // Logs the address of the selected item; this assumes position is inside
                // mVideoList.
                LogUtils.i(mVideoList.get(position).getVideoAddress());

            }
        });

        recy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only items holding this player view are checked; other children are left alone.
                JzvdStdTikTok jzvdStdTikTok = view.findViewById(R.id.id_jzvd_std);
                if (jzvdStdTikTok != null) {
                    // When a newly attached item holds the URL that is playing now, all playback
                    // is released unless the player is in fullscreen.
                    if (Jzvd.CURRENT_JZVD != null && jzvdStdTikTok.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }                }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back image in the title bar is handled; it closes the screen.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final VideoBus videoBus) {
        // The event carries both the video it concerns and an action code; unknown codes fall
        // through to default and do nothing.
        final VideoInformationBean videoInformationBean = videoBus.getVideoInformationBean();
        int mType = videoBus.getType();
        switch (mType) {
            //                分享
            case 0x01:
                share(videoInformationBean);
                break;

            //                收藏
            case 0x02:
                collectVideo(videoInformationBean);
                break;

            //拨打电话
            case 0x03:
                // With no uploader phone number the customer service number is dialled instead.
                if (StringUtils.isEmpty(videoInformationBean.getUserPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoInformationBean.getUserPhone());
                }
                break;

            //                删除
            case 0x04:
                remove(videoInformationBean);
                break;
            //                修改
            case 0x05:
                update(videoInformationBean);
                break;


            default:
                break;
        }
    }

    private void update(VideoInformationBean videoInformationBean) {
        Bundle bundle=new Bundle();
        // The whole bean is passed as a Serializable under the key "videoInformationBean" for the
        // edit screen.
        bundle.putSerializable("videoInformationBean",videoInformationBean);
        UiManager.startActivity(mActivity, VideoUpdateActivity.class,bundle);
}

    private void remove(final VideoInformationBean mVideoInformationBean) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the video's id as the single value of "ids".
        map.put("ids", "" + mVideoInformationBean.getId());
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
        builder.url(InterfaceUrl.getInterfaceUrl("/video/remove")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean=JSON.parseObject(response,BaseBean.class);
                // Only a reply code of "000" removes the item; any other code leaves the list as
                // it is.
                if("000".equals(baseBean.getCode())){
                    // The item is removed by equality with the bean from the event, then the first
                    // attached page is played again.
                    mVideoList.remove(mVideoInformationBean);
                    mVideoInformationAdapter.notifyDataSetChanged();
                    autoPlayVideo();
                }

            }
        });
    }

    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean.getShareContent());
        bundle.putString("shareUrl", videoInformationBean.getShareUrl());
        bundle.putString("shareTitle", videoInformationBean.getShareTitle());
        // The id and module type go into static fields of WXCallBack, so they stay set after this
        // method returns.
        WXCallBack.detailsId = videoInformationBean.getId();
        WXCallBack.moduleType = "14";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void collectVideo(final VideoInformationBean mVideoInformationBean) {
        final String url;
        // A true flag selects the cancel endpoint and a false flag selects the add endpoint. The
        // flag is never changed here, and the reply is parsed but not acted on.
        if (mVideoInformationBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/add");
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The request body holds only the video id; the chosen endpoint decides whether it is
        // added or cancelled.
        map.put("videoId", mVideoInformationBean.getId());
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
                // Any request error shows the same failure toast, whether the call was meant to
                // add or cancel.
                ToastUtil.showShort(mActivity, "收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
            }
        });
    }

    private void autoPlayVideo() {
        // Does nothing before the list has a child; otherwise it uses the first attached child as
        // the page to play.
        if (recy == null || recy.getChildAt(0) == null) return;
        JzvdStdTikTok JzvdStdTikTok = recy.getChildAt(0).findViewById(R.id.id_jzvd_std);
        if (JzvdStdTikTok != null) {
            JzvdStdTikTok.startVideoAfterPreloading();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself, the activity stays open; otherwise normal back
        // handling closes it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the activity stops every player, so no video keeps playing while the screen is
        // hidden.
        Jzvd.releaseAllVideos();
    }

}
