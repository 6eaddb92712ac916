/*
 * Shows a paged list of recommended business cards that can be filtered by area and keyword, and
 * lets the user apply to join or edit their enterprise data. loadData is the one fetch path for
 * the list. It reads the search box and sends page, a size of 20, district, identityID and the
 * keyword. The refresh and LoadMore flags set by its caller decide whether the response replaces
 * businessCardBeanList or extends it. Pull-to-refresh, the search button, clearing the search box
 * and picking an area all go through autoRefresh, which reaches onRefresh and resets page to 0.
 * Tapping a card fetches its detail before opening ManufacturerDetailsActivity, and the title's
 * right button acts on a flag stored with SPUtils.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.businesscard.PowerfulBusinessCardRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.example.zxwfz.entity.businesscard.BusinessCardListBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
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
 * Describe: 实力企业
 */
public class PowerfulEnterpriseActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, View.OnClickListener {

    /**
     * These four views are filled in by PowerfulEnterpriseActivity_ViewBinding; the area label is
     * also wired there to onViewClicked.
     */
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    TitleBuilderView titleBuilder;
    /**
     * Zero-based page index: onRefresh sets it to 0, onLoadMore adds one before the request, and a
     * failed load-more subtracts one again.
     */
    int page = 0;
    /**
     * LoadMore and refresh tell the response handler whether to append or replace; both are
     * cleared after every response, so a success with neither flag set leaves the list unchanged.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    private PowerfulBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * An empty district means no area filter; OnLinkageMenuClickListener stores the area's display
     * name here, not its id.
     */
    private String district = ""; //地区
    /**
     * Sent as userType; nothing in this class assigns it, so requests always send it empty.
     */
    private String identityID = ""; //身份id
    private String keyWord = ""; //搜索词
    /**
     * Mirrors the stored "powerfulEnterpriseApply" flag and decides whether the right title button
     * applies or opens the edit screen.
     */
    boolean powerfulEnterpriseApply;

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(linearLayoutManager);
        // The popup must exist before initListener, which registers this activity as its listener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initTitle() {
        // The right text set here is replaced in initData once the stored apply flag has been
        // read.
        titleBuilder = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("厂家推荐")
                .setRightText("申请加入")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first load so the response has a list and an adapter
        // to fill.
        setHomeBusinessCardRecyclerAdapter();
        page = 0;
        loadData();
        // refresh is set after loadData is called; this relies on the response callback running
        // after initData returns, otherwise neither flag would be set and the first page would be
        // dropped.
        refresh = true;
        //是否已经申请过
        powerfulEnterpriseApply = (boolean) SPUtils.get(mActivity, "powerfulEnterpriseApply", false);
        if (!powerfulEnterpriseApply) {
            titleBuilder.setRightText("申请加入");
        } else {
            titleBuilder.setRightText("编辑资料");
        }
        // The listener reads the field at click time, so a successful apply that sets it to true
        // takes effect without registering the listener again.
        titleBuilder.getRight_textview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                if (!powerfulEnterpriseApply) {
                    powerfulEnterpriseApply(); //申请
                } else {
                    UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);
                }
            }
        });
    }

    /**
     * 申请厂家
     */
    private void powerfulEnterpriseApply() {
        // When offline, only a toast is shown and no request is sent.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists, so a request without a token
        // carries no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/user/powerfulEnterpriseApply"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the flag and the button text are left unchanged.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        String code = baseBean.getCode();
                        // Only code "000" counts as success: the button text, the stored flag and
                        // the field all switch to the edit state, and the edit screen opens; any
                        // other code does nothing.
                        if ("000".equals(code)) {
                            titleBuilder.setRightText("编辑资料");
                            SPUtils.put(mActivity, "powerfulEnterpriseApply", true);
                            powerfulEnterpriseApply=true;
                            UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);
                        }
                    }
                });
    }

    /**
     * Creates a fresh list and a new adapter each time; the adapter shares that list instance, so
     * later clear and addAll calls on businessCardBeanList are what it displays.
     */
    private void setHomeBusinessCardRecyclerAdapter() {
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new PowerfulBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) { //防止快速点击
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("circleId", "" + businessCardBeanList.get(position).getId());
            // The item position is passed on, and the detail request looks up the card's userId at
            // that index.
            getBusinessCardDetails(position);
        });
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. A failed load-more rolls it back, so
                // the next attempt asks for the same page again.
                page++;
                loadData();
                // As in initData, the flag is set after the call and must be in place before the
                // response arrives.
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reached both by a pull gesture and by autoRefresh from search, area selection or
                // a cleared search box.
                page = 0;
                refresh = true;
                loadData();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Fires only when the box becomes empty after a keyword was in use: a search for
                // "abc" followed by clearing the box refreshes the unfiltered list, while typing
                // by itself never starts a search.
                if (length == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The keyword is re-read on every load, so a load-more sends whatever is currently in the
        // box, even text that was never submitted.
        keyWord = mEtSearch.getText().toString().trim();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("size", "20");
        // Sent as text; after a refresh, the first load-more asks for "1".
        stringMap.put("page", page + "");
        stringMap.put("district", district);
        stringMap.put("userType", identityID);
        stringMap.put("keyWord", keyWord);
        LogUtils.i(stringMap.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Both the refresh and the load-more state are ended on error; a failed
                        // load-more also clears LoadMore and steps the page back.
                        refresh = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        if (LoadMore) {
                            LoadMore = false;
                            page--;
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("实力企业" + response);
                        BusinessCardListBean baseBean = JSON.parseObject(response, BusinessCardListBean.class);
                        String code = baseBean.getCode();
                        if ("000".equals(code)) {
                            List<BusinessCardBean> cardBeans = baseBean.getData().getContent();
                            if (homeBusinessCardRecyclerAdapter == null) {
                                setHomeBusinessCardRecyclerAdapter();
                            }
                            // A refresh replaces the whole list and a load-more appends to it: a
                            // refresh returning 20 cards followed by a load-more returning 20
                            // gives 40 rows.
                            if (refresh) {
                                businessCardBeanList.clear();
                                businessCardBeanList.addAll(cardBeans);
                                homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                businessCardBeanList.addAll(cardBeans);
                                homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // Both finish calls are made because either gesture may be the one in
                            // progress.
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server marks this page as the last one, further load-more
                            // attempts are turned off.
                            if (baseBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Any code other than "000" is handled like a network error.
                            refresh = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            if (LoadMore) {
                                LoadMore = false;
                                page--;
                                mSmartRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * 名片详情
     */
    private void getBusinessCardDetails(int position) {
        // The index refers to businessCardBeanList as it is at the time of the tap.
        String userId = businessCardBeanList.get(position).getUserId();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean baseBean = JSON.parseObject(response, CardDetailBean.class);
                        String code = baseBean.getCode();
                        // On success the whole parsed bean is passed to the detail screen as a
                        // Serializable; any other code does nothing.
                        if ("000".equals(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", baseBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @OnClick({R.id.id_tv_search, R.id.id_tv_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select_area: //地区
                if (NoDoubleClickUtils.isDoubleClick()) { //防止快速点击
                    return;
                }
                // A tap on the area label toggles the popup.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search: //搜索
                if (NoDoubleClickUtils.isDoubleClick()) { //防止快速点击
                    return;
                }
                keyWord = mEtSearch.getText().toString().trim();
                // An empty keyword stops the search with a toast, so the search button never
                // refreshes without a term.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // autoRefresh leads to onRefresh, which resets the page and calls loadData with
                // the keyword just read.
                mSmartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is handled here; the right title text has its own listener set
            // in initData.
            case R.id.title_left_imageview:
                this.finish();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_powerful_enterprise;
    }

    /**
     * Called by the area popup. districtId is ignored, and the display name becomes both the label
     * text and the filter value.
     */
    public void OnLinkageMenuClickListener(String districtId, String districtName) {
        mAreaNameTv.setText(districtName);
        this.district = districtName;
        // For "全国" the label still shows that name, but the filter is sent empty, which means all
        // areas.
        if ("全国".equals(districtName)) {
            this.district = "";
        }
        // The list is refreshed with the new filter before the popup is closed.
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup reference when the activity is destroyed.
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow = null;
        }
    }
}
