/*
 * Shows the user's coupons in a paged list with two tabs, unused and used/expired, fetched from
 * the /mine/getMyCouponList endpoint. initTitle builds the tabs and sets useStatus to "0".
 * initData installs the adapter and loads page 0. Pull-to-refresh, load-more and tab changes all
 * lead to loadData. The flags refresh and LoadMore tell the shared callback whether to replace or
 * append, and the callback resets both after every response or error. Tapping an unused coupon
 * opens OpenMemberActivity; any other coupon shows a toast.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.CouponsRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.entity.mine.CouponsListBean;
import com.example.zxwfz.ui.activity.member.OpenMemberActivity;
import com.example.zxwfz.utlis.StatusBarUtil;
import com.example.zxwfz.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.utils.LogUtils;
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

public class CouponsListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tab_coupon)
    TabLayout mTabCoupon;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    @BindView(R.id.id_smart_refresh_layout_coupon)
    SmartRefreshLayout mSmartRefreshLayoutCoupon;

    // 选项卡 集合
    List<String> mTitleDatas = new ArrayList<>();
    /**
     * Tab objects are kept so the first one can be selected explicitly after both are added.
     */
    private ArrayList<TabLayout.Tab> mTabList;

    /**
     * The same list instance is handed to the adapter and then changed in place before
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    List<CouponsBean> couponsBeanArrayList = new ArrayList<>();
    CouponsRecyclerAdapter couponsRecyclerAdapter;

    /**
     * Filter value sent to the server: "0" for the first tab, "1" for the second.
     */
    String useStatus;

    /**
     * Set by load-more. On success it makes the callback append; on failure it makes the callback
     * roll page back.
     */
    boolean LoadMore = false;
    boolean refresh = false;

    // 页码
    private int page = 0;


    @Override
    protected int initLayout() {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置状态栏使用深色文字图标风格
        StatusBarUtil.setMIUIStatusBarTextMode(this, true);
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCoupon.setLayoutManager(manager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("我的优惠券").setLeftTextOrImageListener(this);
        setTabLayoutView();
    }

    //设置选项卡
    private void setTabLayoutView() {
        // A fresh list is built on every call, so the clear that follows operates on an empty
        // list.
        mTitleDatas = new ArrayList<>();
        mTitleDatas.clear();
        mTitleDatas.add("未使用");
        mTitleDatas.add("已使用(已过期)");
        mTabList = new ArrayList<>();
        mTabCoupon.setTabMode(TabLayout.MODE_AUTO);

        mTabList = new ArrayList<>();
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(1)));

        mTabCoupon.addTab(mTabList.get(0));
        mTabCoupon.addTab(mTabList.get(1));

        // useStatus is set directly here to match the selected first tab.
        mTabCoupon.selectTab(mTabList.get(0));
        useStatus = "0";
    }

    @Override
    protected void initData() {
        setCouponsRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    private void setCouponsRecyclerAdapter() {
        couponsRecyclerAdapter = new CouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(couponsRecyclerAdapter);
        // position indexes couponsBeanArrayList directly, which lines up with the adapter because
        // both share the same list.
        couponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //判断状态
            if (couponsBeanArrayList.get(position).getUseStatus()==0) {
                UiManager.startActivity(mActivity, OpenMemberActivity.class);
            }else {
                ToastUtil.showShort("优惠券已失效");
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCoupon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. Both failure paths subtract 1 again
                // when LoadMore is set, so a failed load-more retries the same page.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                mSmartRefreshLayoutCoupon.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
        mTabCoupon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab is identified by its text, compared against mTitleDatas.
                String s = tab.getText().toString();
                if (mTitleDatas.get(0).equals(s)) {
                    useStatus = "0";
                } else if (mTitleDatas.get(1).equals(s)) {
                    useStatus = "1";
                } else if (mTitleDatas.get(2).equals(s)) {
                    useStatus = "2";
                }
                // autoRefresh fires onRefresh, so the new filter reloads from page 0 and replaces
                // the list.
                mSmartRefreshLayoutCoupon.autoRefresh();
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
     * Requests 10 coupons for the current page and useStatus. The Authorization header is added
     * only when the stored access token is non-empty.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");//每页显示条数
        params.put("page", "" + page);//当前页
        params.put("useStatus", useStatus);
        LogUtils.i(params.toString());
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("优惠券" + e.toString());
                        // Undoes the page increment from onLoadMore so the next attempt asks for
                        // the same page.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are closed because the callback does not know whether a
                        // refresh or a load-more started the request.
                        mSmartRefreshLayoutCoupon.finishRefresh(false);
                        mSmartRefreshLayoutCoupon.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("优惠券" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // A response without a data object stops here, after both finish calls
                        // run.
                        if (couponsListBean == null || couponsListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayoutCoupon.finishRefresh(false);
                            mSmartRefreshLayoutCoupon.finishLoadMore(false);
                            return;
                        }
                        ArrayList<CouponsBean> content = couponsListBean.getData().getContent();

                        // Rebuilds the adapter if none exists, so the list updates below always
                        // have an adapter to notify.
                        if (couponsRecyclerAdapter == null) {
                            setCouponsRecyclerAdapter();
                        }

                        // A refresh replaces the list, while a load-more appends to it. For
                        // example, 10 shown items plus a load-more page of 10 items gives 20.
                        if (refresh) {
                            couponsBeanArrayList.clear();
                            couponsBeanArrayList.addAll(content);
                            couponsRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            couponsBeanArrayList.addAll(content);
                            couponsRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        // Closes whichever indicator is running; the last-page check that follows
                        // may then disable further load-more.
                        mSmartRefreshLayoutCoupon.finishRefresh(true);
                        mSmartRefreshLayoutCoupon.finishLoadMore(true);
                        //判断是否还有数据了
                        if (couponsListBean.getData().isLast()) {
                            mSmartRefreshLayoutCoupon.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image finishes the screen; clicks from other views are ignored.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @Override
    protected void initBundle() {

    }


}
