/*
 * Shows the circle feed: a paged list of circle posts filtered by keyword and district, with a
 * notice strip, a banner and an advertisement list above it. Pull-to-refresh and load-more both go
 * through loadData(), which shares the page counter and the refresh/LoadMore flags with its
 * network callback; the callback uses those flags to decide whether to replace the list or append
 * to it. Share, collect, comment and delete requests arrive as CircleListBus events from the list
 * items. After collect, comment or delete succeeds, a CircleRefreshBus event is posted, and this
 * fragment receives it too. It then removes the item or re-fetches it so that one row is updated
 * without reloading the whole list.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleAdvertisementListRecyclerAdapter;
import com.example.zxwfz.adapter.circle.CircleListRecyclerAdapter;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.bus.CircleRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.advertisement.AdvertisementListBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.circle.CircleListBean;
import com.example.zxwfz.ui.activity.circle.CircleDetailsActivity;
import com.example.zxwfz.ui.activity.circle.CircleReleaseActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.NoticeUtil;
import com.example.zxwfz.utlis.SetAdvertisementViewUtil;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.banner.BannerView;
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
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the title-bar click listener for the publish button and the area menu callback for
 * the district filter; both are wired in initView() and initListener().
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlNewsExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewAdvertisement;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_smart_refresh_layout_circle_list)
    SmartRefreshLayout mSmartRefreshLayoutCircleList;
    @BindView(R.id.id_ll_list_search)
    LinearLayout mLLSearch;
    @BindView(R.id.id_recycler_view_circle_list)
    RecyclerView mRecyclerViewCircleList;
    @BindView(R.id.id_recycler_view_circle_advertisement_list)
    RecyclerView mRecyclerViewCircleAdvertisementList;
    /**
     * Created anew on each comment request and kept so the submit handler can dismiss it.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private TitleBuilderView mTitleView;
    /**
     * Set only by onLoadMore; onResponse appends the new page when this is true, and both flags
     * are cleared on every finish path.
     */
    boolean LoadMore = false;
    /**
     * Set by initData and onRefresh; onResponse then replaces the whole list with the first page.
     */
    boolean refresh = false;
    /**
     * Backing list shared by reference with CircleListRecyclerAdapter, so every change here is
     * followed by notifyDataSetChanged().
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent to /circle/getList; refresh resets it to 0 and load-more moves it
     * forward by one.
     */
    private int page = 0;
    CircleListRecyclerAdapter circleListRecyclerAdapter;
    /**
     * Empty string means no district filter; the area menu maps "全国" to this value.
     */
    private String district = "";
    /**
     * Search text sent as "title"; onRefresh and onLoadMore re-read it, trimmed, from the search
     * box before each request.
     */
    private String keyWord = "";
    /**
     * Advertisement entries from the last successful /ad/getList response, handed to the
     * advertisement adapter.
     */
    private List<AdvertisementBean> content;
    private ArrayList<String> imageList;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_circle;
    }

    /**
     * Both lists use vertical linear layouts. The area popup is created here with a null listener,
     * and the listener is attached later in initListener(), so the popup must exist before that
     * call.
     */
    @Override
    protected void initView() {
        LinearLayoutManager advertisement = new LinearLayoutManager(mActivity);//创建线性布局
        //设置竖直方向
        advertisement.setOrientation(LinearLayoutManager.VERTICAL);
        // 给RecyclerView 设置布局管理器
        mRecyclerViewCircleAdvertisementList.setLayoutManager(advertisement);
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        //设置竖直方向
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // 给RecyclerView 设置布局管理器
        mRecyclerViewCircleList.setLayoutManager(layout);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);

        // The right-side text and the first right-side image both report to onClick(), which opens
        // the publish screen.
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("圈子")
                .setRightText("发布")
                .setRightImageRes1(R.mipmap.icon_release_circle)
                .setRightImage1Listener(this)
                .setRightTextListener(this);
    }

    /**
     * Runs the first load: it restores any saved keyword into the search box, attaches the list
     * adapter before the request so the callback finds it, and marks the load as a refresh so the
     * response replaces the list.
     */
    @Override
    protected void initData() {
        NoticeUtil.setNoticeView(mLlNewsExpressNews, mRecyclerViewAdvertisement, mActivity, "5");

        // A non-empty keyword is written back into the box because later requests read the keyword
        // from the box, not from the field.
        if (!TextUtils.isEmpty(keyWord)) {
            mEtSearch.setText(keyWord);
        } else {
            keyWord = "";
        }
        setCircleRecyclerAdapter();
        // Resetting the page and clearing the list here makes initData a full reload, even when it
        // runs again on a fragment that already shows items.
        page = 0;
        circleBeanList.clear();
        refresh = true;
        loadData();
        BannerView advertisementIV = mView.findViewById(R.id.id_iv_advertisement);
        // The same banner load runs again in onRefresh, so a pull-to-refresh also reloads the
        // banner.
        new SetAdvertisementViewUtil(mActivity, advertisementIV, 5, 2).loadAdvertisement("5", "" + Integer.MAX_VALUE);
        loadCircleAdvertisement();
    }

    /**
     * Fetches a single fixed request, page 0 with size 10, of advertisement entries. Failures are
     * only logged, and an empty result leaves the advertisement list without an adapter.
     */
    private void loadCircleAdvertisement() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("position", "5");
        map.put("size", "10");
        //人为这里默认是加载第一页
        map.put("page", "0");
        map.put("type", "1");
        // When offline it only shows a toast and skips the request; the toast call is wrapped so a
        // failure to show it cannot break the caller.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so logged-out users send the
        // request without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))//接口连接
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean adaptation = JSON.parseObject(response, AdvertisementListBean.class);
                        // Only a "000" code is treated as success; any other code leaves the
                        // advertisement list as it was.
                        if ("000".equals(adaptation.getCode())) {
                            content = adaptation.getData().getContent();
                            if (content != null && content.size() > 0) {
                                setCircleAdvertisementListRecyclerAdapter();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new adapter from the current content each time instead of updating an existing one.
     */
    private void setCircleAdvertisementListRecyclerAdapter() {
        CircleAdvertisementListRecyclerAdapter circleAdvertisementListRecyclerAdapter = new CircleAdvertisementListRecyclerAdapter(mActivity, content);
        mRecyclerViewCircleAdvertisementList.setAdapter(circleAdvertisementListRecyclerAdapter);
    }

    /**
     * Replaces any previous adapter; because the adapter wraps circleBeanList itself, later list
     * edits only need a notify call.
     */
    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);
        // Double taps are ignored so that one tap starts at most one detail request.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    /**
     * Fetches the post's detail before opening it. On a "000" code it opens CircleDetailsActivity
     * with the id and the fetched bean; on any other code it passes the list item and the response
     * to the view-permission dialog helper.
     */
    private void getCircleDetailsActivity(int position) {
        // The id is read at tap time; the position is read from the list again in the callback for
        // the non-success branch.
        final String circleId = circleBeanList.get(position).getId();
        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        LogUtils.i(map.toString());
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));//接口连接
        getBuilder.params(map).build().execute(
                new StringCallback() {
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
                            //成功
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            // Passing the already fetched bean lets the detail screen start with
                            // data instead of requesting it again.
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setCircleViewPermissionDialog(circleBeanList.get(position), circleDetailsBean);
                        }
                    }
                }
        );
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        // Refresh and load-more both call loadData(); they differ only in how they set page and
        // which flag they raise for the callback.
        mSmartRefreshLayoutCircleList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter goes up before the request; if the request fails or is skipped,
                // the counter is stepped back, so the next load-more asks for the same page again.
                page++;
                // Re-reading the box means that text typed but not submitted with the search
                // button still filters the next page.
                keyWord = mEtSearch.getText().toString().trim();
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                // The list is cleared when the response arrives, so until then the adapter keeps
                // showing the old items.
                refresh = true;
                loadData();
                // The banner is looked up again from mView on every refresh instead of being kept
                // in a field.
                BannerView advertisementIV = mView.findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, advertisementIV, 5, 2).loadAdvertisement("5", "" + Integer.MAX_VALUE);
            }
        });
        // Only clearing the box matters here: typing does not search until the search button or a
        // refresh runs.
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box becomes empty after a keyword was in use, the keyword is dropped
                // and a refresh is started. The check on keyWord stops a refresh when the box was
                // already empty.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayoutCircleList.autoRefresh();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends one page request with the current page, keyword and district. Which of refresh or
     * LoadMore is set tells the callback how to merge the result. For example, a load-more after
     * the first page sends page=1, size=10, and its items are added after the first ten.
     */
    private void loadData() {
        //组装参数
        HashMap map = new HashMap();
        map.put("page", "" + page);
        map.put("size", "10");
        map.put("title", keyWord);
        map.put("district", district);
        // Every list request asks for status "1" and 10 items per page; the size must match the
        // one the page index assumes.
        map.put("status", "1");
        LogUtils.i(map.toString());
        // When offline, this returns before the request and finishes the refresh or load-more.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getList")).params(map);//接口连接
        getBuilder.build().execute(
                new StringCallback() {
                    // Same rollback as finishLoadFailed(): a failed load-more gives back its page
                    // number, and both spinners are stopped with failure.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutCircleList.finishRefresh(false);
                        mSmartRefreshLayoutCircleList.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // A non-"000" code is handled like a network error, so the page counter
                        // and spinners are rolled back in the same way.
                        if (!"000".equals(circleListBean.getCode())) {
                            finishLoadFailed();
                            return;
                        }
                        List<CircleBean> content = circleListBean.getData().getContent();
                        // Rebuilds the adapter if none exists yet, so the notify calls below
                        // always have an adapter.
                        if (circleListRecyclerAdapter == null) {
                            setCircleRecyclerAdapter();
                        }

                        // A refresh clears the list here, so appending replaces the page shown;
                        // refresh and LoadMore are set around the call to loadData(), which relies
                        // on the response arriving later on the main thread.
                        if (refresh) {
                            circleBeanList.clear();
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared and both spinners finished, whichever one started
                        // the request; finishing the one that is not running has no effect on it.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutCircleList.finishRefresh(true);
                        mSmartRefreshLayoutCircleList.finishLoadMore(true);
                        // When the server reports the last page, load-more is turned off. For
                        // example, with 25 posts, pages 0 and 1 return 10 each and page 2 returns
                        // 5 with isLast true.
                        if (circleListBean.getData().isLast()) {
                            mSmartRefreshLayoutCircleList.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
        );
    }

    /**
     * Shared failure path for the offline case and for non-success responses. It steps back the
     * page raised by onLoadMore, clears both flags and ends both spinners with failure.
     */
    private void finishLoadFailed() {
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutCircleList.finishRefresh(false);
        mSmartRefreshLayoutCircleList.finishLoadMore(false);
    }

    /**
     * Handles the two ButterKnife-bound views: the address label toggles the area menu under the
     * search bar, and the search label starts a refresh.
     */
    @OnClick({R.id.id_tv_address, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_address:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    // 显示窗口
                    mAreaPopupWindow.show(mLLSearch, 0, 0);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The untrimmed text stored here is replaced when autoRefresh() reaches onRefresh,
                // which reads the box again with trim().
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // Runs the search through the refresh listener, so the page is reset to 0 and the
                // list replaced instead of calling loadData() directly.
                mSmartRefreshLayoutCircleList.autoRefresh();
                break;
        }
    }

    /**
     * Publishing needs three checks in order: no double tap, a logged-in user (otherwise a login
     * prompt is shown), and complete profile data; only then does CircleReleaseActivity open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview:
            case R.id.title_right_imageview1:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(mActivity, CircleReleaseActivity.class);
                break;
        }
    }

    /**
     * Called by the area menu with the chosen province and area; only the area is used, as label
     * text and as the district filter.
     */
    @Override
    public void OnLinkageMenuClickListener(String proSelect, String areaSelect) {
        mTvAddress.setText(areaSelect);
        district = areaSelect;
        // Choosing "全国" shows that label but sends an empty district.
        if ("全国".equals(areaSelect)) {
            district = "";
        }
        // autoRefresh() leads to onRefresh, which sets page to 0 before the request.
        page = 1;
        mAreaPopupWindow.dismiss();
        mSmartRefreshLayoutCircleList.autoRefresh();
    }

    /**
     * Delivered on the main thread. The type selects the action: 1 share, 2 collect or uncollect,
     * 3 comment, 4 delete after confirmation. Collect and comment first require login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus circleListBus) {
        CircleBean circleBean = circleListBus.getEntity();
        int type = circleListBus.getType();
        switch (type) {
            case 1:
                share(circleBean);
                break;
            case 2:
                LogUtils.i("收藏");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(circleBean);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentCircle(circleBean);
                }
                break;
            case 4:
                LogUtils.i("删除圈子");
                // The delete request starts only from the confirm button; the cancel button just
                // closes the dialog.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                //设置yes按钮点击事件
                generalDialog.setOnSureButtonClickListener(d -> {
                    d.dismiss();
                    deleteCircle(circleBean);
                });
                //设置cure按钮点击事件
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
        }
    }

    /**
     * Passes the share text, link and title to ShareActivity, and stores the post id and module
     * "5" in WXCallBack's static fields before the activity starts.
     */
    private void share(CircleBean circleBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleBean.getShareContent());
        bundle.putString("shareUrl", circleBean.getShareUrl());
        bundle.putString("shareTitle", circleBean.getShareTitle());
        WXCallBack.detailsId = circleBean.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Toggles the favourite state: a post already collected is sent to the cancel endpoint,
     * otherwise to the add endpoint. On success it posts a type-3 refresh event so the row is
     * fetched again with its new state.
     */
    private void collectCircle(CircleBean circleBean) {
        String url;
        // The choice uses the isCollect value the list item holds now, which is refreshed after
        // each successful toggle.
        if (circleBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleBean.getId());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url).params(map).build().execute(new StringCallback() {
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
                    //成功
                    EventBus.getDefault().post(new CircleRefreshBus(3, circleBean.getId()));
                }
            }
        });
    }

    /**
     * Deletes on the server by sending the single id as "ids". On success it posts a type-2 event,
     * which removes the row locally without reloading the list.
     */
    private void deleteCircle(CircleBean circleBean) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("ids", circleBean.getId());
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
                            //成功
                            EventBus.getDefault().post(new CircleRefreshBus(2, circleBean.getId()));
                        }
                    }
                });
    }

    /**
     * Opens a comment popup under the search label. Input is checked before any request: empty
     * text and text over 50 characters show a toast and keep the popup open. For example, a
     * 51-character comment is rejected.
     */
    private void commentCircle(CircleBean circleBean) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, text, position) -> {
            if ("".equals(text) || TextUtils.isEmpty(text)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (text.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                final HashMap<String, String> map = new HashMap<>();
                map.put("circleId", circleBean.getId());
                map.put("content", text);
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
                                    //成功
                                    EventBus.getDefault().post(new CircleRefreshBus(3, circleBean.getId()));
                                }
                            }
                        });
                // The popup closes as soon as the request is sent, so a failed comment only shows
                // a toast afterwards.
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mTvSearch, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives refresh events, including those posted by this fragment: 1 reloads the whole list,
     * 2 removes a post by id and 3 re-fetches one post and replaces it in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        int type = circleRefreshBus.getType();
        String circleId = circleRefreshBus.getCircleId();
        switch (type) {
            case 1:
                mSmartRefreshLayoutCircleList.autoRefresh();
                break;
            case 2:
                circleDelete(circleId);
                break;
            case 3:
                circleReplace(circleId);
                break;
        }
    }

    /**
     * Removes every entry whose id matches, through the iterator so the list is not changed while
     * being looped over, and then redraws the whole list.
     */
    private void circleDelete(String circleId) {
        Iterator<CircleBean> it = circleBeanList.iterator();
        while (it.hasNext()) {
            CircleBean item = it.next();
            if (item.getId().equals(circleId)) {
                it.remove();
            }
        }
        circleListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Re-fetches one post's detail and swaps it into the list, so a collect or comment shows up
     * without changing the scroll position or the page counter.
     */
    private void circleReplace(String circleId) {
        LogUtils.i("circleReplace");
        final HashMap<String, String> map = new HashMap<>();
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));//接口连接
        getBuilder.params(map).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        // Only a "000" response replaces the item; on any other code the row stays
                        // as it was.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            CircleBean data = circleDetailsBean.getData();
                            addData(data, circleId);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    /**
     * Replaces each list entry whose id matches with the fetched bean. If no entry matches, for
     * example because the post has left the list, nothing is added.
     */
    private void addData(CircleBean data, String circleId) {
        for (int i = 0; i < circleBeanList.size(); i++) {
            if (circleId.equals(circleBeanList.get(i).getId())) {
                circleBeanList.set(i, data);
            }
        }
    }
}
