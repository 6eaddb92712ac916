/*
 * Shows a paged, filterable list of business cards, with a scrolling notice strip and an
 * advertisement banner above it. initData attaches the card adapter, requests page 0 of
 * /card/getList, and loads the banner and the notices. After that, the SmartRefreshLayout listener
 * requests further pages and full reloads. The LoadMore and refresh flags are set around each
 * request, and the shared loadData callbacks read them to decide whether to replace or append the
 * list, and whether to roll page back. The area popup, the identity popup and the title's right
 * text change district and identityID, then call autoRefresh to reload from page 0 with the new
 * filters.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.businesscard.BusinessCardRecyclerAdapter;
import com.example.zxwfz.adapter.mine.NoticeNewsRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.advertisement.NoticeBean;
import com.example.zxwfz.entity.advertisement.NoticeListBean;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.example.zxwfz.entity.businesscard.BusinessCardListBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.SetAdvertisementViewUtil;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.example.zxwfz.view.dialog.NoticeNewsDialog;
import com.example.zxwfz.view.popup.IdentityPopupWindow;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类注释：企业广场列表
 */
public class BusinessCardListActivity extends MyBaseActivity
        implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, IdentityPopupWindow.OnIdentityPopClickListener {

    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewAdvertisement;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlNewsExpressNews;
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_recycler_view_business_card)
    RecyclerView mRecyclerViewBusinessCard;
    @BindView(R.id.id_smart_refresh_layout_business_card)
    SmartRefreshLayout mSmartRefreshLayoutBusinessCard;

    /**
     * True while a load-more request is pending. loadData's callbacks read it to append results or
     * decrement page, then clear it.
     */
    boolean LoadMore = false;
    /**
     * True while a full reload is pending, so the response replaces the list contents. It is set
     * after loadData returns, which works because the flag is only read once the response callback
     * runs.
     */
    boolean refresh = false;

    /**
     * Sent as the "district" query value. It is empty when no area filter applies, which is the
     * case after a reset or the nationwide choice.
     */
    private String district = "";// 地区
    /**
     * Sent as the "userType" query value. It is empty when all identities are wanted.
     */
    private String identityID = "";// 身份ID
    /** 地域选择弹窗 */
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /** 身份选择弹窗 */
    private IdentityPopupWindow mIdentityPopupWindow;
    private BusinessCardRecyclerAdapter businessCardRecyclerAdapter;
    /**
     * Shared with the adapter and changed in place, by clear and addAll, so the adapter sees new
     * rows without being rebuilt.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private List<AdvertisementBean> content;
    private String userType = "";
    /**
     * Page index sent with every list request, starting at 0 and paired with a fixed size of 10.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // The notice strip scrolls horizontally and the card list vertically, each with its own
        // layout manager.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAdvertisement.setLayoutManager(wrapContentLinearLayoutManager);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager2 = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewBusinessCard.setLayoutManager(wrapContentLinearLayoutManager2);

        new TitleBuilderView(mActivity)
                .setMiddleTitleText("企业广场")
                .setLeftImageRes(R.mipmap.icon_back)
                .setRightText("重置")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
        mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Each popup is anchored to the arrow icon next to its filter label.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIdentityPopupWindow = new IdentityPopupWindow(mActivity, mIdentityIv);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first request, so the response only has to fill
        // businessCardBeanList and notify.
        setBusinessCardRecyclerAdapter();
        page = 0;
        loadData();
        View viewById = findViewById(R.id.id_iv_advertisement);
        // The banner is loaded here once and again on every pull-to-refresh in initListener.
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, (BannerView) viewById, 5, 2);
        setAdvertisementViewUtil.loadAdvertisement("3", Integer.MAX_VALUE + "");
        // Marks the page-0 request started above as a replacing load. The list is empty at this
        // point, so replacing and appending would give the same rows.
        refresh = true;
        setNoticeList();
    }

    /** 获取公告列表 */
    private void setNoticeList() {
        // Requests the notice list with a GET, adding the bearer token header only when a token is
        // stored. On code "000" the strip is shown if there are notices and hidden if there are
        // none. Any other code leaves the strip's visibility unchanged, and errors are only
        // logged.
        Map<String, String> params = new HashMap<>();
        //平台位置：3 企业广场
        params.put("annPosition", "3");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> content = noticeListBean.getData().getContent();
                    if (content != null && content.size() > 0) {
                        mLlNewsExpressNews.setVisibility(View.VISIBLE);
                        setRecyclerViewAdvertisement(content);
                    } else {
                        mLlNewsExpressNews.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Binds the notices to the auto-scrolling recycler view and starts its scrolling once the
     * click handler is in place.
     */
    private void setRecyclerViewAdvertisement(List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, content);
        mRecyclerViewAdvertisement.setAdapter(noticeNewsRecyclerAdapter);
        // Notices with no phone number do nothing when tapped.
        noticeNewsRecyclerAdapter.setOnItemClickListener((view, pos) -> {
            // Item positions can run past the list size, and the modulo wraps them back into
            // range. For example, with 3 notices, position 7 gives 7 % 3 = 1, the second notice.
            NoticeBean noticeBean = content.get(pos % content.size());
            if (StringUtils.isNotEmpty(noticeBean.getPhone())) {
                NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
                noticeNewsDialog.setContentTxt(noticeBean.getTitle());
                // Confirming closes the dialog first and then opens the dialer with that notice's
                // number.
                noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity,noticeBean.getPhone());
                });
                noticeNewsDialog.show();
            }
        });
        mRecyclerViewAdvertisement.start();
    }

    /**
     * A tap on a card passes three steps in order: repeated taps are dropped, a user who is not
     * logged in gets a prompt and stops there, and only then are the card's details requested.
     */
    private void setBusinessCardRecyclerAdapter() {
        businessCardRecyclerAdapter = new BusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewBusinessCard.setAdapter(businessCardRecyclerAdapter);
        businessCardRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity,"你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getBusinessCardDetails(i);
            }
        });
    }

    /**
     * Reads the tapped card's userId from businessCardBeanList and posts it to /card/getDetail.
     * With no network it shows a toast and returns before sending anything.
     */
    private void getBusinessCardDetails(int position) {
        // Captured as final at tap time so the response callback forwards the same id to the
        // details screen.
        final String userId = businessCardBeanList.get(position).getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the user sees nothing and no screen opens.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // On code "000" the details screen opens with the userId and the parsed
                        // detail bean. Any other code opens a permission dialog built from the
                        // tapped card and the response.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                        } else {
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setBusinessCardViewPermissionDialog(businessCardBeanList.get(position),cardDetailBean);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(BusinessCardListActivity.this);
        mIdentityPopupWindow.setOnIdentityPopClickListener(BusinessCardListActivity.this);

        // Load-more asks for the next page and appends it. Refresh resets to page 0 and replaces
        // the list.
        mSmartRefreshLayoutBusinessCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. An error rolls it back, so the next
                // load-more asks for the failed page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier "no more data" state, so load-more works again after the last
                // page was reached.
                mSmartRefreshLayoutBusinessCard.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
                View viewById = findViewById(R.id.id_iv_advertisement);
                SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, (BannerView) viewById, 5, 2);
                setAdvertisementViewUtil.loadAdvertisement("3", Integer.MAX_VALUE + "");
            }
        });
    }

    /**
     * Builds the query from size 10, page, district and identityID, the last sent as userType. For
     * example, after two load-mores it sends page=2&size=10. Both callbacks finish the refresh and
     * load-more indicators and clear both flags.
     */
    private void loadData() {
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("size", "10");
        httpParams.put("page", page + "");
        httpParams.put("district", district);
        httpParams.put("userType", identityID);
        LogUtils.i(httpParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/card/getList"));
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getList")).params(httpParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        if (LoadMore) {
                            // Undoes the increment made in onLoadMore. For example, page went from
                            // 1 to 2, the request failed, and it is 1 again.
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished as failed because this callback cannot tell
                        // which one is running.
                        mSmartRefreshLayoutBusinessCard.finishRefresh(false);
                        mSmartRefreshLayoutBusinessCard.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BusinessCardListBean businessCardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                        // A body without data is handled like a failed request.
                        if (businessCardListBean == null || businessCardListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayoutBusinessCard.finishRefresh(false);
                            mSmartRefreshLayoutBusinessCard.finishLoadMore(false);
                            return;
                        }
                        // Assumes the content is non-null once data is present.
                        List<BusinessCardBean> businessCardBeans = businessCardListBean.getData().getContent();
                        // Rebuilds the adapter if it is missing, so the notify calls below have an
                        // adapter to act on.
                        if (businessCardRecyclerAdapter == null) {
                            setBusinessCardRecyclerAdapter();
                        }
                        // A replacing load clears the list before adding, and a load-more only
                        // appends. If neither flag is set, the rows are dropped and the list is
                        // left unchanged.
                        if (refresh) {
                            businessCardBeanList.clear();
                            businessCardBeanList.addAll(businessCardBeans);
                            businessCardRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            businessCardBeanList.addAll(businessCardBeans);
                            businessCardRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutBusinessCard.finishRefresh(true);
                        mSmartRefreshLayoutBusinessCard.finishLoadMore(true);
                        // On the last page, load-more is disabled until the next refresh calls
                        // resetNoMoreData.
                        if (businessCardListBean.getData().getLast()) {
                            mSmartRefreshLayoutBusinessCard.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Each tap toggles its popup: it shows the popup anchored to the tapped row if hidden, or
     * dismisses it if showing.
     */
    @OnClick({R.id.id_rl_select_identity, R.id.id_rl_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_identity:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!mIdentityPopupWindow.isShowing()) {
                    mIdentityPopupWindow.show(view, 0, 1);
                } else {
                    mIdentityPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        mAreaNameTv.setText(city);
        district = city;
        if ("全国".equals(district)){
            district = "";
        }
        mSmartRefreshLayoutBusinessCard.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnIdentityPopClickListener(String identity) {
        if (!TextUtils.isEmpty(identity)) {
            mIdentityNameTv.setText(identity);
            if ("全部".equals(identity)){
                identityID = "";
            }else {
                identityID = identity;
            }
            mSmartRefreshLayoutBusinessCard.autoRefresh();
            mIdentityPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup references once the base teardown has run.
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow = null;
        }
        if (mIdentityPopupWindow != null) {
            mIdentityPopupWindow = null;
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                district = "";
                mIdentityNameTv.setText("选择身份");
                mAreaNameTv.setText("选择地区");
                identityID = "";
                mSmartRefreshLayoutBusinessCard.autoRefresh();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
