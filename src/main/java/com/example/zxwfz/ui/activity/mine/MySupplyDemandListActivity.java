/*
 * Shows the user's own supply-and-demand posts as a paged list, split into three review-state
 * tabs, with pull-to-refresh and load-more. initView builds the tabs and sets dealStatus for the
 * first tab. initData attaches the adapter and requests page 0. Later requests come from the
 * refresh layout, from tab selection (through autoRefresh) or from a SupplyDemandRefreshBus event.
 * Each caller sets the refresh or LoadMore flag right after loadData, and the response reads the
 * flag to replace or extend supplyDemandBeanList, then clears it. page, dealStatus and requestSeq
 * are shared by all these paths and read when loadData builds the query.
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
import com.example.zxwfz.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandListBean;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.utils.LogUtils;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener because initTitle registers this activity as the title bar's
 * left-control listener.
 */
public class MySupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    MySupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;

    /**
     * Mode of the pending request: set by the caller just after loadData and cleared to false by
     * both callbacks. When both are true, the response is applied as a refresh.
     */
    boolean LoadMore = false;
    boolean refresh  = false;

    /**
     * Passed to the adapter; responses change it in place and then call notifyDataSetChanged, and
     * item clicks index into it by position.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();

    /**
     * Zero-based page sent as the page parameter: reset to 0 on refresh, on the bus event and on
     * initial load, and incremented on load-more.
     */
    private int page = 0;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSeq = 0;
    /**
     * Review-state filter sent as dealStatus, set from the selected tab's label.
     */
    private String dealStatus = "";
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);

        setTabLayoutView();

    }

    //初始化标题布局
    private void setTabLayoutView() {
        //设置标题
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");

        //给TabLayout设置setTabMode方法来控制标签的布局显示方式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//标签布局适配屏幕模式【文字不完全显示】

        //得到Tab并添加到TabLayout中去
        mTabList = new ArrayList<>();
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(2)));

        mTabLayout.addTab(mTabList.get(0));
        mTabLayout.addTab(mTabList.get(1));
        mTabLayout.addTab(mTabList.get(2));

        mTabLayout.selectTab(mTabList.get(0));

        // Matches the first tab selected above, so the initial load in initData asks for that
        // tab's review state.
        dealStatus = "0";

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的供求");
    }

    @Override
    protected void initData() {
        // The adapter exists before the first request, so the response has a list and an adapter
        // to update.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is set after the request is sent; the asynchronous callback reads it later, so
        // the first response replaces the list.
        refresh = true;

    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new MySupplyDemandRecyclerAdapter(mActivity,supplyDemandBeanList);
        mRecyclerView.setAdapter(supplyRecyclerAdapter);
        //设置mRecyclerView的点击事件
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // position indexes supplyDemandBeanList, the list the adapter shows; the post's id
            // goes to the details screen under the key supplyId.
            bundle.putString("supplyId",supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class,bundle);
        });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested first; a failed or data-less response steps page
                // back, so the same page is asked for again next time.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by isLast, so load-more works again after a
                // refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;

            }
        });


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //在这里处理点击tab之后的事件
                String tabText = tab.getText().toString();
                // The tab is identified by comparing its label with mTitleDatas; a label matching
                // none leaves dealStatus unchanged.
                if (mTitleDatas.get(0).equals(tabText)){//审核通过
                    dealStatus = "0";
                }else if (mTitleDatas.get(1).equals(tabText)){//未审核
                    dealStatus = "32";
                }else if (mTitleDatas.get(2).equals(tabText)){//已驳回
                    dealStatus = "-1";
                }
                // autoRefresh shows the indicator and runs onRefresh, which resets page to 0 and
                // reloads with the new dealStatus.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends one GET for the current page (size 10) filtered by dealStatus, adding the bearer
     * header only when a token is stored. Each call takes a new number from requestSeq. For
     * example, switching tabs while request 5 is pending issues request 6, and request 5's result
     * is then dropped by the checks in both callbacks.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("size","10");
        map.put("dealStatus",dealStatus);
        map.put("page",page+"");

        LogUtils.i(map.toString());
        final int seq = ++requestSeq;

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getSupplyList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("我的供求列表"+e.toString());
                // A stale failure is ignored so that it does not roll back page or clear flags
                // that belong to the newer request.
                if (seq != requestSeq)
                    return;
                if (LoadMore)
                    page--;
                // On failure both modes are cleared and both indicators are stopped as failed. The
                // page index of a failed load-more is rolled back.
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);


            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的供求列表"+response);
                if (seq != requestSeq)
                    return;

                // A null parse result or a missing data object is handled like a network failure.
                SupplyDemandListBean bean = JSON.parseObject(response, SupplyDemandListBean.class);
                if (bean == null || bean.getData() == null) {
                    if (LoadMore)
                        page--;
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                List<SupplyDemandBean> list = bean.getData().getContent();

                //循环遍历
                Iterator<SupplyDemandBean> iterator = list.iterator();
                // Entries with status 99 are removed before display, so a page can show fewer than
                // 10 rows.
                while (iterator.hasNext()){
                    SupplyDemandBean supplyDemandBean = iterator.next();
                    //需要判断的条件，当满足条件时候就删除
                    if (99 == supplyDemandBean.getStatus()){
                        iterator.remove();//使用迭代器的删除方法删除
                    }
                }

                // Recreates the adapter if it is missing, because the branches below call
                // notifyDataSetChanged on it.
                if (null == supplyRecyclerAdapter)
                    setSupplyRecyclerAdapter();

                // A refresh replaces the whole list and a load-more appends to it. With neither
                // flag set, the rows are discarded but the indicators are still stopped.
                if (refresh){
                    supplyDemandBeanList.clear();
                    supplyDemandBeanList.addAll(list);
                    supplyRecyclerAdapter.notifyDataSetChanged();

                }
                else if (LoadMore){
                    supplyDemandBeanList.addAll(list);
                    supplyRecyclerAdapter.notifyDataSetChanged();

                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                // isLast marks the final page; load-more then stays disabled until onRefresh calls
                // resetNoMoreData.
                if (bean.getData().isLast())
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_supply_list;
    }

    @Override
    public void onClick(View v) {
        // The only click source registered with this listener is the title bar's left control, so
        // any click closes the screen.
        finish();
    }

    /**
     * Delivered on the main thread so it can touch views and flags; it reloads page 0 with the
     * current dealStatus as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus){
        page = 0;
        loadData();
        refresh = true;
    }




}
