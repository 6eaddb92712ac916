/*
 * Shows a paged list of equipment supply or purchase posts above a horizontal row of recommended
 * posts, with a type tab, keyword search and a notice strip. Tab changes, searches, clearing an
 * active search and both event-bus messages all reload through mSmartRefreshLayout.autoRefresh().
 * Its onRefresh resets page to 0, sets refresh and calls loadData() and loadTopData(), while
 * load-more increments page and sets LoadMore. The response handler in loadData() reads those two
 * flags to decide between replacing and appending, then clears them. finishLoadFailed() clears
 * them too, and steps a failed load-more's page back.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.example.zxwfz.adapter.equipment.EquipmentTopSupplyDemandRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.bus.SupplyRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandListBean;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.NoticeUtil;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备供求：供应/采购标签、搜索、公告、推荐设备和分页列表，发布设备
 */
public class EquipmentSupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_recycler_view_equipment)
    RecyclerView mRecyclerViewSupplyEquipment;
    @BindView(R.id.id_recycler_view_equipment_top)
    RecyclerView mRecyclerViewSupplyEquipmentTop;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlNewsExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewAdvertisement;
    /**
     * The adapters are built over the two lists below. The code only ever mutates those lists in
     * place (clear/addAll) and then calls notifyDataSetChanged, and never assigns new lists to
     * them.
     */
    EquipmentSupplyDemandRecyclerAdapter equipmentSupplyDemandRecyclerAdapter;
    EquipmentTopSupplyDemandRecyclerAdapter equipmentTopSupplyDemandRecyclerAdapter;
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeanList = new ArrayList<>();
    List<EquipmentSupplyDemandBean> equipmentTopBeanList = new ArrayList<>();
    /**
     * Together with refresh, this tells the response handler what to do: refresh replaces the list
     * and LoadMore appends to it. Both flags are cleared after every response and every failure.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * A zero-based page index, sent as "page". It is reset to 0 on refresh, incremented before a
     * load-more request, and decremented again by finishLoadFailed when that request fails.
     */
    private int page = 0;
    /**
     * Sent as the "title" filter, where an empty value means no filter. Only the search button
     * sets it, and emptying the search box clears it.
     */
    private String keyWord = "";
    private String equipmentSupplyType = "9";//供应：9 采购：10
    private List<String> mTitleDatas;

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The main list scrolls vertically with dividers, while the recommended row scrolls
        // horizontally without them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupplyEquipment.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupplyEquipment.setLayoutManager(layoutManager);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(mActivity);
        topLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewSupplyEquipmentTop.setLayoutManager(topLayoutManager);
        setTabLayoutView();
    }

    /**
     * The titles are kept in mTitleDatas because the tab listener picks the type by comparing the
     * selected tab's text against them. Renaming a title here therefore changes the matching as
     * well.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("供应");
        mTitleDatas.add("采购");
        for (String title : mTitleDatas) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // Matches the first tab, which TabLayout selects automatically when it is the first one
        // added.
        equipmentSupplyType = "9";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设备供求")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        NoticeUtil.setNoticeView(mLlNewsExpressNews, mRecyclerViewAdvertisement, mActivity, "11");
        setEquipmentRecyclerAdapter();
        setEquipmentTopRecyclerAdapter();
        // The first load does not go through autoRefresh, so it sets page and refresh itself.
        // Without refresh=true, the first response would neither replace nor append its items.
        page = 0;
        refresh = true;
        loadData();
        loadTopData();
    }

    private void setEquipmentRecyclerAdapter() {
        equipmentSupplyDemandRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeanList);
        mRecyclerViewSupplyEquipment.setAdapter(equipmentSupplyDemandRecyclerAdapter);
        // The click reads the post id from the backing list at the clicked adapter position.
        equipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) ->
                startDetails(equipmentSupplyDemandBeanList.get(position).getId()));
    }

    private void setEquipmentTopRecyclerAdapter() {
        equipmentTopSupplyDemandRecyclerAdapter = new EquipmentTopSupplyDemandRecyclerAdapter(mActivity, equipmentTopBeanList);
        mRecyclerViewSupplyEquipmentTop.setAdapter(equipmentTopSupplyDemandRecyclerAdapter);
        equipmentTopSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) ->
                startDetails(equipmentTopBeanList.get(position).getId()));
    }

    private void startDetails(String equipmentSupplyId) {
        // A quick second tap returns here, so it cannot open two details screens.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The details screen receives the post id under the key equipmentSupplyId.
        bundle.putString("equipmentSupplyId", equipmentSupplyId);
        UiManager.startActivity(mActivity, EquipmentSupplyDemandDetailsActivity.class, bundle);
    }

    @Override
    protected void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, not their index. A tab whose text matches
                // neither title leaves the type unchanged but still causes a refresh.
                String tabTitle = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabTitle)) {
                    equipmentSupplyType = "9";
                } else if (mTitleDatas.get(1).equals(tabTitle)) {
                    equipmentSupplyType = "10";
                }
                // Shows the refresh header and ends in onRefresh, which reloads page 0 of both
                // lists for the newly chosen type.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made. If page 2 fails, for example,
                // finishLoadFailed sets it back to 1, and the next pull asks for page 2 again.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by a previous last page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
                loadTopData();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //清空搜索内容后重新加载全部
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
     * 加载设备供求列表
     */
    private void loadData() {
        // The category and district filters are sent empty, the status is fixed to "1", and each
        // page holds 10 items.
        Map<String, String> map = new HashMap<>();
        map.put("category", "");
        map.put("title", keyWord);
        map.put("size", "10");
        map.put("page", page + "");
        map.put("district", "");
        map.put("equipmentSupplyType", equipmentSupplyType);
        map.put("status", "1");
        LogUtils.i(map.toString());
        // When offline, no request is made. finishLoadFailed stops the indicators and undoes a
        // pending load-more's page step.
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
        // The Authorization header is added only when a token is present. Its value is "bearer"
        // followed directly by the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("设备供求列表" + e.toString());
                        finishLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("设备供求列表" + response);
                        // A code of "000" means success. Any other code goes to finishLoadFailed,
                        // just like a network error.
                        EquipmentSupplyDemandListBean listBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        if ("000".equals(listBean.getCode())) {
                            List<EquipmentSupplyDemandBean> list = listBean.getData().getContent();
                            // Rebuilds the adapter if it does not exist when the response arrives.
                            if (equipmentSupplyDemandRecyclerAdapter == null) {
                                setEquipmentRecyclerAdapter();
                            }
                            // Replaces the list on refresh and appends on load-more. If neither
                            // flag is set, the returned content is dropped.
                            if (refresh) {
                                equipmentSupplyDemandBeanList.clear();
                                equipmentSupplyDemandBeanList.addAll(list);
                                equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                equipmentSupplyDemandBeanList.addAll(list);
                                equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // Both indicators are stopped because the handler does not track which
                            // gesture started the request.
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // Once the last page has loaded, further load-more is blocked until
                            // the next refresh resets the no-more-data state.
                            if (listBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            finishLoadFailed();
                        }
                    }
                });
    }

    /**
     * 加载推荐设备
     */
    private void loadTopData() {
        // Only the type is sent, so the recommended row ignores the keyword and the page.
        Map<String, String> map = new HashMap<>();
        map.put("equipmentSupplyType", equipmentSupplyType);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getRecommendList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the row keeps its previous items. No indicator is touched here,
                        // because loadData alone finishes the refresh.
                        LogUtils.i("推荐设备" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐设备" + response);
                        // Reads the "data" field of the response as an array. If that yields null,
                        // the row is emptied instead of failing.
                        List<EquipmentSupplyDemandBean> data = JSON.parseArray(JSON.parseObject(response).getString("data"), EquipmentSupplyDemandBean.class);
                        equipmentTopBeanList.clear();
                        if (data != null) {
                            equipmentTopBeanList.addAll(data);
                        }
                        equipmentTopSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        // The row is hidden when there are no recommended items, so it takes no
                        // space.
                        mRecyclerViewSupplyEquipmentTop.setVisibility(equipmentTopBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.id_ll_release_supply, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_release_supply:
                // Publishing requires both checks to pass: the user must be logged in and
                // CheckLoginDialog.isTheDataPerfect must return true. If either returns false,
                // nothing opens.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。"))
                    return;
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(mActivity, EquipmentSupplyDemandReleaseActivity.class);
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A blank box, or one holding only spaces, sets keyWord to empty without
                // reloading. A previously filtered list then stays on screen until the next
                // refresh, which loads everything.
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                mSmartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Only the title bar's left item uses this listener, so any click that reaches here closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true to opt this activity in to the event bus, which the two @Subscribe handlers
        // below depend on.
        return true;
    }

    /**
     * 发布或编辑设备后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 删除设备后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Both handlers run on the main thread, so they can call autoRefresh directly.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        // A failed load-more from page 3 sets page back to 2. A failed refresh leaves page at 0,
        // because LoadMore is false then.
        if (LoadMore && page > 0) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
