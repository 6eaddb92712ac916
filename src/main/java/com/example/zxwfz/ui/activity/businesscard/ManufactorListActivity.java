/*
 * Shows a paged list of business cards for one manufacturer category, filtered by an optional
 * district and search keyword, and opens a detail screen for a tapped card. Pull-to-refresh, the
 * search button, clearing a searched box and choosing an area all call autoRefresh. Its onRefresh
 * resets page to 0 and calls loadData, while load-more increments page first. loadData reads the
 * keyword from the box on every request and sends page, size, district, keyword and category as
 * query parameters. It then replaces or appends to businessCardBeanList, which the adapter shares.
 * The category id and title come from intent extras.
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

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.businesscard.PowerfulBusinessCardRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.example.zxwfz.entity.businesscard.BusinessCardListBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Describe: 厂家分类列表（打包站、纸厂、设备厂、其他）
 */
public class ManufactorListActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, View.OnClickListener {

    private TextView mAreaNameTv;
    private ClearWriteEditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private PowerfulBusinessCardRecyclerAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll, each
     * time followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing
     * the old one.
     */
    private final List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private String manufacturerClassificationId; //厂家分类 1打包站 2纸厂 3设备厂 4其他
    private String manufacturerClassificationName;
    /**
     * Zero-based page index sent to the server. After a failed load-more it is stepped back, so
     * the same page is asked for again next time.
     */
    private int page = 0;
    /**
     * An empty string sends no district filter. Only the area menu sets it.
     */
    private String district = ""; //地区
    /**
     * Holds the last keyword actually sent. loadData copies it from the box, so text that was
     * typed but never searched leaves it unchanged.
     */
    private String keyWord = ""; //搜索词

    @Override
    protected int initLayout() {
        return R.layout.activity_manufactor_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Both extras are read here, and initTitle uses the name, so initView has to run before
        // initTitle.
        manufacturerClassificationId = getIntent().getStringExtra("manufacturerClassificationId");
        manufacturerClassificationName = getIntent().getStringExtra("manufacturerClassificationName");
        mAreaNameTv = findViewById(R.id.id_tv_select_area);
        mEtSearch = findViewById(R.id.id_et_search);
        mRecyclerView = findViewById(R.id.id_recycler_view);
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The popup is created here and its click callback is registered in initListener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(manufacturerClassificationName)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is created here but used in initListener, so initData must run before
        // initListener. The first page is requested at once.
        adapter = new PowerfulBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_tv_select_area).setOnClickListener(this);
        findViewById(R.id.id_tv_search).setOnClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        // The position indexes businessCardBeanList directly, which holds because the adapter
        // renders that same list.
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) { //防止快速点击
                return;
            }
            getManufacturerDetails(businessCardBeanList.get(position).getUserId());
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is advanced before the request. loadData and its callbacks step it back if
                // the load does not succeed.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more after a last page called finishLoadMoreWithNoMoreData,
                // because a refresh starts over from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 清空搜索框后恢复全部列表
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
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
     * 加载数据，page 为 0 时替换列表，否则追加
     */
    private void loadData() {
        // Offline, both indicators are finished as failed, since either a refresh or a load-more
        // may have called in. A load-more's advance is also undone: page 2, then load more makes
        // it 3, then offline puts it back to 2.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            if (page > 0) {
                page--;
            }
            return;
        }
        // Read on every call, so a load-more uses whatever is in the box at that moment, even text
        // that was never searched.
        keyWord = mEtSearch.getText().toString().trim();
        // Captured so the callbacks know which page they answer even if page changes meanwhile,
        // for example when a refresh resets it to 0 while a load-more is in flight.
        final int requestPage = page;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("size", "20");
        stringMap.put("page", requestPage + "");
        stringMap.put("district", district);
        stringMap.put("keyWord", keyWord);
        stringMap.put("manufacturerClassificationId", manufacturerClassificationId);
        LogUtils.i(stringMap.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MANUFACTOR_GET_RECOMMEND_2_ALL_LIST))
                .params(stringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Steps back only for a load-more, and only when nothing has moved page
                        // since. If a refresh has already reset it to 0, it is left alone.
                        if (requestPage > 0 && page == requestPage) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("厂家列表" + response);
                        BusinessCardListBean listBean = JSON.parseObject(response, BusinessCardListBean.class);
                        if ("000".equals(listBean.getCode())) {
                            // Page 0 replaces the rows and later pages append. The list is cleared
                            // only once a good response arrives, so a failed refresh keeps the old
                            // rows.
                            if (requestPage == 0) {
                                businessCardBeanList.clear();
                            }
                            businessCardBeanList.addAll(listBean.getData().getContent());
                            adapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server marks this page as the last, load-more stays
                            // disabled until the next refresh calls resetNoMoreData.
                            if (listBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A code other than "000" is handled like a network error, with the
                            // same page rollback and failed indicators.
                            if (requestPage > 0 && page == requestPage) {
                                page--;
                            }
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 厂家详情
     */
    private void getManufacturerDetails(String userId) {
        // Fetches the full card for one user. Only a "000" response leads anywhere: a network
        // error is just logged and any other code is ignored, so the tap then has no visible
        // effect.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CARD_GET_FABRICANT_DETAIL))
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
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            // ManufacturerDetailsActivity reads this exact key in initView and
                            // uses its data straight away, so the key names on both sides must
                            // match.
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_tv_select_area: //地区
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search: //搜索
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search button requires non-empty text. Clearing the box is handled by the
                // text watcher instead.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                // autoRefresh leads to onRefresh, which resets page to 0 and calls loadData, where
                // the keyword is read from the box.
                mSmartRefreshLayout.autoRefresh();
                break;
            default:
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String districtId, String districtName) {
        mAreaNameTv.setText(districtName);
        // 按地区名筛选，“全国”不限地区
        district = "全国".equals(districtName) ? "" : districtName;
        // Restarts from page 0 through onRefresh, so rows from the previous district are replaced
        // rather than appended to.
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }
}
