/*
 * Lists supply and demand entries fetched from the "/supply/collect/mine" endpoint as a paged
 * vertical list with pull-to-refresh and load-more. initData and the refresh/load-more listener
 * set the page index, call loadData and then raise the refresh or LoadMore flag. The single
 * response callback reads those flags to decide whether the parsed page replaces or extends
 * supplyDemandBeanList, which the adapter renders. A SupplyDemandRefreshBus event re-enters the
 * same refresh path through autoRefresh. Tapping a row opens SupplyDemandDetailsActivity with that
 * row's id.
 */
package com.example.zxwfz.ui.fragment.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.supply.SupplyDemandRecyclerAdapter;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandListBean;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.elvaza.framelibrary.base.BaseFragment;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSupplyDemandListFragment extends BaseFragment {

    /**
     * Both views are assigned by CollectionSupplyDemandListFragment_ViewBinding and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Rows shown by the adapter; the click listener reads rows from this list by adapter position,
     * so it has to hold the same items the adapter displays.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;

    /**
     * Mark which action started the request in flight. Every callback branch clears both, and a
     * successful page is dropped if neither is set.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent as the "page" parameter: reset to 0 by initData and onRefresh,
     * raised by one on load more, and lowered again when that load more fails.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initView() {
        // Vertical linear list with a divider drawn between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData() {
        // The adapter is attached before the first request, so the callback normally finds it
        // already set; the refresh flag makes the first page replace the empty list.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;

    }

    private void setSupplyRecyclerAdapter() {
        // The adapter gets the shared list, and the click handler forwards the clicked row's id
        // under the key "supplyId".
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCollection.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener((itemView, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 0 has loaded, a load more requests page 1; if it fails,
                // onError or the non-"000" branch puts page back to 0.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that an isLast response set, so load more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Each request asks for 10 items; page is sent as its decimal string.
        params.put("size", "10");
        params.put("page", page + "");
        params.put("supplyType", 6 + "");

        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is present, its value being "bearer"
        // joined directly to the token; otherwise the request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("收藏供求列表" + e.toString());
                        // On error the page counter of a load more is rolled back, so the next
                        // load more asks for the failed page again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished whichever action started the request, so
                        // the one actually running stops and shows failure.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("收藏供求列表" + response);
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // Any code other than "000" leaves the list unchanged and finishes the
                        // refresh indicators as failed.
                        if ("000".equals(supplyDemandListBean.getCode())) {
                            List<SupplyDemandBean> content = supplyDemandListBean.getData().getContent();
                            // Creates and attaches an adapter if none exists, so the notify calls
                            // below never run on null.
                            if (supplyDemandRecyclerAdapter == null) {
                                setSupplyRecyclerAdapter();
                            }
                            // A refresh replaces the rows and a load more appends them. Example:
                            // 10 rows from page 0 plus 10 from page 1 give 20 rows.
                            if (refresh) {
                                supplyDemandBeanList.clear();
                                supplyDemandBeanList.addAll(content);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                supplyDemandBeanList.addAll(content);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);

                            // On the last page, load more is switched off until onRefresh calls
                            // resetNoMoreData.
                            if (supplyDemandListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Same rollback as onError: a failed load more gives back the page it
                            // took.
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because it touches the refresh layout; autoRefresh shows the
     * header and runs onRefresh above, reloading from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
