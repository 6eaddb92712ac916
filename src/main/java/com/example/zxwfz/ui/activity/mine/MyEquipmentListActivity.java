/*
 * Lists the signed-in user's equipment supply/demand posts, filtered by a review state picked from
 * three tabs, with pull-to-refresh and paged load-more. The page number, dealStatus and the
 * refresh and LoadMore flags are shared state: each caller sets page, calls loadData, then sets a
 * flag, and the asynchronous response handler reads that flag to either replace or append to
 * equipmentSupplyDemandBeans, the list the adapter shows. A tab change sets dealStatus and
 * triggers autoRefresh, which goes through onRefresh back to page 0. A SupplyDemandRefreshBus
 * event also reloads from page 0, and tapping a row opens its detail screen.
 */
package com.example.zxwfz.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandListBean;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandDetailsActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的设备
 */
public class MyEquipmentListActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    EquipmentSupplyDemandRecyclerAdapter myEquipmentSupplyDemandRecyclerAdapter;
    /**
     * Set after a load-more request is sent; the response and error handlers read it to append
     * rows or roll the page back, then clear it.
     */
    boolean LoadMore = false;
    /**
     * Set after a first-page request; tells the response handler to replace the list rather than
     * append.
     */
    boolean refresh = false;
    /**
     * Same list instance the adapter displays; it is changed in place and followed by
     * notifyDataSetChanged so the adapter sees each change.
     */
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeans = new ArrayList<>();
    /**
     * Page index sent with every request, with 10 rows asked per page; refresh resets it to 0 and
     * load-more raises it by one.
     */
    private int page = 0;
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Review-state filter sent as the "dealStatus" parameter; setTabLayoutView sets it to the
     * first tab's value.
     */
    private String dealStatus = "";

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        setTabLayoutView();
    }

    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置文字
        mTabList = new ArrayList<>();
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(2)));
        mTabLayout.addTab(mTabList.get(0));
        mTabLayout.addTab(mTabList.get(1));
        mTabLayout.addTab(mTabList.get(2));
        mTabLayout.selectTab(mTabList.get(0));
        // Same value onTabSelected assigns to the first tab, so the initial list matches the
        // preselected tab.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的设备");
    }

    @Override
    protected void initData() {
        //设置列表适配器
        setSupplyRecyclerAdapter();
        //刷新
        page = 0;
        loadData();
        // Set after loadData returns; the response handler runs later and finds the flag set.
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        //供求
        myEquipmentSupplyDemandRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity,equipmentSupplyDemandBeans);
        mRecyclerView.setAdapter(myEquipmentSupplyDemandRecyclerAdapter);
        myEquipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // The click position indexes equipmentSupplyDemandBeans directly, which works because
            // the adapter was given this same list.
            bundle.putString("equipmentSupplyId", equipmentSupplyDemandBeans.get(position).getId());
            UiManager.startActivity(mActivity, EquipmentSupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made. If the request fails, the page
                // is rolled back, so the next load-more asks for that page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier empty page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });

        //TabLayout监听方法
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                String tabTitle = tab.getText().toString();
                // Each tab title maps to one dealStatus value; a title that matches none leaves
                // the previous value in place.
                if (mTitleDatas.get(0).equals(tabTitle)) {
                    dealStatus = "0";
                }else if (mTitleDatas.get(1).equals(tabTitle)) {
                    dealStatus = "32";
                }else if (mTitleDatas.get(2).equals(tabTitle)) {
                    dealStatus = "-1";
                }
                // autoRefresh leads to onRefresh, so a tab change always reloads from page 0 with
                // the new filter.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    private void loadData() {
        Map<String,String> params = new HashMap<>();
        params.put("size","10");
        params.put("page",page+"");
        // e.g. the second load-more after a refresh on the second tab sends size=10, page=2,
        // dealStatus=32.
        params.put("dealStatus",dealStatus);
        LogUtils.i(params.toString());
        SPUtils.get(JGApplication.context,"access_token","");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+JGApplication.getAccess_token());
        }
        //设备列表
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getEquipmentSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("设备列表"+e.toString());
                        if (LoadMore) {
                            page--;
                        }
                        // Both flags are cleared and both indicators finished as failed, because
                        // the handler does not track which gesture started the request.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("设备列表"+response);
                        // 供求列表初始化
                        EquipmentSupplyDemandListBean equipmentSupplyDemandListBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        // A response without data or content closes the indicators and leaves the list as it is.
                        if (equipmentSupplyDemandListBean == null || equipmentSupplyDemandListBean.getData() == null
                                || equipmentSupplyDemandListBean.getData().getContent() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        List<EquipmentSupplyDemandBean> content = equipmentSupplyDemandListBean.getData().getContent();
                        //删除为99的
                        for (Iterator<EquipmentSupplyDemandBean> iterator = content.iterator(); iterator.hasNext();) {
                            if (99 == iterator.next().getStatus()){
                                iterator.remove();
                            }
                        }
                        // Recreates the adapter if none exists, so the notify calls below have
                        // something to notify.
                        if (myEquipmentSupplyDemandRecyclerAdapter == null){
                            setSupplyRecyclerAdapter();
                        }
                        // A refresh swaps the whole list for this page; if neither flag is set,
                        // the rows are discarded but the indicators still finish.
                        if (refresh){
                            equipmentSupplyDemandBeans.clear();
                            equipmentSupplyDemandBeans.addAll(content);
                            myEquipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore){
                            equipmentSupplyDemandBeans.addAll(content);
                            myEquipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // An empty page marks the end of the data, e.g. page 3 returning no rows
                        // disables load-more until the next refresh calls resetNoMoreData.
                        if (equipmentSupplyDemandListBean.getData().getContent() == null || equipmentSupplyDemandListBean.getData().getContent().size() == 0){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is registered through this activity, so any click closes
        // the screen.
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_equipment_list;
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this activity into event bus registration so onEvent receives
        // SupplyDemandRefreshBus posts.
        return true;
    }

    /**
     * 收到供求刷新消息后重新加载列表
     * @param event 供求刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event){
        // Same sequence as initData; dealStatus is kept, so the reload stays on the currently
        // selected tab.
        page = 0;
        loadData();
        refresh = true;
    }
}
