/*
 * Shows two lists of the member's orders, each fetched with a GET request into its own
 * RecyclerView, and opens an order's details when a row is tapped. The fused-order list is paged
 * ten rows at a time. It uses the shared page counter and the refresh and LoadMore flags, which
 * its callback reads to decide whether to replace or append rows. The plain order list always asks
 * for page 0 with size 30 and replaces its rows. onResume and pull-to-refresh reset the page and
 * fetch both lists, while load-more fetches only the next fused page.
 */
package com.example.zxwfz.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.FuseOrderRecyclerAdapter;
import com.example.zxwfz.adapter.mine.OrderRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.mine.OrderBean;
import com.example.zxwfz.entity.mine.OrderDetailsBean;
import com.example.zxwfz.entity.mine.OrderListBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Also acts as the click listener for the title bar, whose back image closes the screen.
 */
public class MemberOrderListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_order)
    RecyclerView mRecyclerViewOrder;
    @BindView(R.id.id_recycler_view_fuse_order)
    RecyclerView mRecyclerViewFuseOrder;
    @BindView(R.id.id_smart_refresh_layout_order)
    SmartRefreshLayout mSmartRefreshLayoutOrder;
    /**
     * Each adapter is created on the first response that passes the null checks and wraps the list
     * field below it, so later updates go through clear/addAll on those same lists followed by
     * notifyDataSetChanged.
     */
    OrderRecyclerAdapter orderRecyclerAdapter;
    FuseOrderRecyclerAdapter fuseOrderRecyclerAdapter;
    /**
     * Backing list for the fused-order adapter; it grows by pages of up to ten rows on load-more
     * and is cleared on refresh.
     */
    List<OrderBean> fuseOrderBeanArrayList = new ArrayList<>();
    List<OrderBean> orderBeanArrayList = new ArrayList<>();
    /**
     * Set while a load-more request is pending, so the fused callback appends rows and, on
     * failure, steps page back; every fused callback clears it.
     */
    boolean LoadMore = false;
    /**
     * Set while page 0 is being reloaded, so the fused callback replaces rows instead of
     * appending; every fused callback clears it.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent with the fused-order request; e.g. after two successful
     * load-mores it is 2, and the next load-more asks for "3".
     */
    private int page = 0;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        // Each RecyclerView needs its own LayoutManager instance, so two are built.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOrder.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewFuseOrder.setLayoutManager(linearLayoutManager2);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("订单列表")
                .setLeftTextOrImageListener(this);
    }

    /**
     * Reloading here refreshes both lists each time the screen returns to the front. refresh is
     * set after the calls because it is read only when a fused response is handled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        fuseOrderListData();
        orderListData();
        refresh = true;
    }

    private void setFuseOrderRecyclerAdapter() {
        fuseOrderRecyclerAdapter = new FuseOrderRecyclerAdapter(mActivity, fuseOrderBeanArrayList);
        mRecyclerViewFuseOrder.setAdapter(fuseOrderRecyclerAdapter);
        // Position i indexes the same list the adapter shows, so the id comes from the tapped row.
        fuseOrderRecyclerAdapter.setOnItemClickListener((view, i) -> getMemberFuseOrderDetails(fuseOrderBeanArrayList.get(i).getId()));
    }

    private void setOrderRecyclerAdapter() {
        orderRecyclerAdapter = new OrderRecyclerAdapter(mActivity, orderBeanArrayList);
        mRecyclerViewOrder.setAdapter(orderRecyclerAdapter);
        orderRecyclerAdapter.setOnItemClickListener((view, i) -> getMemberOrderDetails(orderBeanArrayList.get(i).getId()));
    }

    /**
     * Fetches one fused order's details by id and opens the details screen with type "fuseOrder";
     * errors are only logged and the user sees nothing.
     */
    private void getMemberFuseOrderDetails(final String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Without a connection the user gets a toast and no request is sent.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getFuseOrderDetail"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                OrderDetailsBean orderDetailsBean = JSON.parseObject(response, OrderDetailsBean.class);
                // If parsing yields null, getCode throws inside this try and the exception is
                // caught, so no screen opens; any code other than "000" is also ignored.
                try {
                    if ("000".equals(orderDetailsBean.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderDetailsBean", orderDetailsBean);
                        bundle.putString("orderId", orderId);
                        bundle.putString("type", "fuseOrder");
                        UiManager.startActivity(mActivity, MemberOrderDetailsActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the fused-details request, but against the plain order endpoint and with type
     * "order", which the details screen receives in the bundle.
     */
    private void getMemberOrderDetails(final String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getOrderDetail"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                OrderDetailsBean orderDetailsBean = JSON.parseObject(response, OrderDetailsBean.class);
                try {
                    if ("000".equals(orderDetailsBean.getCode())) {
                        LogUtils.i(orderDetailsBean.toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderDetailsBean", orderDetailsBean);
                        bundle.putString("orderId", orderId);
                        bundle.putString("type", "order");
                        UiManager.startActivity(mActivity, MemberOrderDetailsActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // One listener handles both gestures: pull-down reloads page 0 of both lists, and pull-up
        // loads only the next fused page.
        mSmartRefreshLayoutOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    // finishLoadMore(false) stops the loading indicator as failed, because no
                    // request callback will arrive to do it.
                    mSmartRefreshLayoutOrder.finishLoadMore(false);
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The page moves on before the response is known; a failed response steps it
                // back, so a retry asks for the same page again.
                page++;
                fuseOrderListData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after a refresh,
                // even when the network check then fails.
                mSmartRefreshLayoutOrder.resetNoMoreData();
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    mSmartRefreshLayoutOrder.finishRefresh(false);
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                page = 0;
                fuseOrderListData();
                orderListData();
                refresh = true;
            }
        });
    }

    /**
     * Loads the plain order list in one request of up to 30 rows, always page 0, and replaces the
     * whole list; it never touches the refresh layout or the paging flags.
     */
    private void orderListData() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "30");
        map.put("page", "0");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员订单列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员订单列表" + response);
                OrderListBean orderListBean = JSON.parseObject(response, OrderListBean.class);
                // A response that does not parse, or lacks data or content, returns here before the
                // list is touched.
                if (orderListBean == null || orderListBean.getData() == null || orderListBean.getData().getContent() == null) {
                    return;
                }
                List<OrderBean> orderBeanList = orderListBean.getData().getContent();
                // The adapter is built on the first valid response, so this RecyclerView has no
                // adapter until then.
                if (orderRecyclerAdapter == null) {
                    setOrderRecyclerAdapter();
                }
                orderBeanArrayList.clear();
                orderBeanArrayList.addAll(orderBeanList);
                orderRecyclerAdapter.notifyDataSetChanged();
                LogUtils.i(orderBeanList.size() + "");
            }
        });
    }

    /**
     * Requests the fused-order page held in page with size 10. By the refresh and LoadMore flags
     * it replaces or appends rows, then ends both the refresh and the load-more indicators.
     */
    private void fuseOrderListData() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseOrderList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("融合会员订单列表" + e.toString());
                // Only a load-more had advanced page, so only that case steps it back; e.g. a
                // failed request for page 2 returns page to 1.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are finished as failed, since the callback does not track which
                // gesture started the request.
                mSmartRefreshLayoutOrder.finishRefresh(false);
                mSmartRefreshLayoutOrder.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("融合会员订单列表" + response);
                OrderListBean orderListBean = JSON.parseObject(response, OrderListBean.class);
                // A response that does not parse or lacks content gets the same rollback as
                // onError.
                if (orderListBean == null || orderListBean.getData() == null || orderListBean.getData().getContent() == null) {
                    if (LoadMore) {
                        page--;
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutOrder.finishRefresh(false);
                    mSmartRefreshLayoutOrder.finishLoadMore(false);
                    return;
                }
                List<OrderBean> orderBeanList = orderListBean.getData().getContent();
                if (fuseOrderRecyclerAdapter == null) {
                    setFuseOrderRecyclerAdapter();
                }
                // With neither flag set, the new rows are dropped. A refresh clears the old rows
                // first, while a load-more appends after them.
                if (refresh) {
                    fuseOrderBeanArrayList.clear();
                    fuseOrderBeanArrayList.addAll(orderBeanList);
                    fuseOrderRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore) {
                    fuseOrderBeanArrayList.addAll(orderBeanList);
                    fuseOrderRecyclerAdapter.notifyDataSetChanged();
                }
                // Clearing the flags means the next callback acts only on whatever request sets
                // them again.
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutOrder.finishRefresh(true);
                mSmartRefreshLayoutOrder.finishLoadMore(true);
                // A page shorter than the requested size of 10 counts as the last one; e.g. 7 rows
                // turns load-more off until resetNoMoreData runs on the next refresh. A full last
                // page of exactly 10 leaves load-more on, and the next request returns fewer rows.
                if (orderListBean.getData().getContent().size() < 10) {
                    mSmartRefreshLayoutOrder.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Only the title's back image is handled here; it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
