/*
 * Shows one user's supply listings (supplyType 2, status 1) in a pull-to-refresh, load-more list,
 * and opens the shared details screen when a row is tapped. initData and onRefresh set page to 0
 * and raise refresh, while onLoadMore raises page and sets LoadMore. All three then call loadData,
 * whose asynchronous callback replaces or extends supplyDemandBeanList and finishes the
 * SmartRefreshLayout indicators. The page number and the two flags are shared by the listener,
 * loadData and finishLoadFailed. The adapter is built over the same field list, so the code
 * changes the list in place and then calls notifyDataSetChanged.
 */
package com.example.zxwfz.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.supply.SupplyDemandRecyclerAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandListBean;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CardSupplyFragment extends BaseFragment {


    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerViewCard;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Tells onResponse whether to append the new page (LoadMore) or replace every row (refresh).
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Rows shown by the adapter. A tap reads from this list by adapter position.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Zero-based page index. A load-more raises it, and finishLoadFailed lowers it again when that
     * load-more fails.
     */
    private int page = 0;
    private String userId;

    /** The system's constructor when it restores the page; userId comes back with the arguments. */
    public CardSupplyFragment() {
    }

    /**
     * userId travels in the arguments Bundle, so initBundle can read it back after the system
     * recreates the fragment.
     */
    public CardSupplyFragment(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }

    @Override
    protected void initBundle() {
        // Requires the arguments Bundle that the one-argument constructor sets or that the system
        // restores.
        userId = getArguments().getString("userId");
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCard.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCard.setLayoutManager(manager);
    }
    @Override
    protected void initData() {
        refresh = true;
        page = 0;
        // The request goes out before the adapter is built. onResponse still builds an adapter if
        // none exists when the data arrives.
        loadData();
        setSupplyRecyclerAdapter();


    }
    /**
     * 给供应适配器添加数据源
     */
    private void setSupplyRecyclerAdapter() {
        // Each call replaces the RecyclerView's adapter with a new one over the same field list.
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCard.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {

            Bundle bundle = new Bundle();
            // The adapter position is used as the list index, so the rows shown and
            // supplyDemandBeanList must stay in step. Unlike the demand tab, repeated taps are not
            // filtered here.
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }
    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // The flag is set before the request is issued, so the offline return and the
                // async response both see it.
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more if an earlier last page switched it off.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }


    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Query for this user's supply listings at the current page. For example, page is sent as
        // "1" after the first successful load-more.
        map.put("supplyType", "2");
        map.put("status", "1");
        map.put("userId", userId);
        map.put("page", page + "");
        // When offline, the flags are cleared and the refresh or load-more indicator is finished
        // as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        } else {
            GetBuilder getBuilder = OkHttpUtils.get();
            // The Authorization header is added only when a non-empty access token exists. Its
            // value is the text bearer followed directly by the token.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            // The demand tab uses the same list endpoint with supplyType 4.
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                    .params(map);
            RequestCall requestCall = getBuilder.build();
            requestCall.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i("供应列表" + e.toString());
                    finishLoadFailed();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("供应列表" + response);
                    // Bad JSON throws here, leaving the flags and indicators unfinished; missing
                    // data clears the flags and finishes the indicators as failed.
                    SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                    if (supplyDemandListBean == null || supplyDemandListBean.getData() == null) {
                        finishLoadFailed();
                        return;
                    }
                    List<SupplyDemandBean> supplyDemandBeans = supplyDemandListBean.getData().getContent();
                    if (supplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // A refresh replaces every row. A load-more appends, so 10 existing rows plus
                    // a returned page of 10 gives 20.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(supplyDemandBeans);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeanList.addAll(supplyDemandBeans);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Flags reset here on success; the failure paths reset them as well.
                    refresh = false;
                    LoadMore = false;
                    // Both indicators are finished as successful whichever action was running.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // After the last page, load-more is disabled until onRefresh calls
                    // resetNoMoreData.
                    if (supplyDemandListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            });
        }
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        if (LoadMore) {
            // Example: a load-more raised page from 0 to 1 and then failed, so page returns to 0
            // and the next load-more asks for 1 again.
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
