/*
 * Shows a paged list of supply or purchase listings fetched from /supply/getList, filtered by tab
 * type, category, district and search keyword. Each filter change ends in
 * SmartRefreshLayout.autoRefresh, whose onRefresh resets page to 0 and calls loadData. Load-more
 * adds 1 to page and calls loadData too. The refresh and LoadMore flags are set before each
 * request and read in onResponse to decide whether results replace or extend supplyDemandBeans.
 * onResponse and finishLoadFailed both clear the flags, and on failure finishLoadFailed also steps
 * page back after a load-more. Tab picks, popup picks, the search field and SupplyRefreshBus
 * events all take the same autoRefresh path.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.supply.SupplyDemandRecyclerAdapter;
import com.example.zxwfz.bus.SupplyRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandListBean;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandReleaseActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.NoticeUtil;
import com.example.zxwfz.utlis.SetAdvertisementViewUtil;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.example.zxwfz.view.popup.SupplyDemandClassifyPopupWindow;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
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
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供应求购
 */
public class SupplyDemandFragment extends BaseFragment implements SupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener,
        AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewFuelSupplyDemand;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Holds the listings being shown. It is cleared and refilled in place, never reassigned, and
     * item clicks index into it by adapter position.
     */
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    List<String> mTitleDatas = new ArrayList<>();
    /**
     * The category, district and keyword filters are sent with every request and stay empty until
     * a popup or the search sets them.
     */
    private String mClassifyID = "";
    private String district = "";
    private String keyWord = "";
    /**
     * Zero-based page index sent with each request. A refresh sets it to 0 and each load-more adds
     * 1.
     */
    private int page = 0;
    /**
     * Listing type sent as supplyType: "2" for the 供应 tab and "4" for 采购. It is empty until
     * setTabLayoutView runs.
     */
    private String isSupplySeek = "";
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * Set true by onLoadMore so that onResponse appends. finishLoadFailed reads it to step page
     * back.
     */
    private boolean LoadMore = false;
    /**
     * Set true before a first or pulled load, so that onResponse replaces the list instead of
     * appending.
     */
    private boolean refresh = false;
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    private ArrayList<TabLayout.Tab> mTabList;
    private List<AdvertisementBean> content;
    /**
     * Index of the tab to select. setTabLayoutView reads it when it builds the tabs.
     */
    int position = 0;

    /**
     * Stores the index and selects that tab if the tabs exist. If this is called before
     * setTabLayoutView, mTabList is still null, so the exception is printed and the stored index
     * is applied later when the tabs are built.
     */
    public void setPosition(int position) {
        this.position = position;
        try {
            mTabSupplyDemand.selectTab(mTabList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmant_layout_supply_demand;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerViewFuelSupplyDemand.setLayoutManager(layoutManager);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first load so that onResponse has an adapter to
        // notify.
        setSupplyRecyclerAdapter();
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        // setTabLayoutView sets isSupplySeek before loadData, the notice view and the banner read
        // it.
        setTabLayoutView();
        loadData();
        NoticeUtil.setNoticeView(mLlOldExpressNews, mRecyclerViewOldExpressNews, mActivity, isSupplySeek);
        BannerView bannerview = (BannerView) mView.findViewById(R.id.id_iv_advertisement);
        // The second argument is Integer.MAX_VALUE as text.
        new SetAdvertisementViewUtil(mActivity, bannerview, 5, 2).loadAdvertisement(isSupplySeek,
                Integer.MAX_VALUE + "");
    }

    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.clear();
        mTitleDatas.add("供应");
        mTitleDatas.add("采购");
        mTabList = new ArrayList<>();
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(i)));
            mTabSupplyDemand.addTab(mTabList.get(i));
        }
        // Set directly because the tab listener is attached only after the initial selectTab, so
        // that selection triggers no callback and no refresh.
        isSupplySeek = "2";
        mTabSupplyDemand.selectTab(mTabList.get(position));
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, so these strings must match the titles added
                // above.
                String tabTitle = tab.getText().toString();
                if ("供应".equals(tabTitle)) {
                    isSupplySeek = "2";
                    // autoRefresh drives onRefresh, which resets page to 0 and reloads with the
                    // new type.
                    mSmartRefreshLayout.autoRefresh();
                } else if ("采购".equals(tabTitle)) {
                    isSupplySeek = "4";
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewFuelSupplyDemand.setAdapter(supplyDemandRecyclerAdapter);
        // The lambda's position is the clicked adapter index, not the position field.
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", "" + supplyDemandBeans.get(position).getId()); // 保存供求Id
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        supplyDemandClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request. A failed load-more steps it back, so the
                // next attempt asks for that page again.
                page++;
                keyWord = mEtSearch.getText().toString().trim();
                // The flag is set before loadData, so the offline return and onResponse both see
                // it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.resetNoMoreData(); // 重置刷新数据，变成正常数据
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                // As in onLoadMore, the flag is set before the request is issued and is read when
                // the response arrives.
                refresh = true;
                loadData();
                // The banner is reloaded as well, using the isSupplySeek value current at the time
                // of the pull.
                BannerView bannerview = (BannerView) mView.findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, bannerview, 5, 2).
                        loadAdvertisement(isSupplySeek, Integer.MAX_VALUE + "");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the field becomes empty while a keyword is active. For example,
                // clearing "oil" resets keyWord and reloads the unfiltered list, while clearing an
                // already empty field does nothing.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadData() {
        // Every parameter is sent on each call, with unset filters sent as empty strings.
        Map<String, String> map = new HashMap();
        map.put("category", mClassifyID);
        map.put("title", keyWord);
        map.put("size", "10");   // 每页10条
        map.put("district", district);   // 地区
        map.put("page", page + ""); // 分页
        map.put("supplyType", isSupplySeek);   // 2=供应，4=采购
        map.put("status", "1");
        // Offline, this clears the refresh and load-more flags and finishes both indicators as
        // failed before returning.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is non-empty. Without a token the
        // request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("供求列表" + e.toString());
                finishLoadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求列表" + response);
                // A null bean or missing data is treated as a failure, so the flags and page are
                // restored exactly as after a network error.
                SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                if (supplyDemandListBean == null || supplyDemandListBean.getData() == null) {
                    finishLoadFailed();
                    return;
                }
                List<SupplyDemandBean> dataList = supplyDemandListBean.getData().getContent();
                // Re-creates the adapter if it is missing before notifying it.
                if (supplyDemandRecyclerAdapter == null)
                    setSupplyRecyclerAdapter();
                // refresh replaces the list and LoadMore appends to it. For example, after page 0
                // and then a load-more of page 1, the list holds both pages' items.
                if (refresh) {
                    supplyDemandBeans.clear();
                    supplyDemandBeans.addAll(dataList);
                    supplyDemandRecyclerAdapter.notifyDataSetChanged();
                }

                if (LoadMore) {
                    supplyDemandBeans.addAll(dataList);
                    supplyDemandRecyclerAdapter.notifyDataSetChanged();
                }
                // Both flags are cleared and both indicators are finished as successful, whichever
                // kind of load this was.
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // On the last page, load-more is switched off until onRefresh calls
                // resetNoMoreData.
                if (supplyDemandListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
    }

    @OnClick({R.id.id_ll_release_supply, R.id.id_rl_select_area, R.id.id_tv_search, R.id.id_rl_select_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_release_supply:
                // Releasing a listing needs a logged-in user with a completed profile. If either
                // check fails, the handler stops here.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。"))
                    return;
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                Bundle bundle = new Bundle();
                UiManager.startActivity(mActivity, SupplyDemandReleaseActivity.class);
                break;
            case R.id.id_rl_select_area://地区选择
                // Quick repeated taps are dropped before the popup is toggled, and the same check
                // guards classify and search.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify://分类选择
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!supplyDemandClassifyPopupWindow.isShowing()) {
                    supplyDemandClassifyPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search://搜索
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString().trim();
                // An empty search only shows a hint and does not reload. Clearing the field is
                // handled by the text watcher instead.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // onRefresh reads the field again, so the trimmed text is what gets sent.
                mSmartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * POSTING runs this handler on the thread that posted the event. Any SupplyRefreshBus post
     * reloads the list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void OnLinkageMenuClickListener(String provinceCodeAndcitycode, String districtName) {
        mAreaNameTv.setText(districtName);
        district = districtName;
        if ("全国".equals(districtName)) {
            district = "";
        }
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnSupplySeekClassifyPopClickListener(String classifyID, String className) {
        mClassifyNameTv.setText(className);
        mClassifyID = classifyID;
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        // Worked example: a failed load-more of page 1 sets page back to 0, so the next onLoadMore
        // asks for page 1 again. A failed refresh leaves page at 0.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
