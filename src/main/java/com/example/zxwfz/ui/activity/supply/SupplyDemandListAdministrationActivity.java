/*
 * Shows a paged list of supply and demand entries for management, filtered by keyword, supply
 * type, enabled state and category, and opens a detail screen when an entry is tapped. Every load
 * goes through loadData, which reads the filter fields and page, asks the server for ten entries,
 * and either replaces or extends supplyDemandBeanList depending on the refresh and LoadMore flags.
 * Callers set page and one flag before calling loadData, or call autoRefresh, whose refresh
 * listener sets them itself. The response handler or finishLoadFailed clears both flags
 * afterwards. Each popup picker writes its filter field and triggers a refresh, and an EventBus
 * event or returning to the screen reloads from page 0.
 */
package com.example.zxwfz.ui.activity.supply;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.supply.SupplyDemandAdministrationRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandListBean;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.popup.SelectionStatePopupWindow;
import com.example.zxwfz.view.popup.SupplyDemandClassifyPopupWindow;
import com.example.zxwfz.view.popup.SupplyDemandTypePopupWindow;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @Description:供需管理
 */
public class SupplyDemandListAdministrationActivity extends MyBaseActivity implements SelectionStatePopupWindow.OnSelectionStatePopClickListener,
        SupplyDemandTypePopupWindow.OnSupplySeekPopClickListener, View.OnClickListener, SupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_supply_seek_administration)
    RecyclerView mRecyclerViewSupplySeekAdministration;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    SupplyDemandAdministrationRecyclerAdapter supplyRecyclerAdapter;
    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    /**
     * Mark what the next successful response does to the list: refresh clears it and inserts the
     * new page, LoadMore appends to it. Both are cleared once a response or failure is handled, so
     * each flag applies to one request only.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * Backing list handed to the adapter by reference; it is changed in place and the adapter
     * notified, so positions passed to the item click listener index this same list.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private SupplyDemandTypePopupWindow supplyDemandTypePopupWindow;
    private SelectionStatePopupWindow selectionStatePopupWindow;
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    /**
     * Zero-based page number sent to the server; load-more increments it before the request and a
     * failed load-more decrements it back, e.g. 0 to 1 and then back to 0.
     */
    private int page = 0;
    /**
     * Filter values sent as request parameters; an empty string leaves that filter blank.
     * isSupplySeek and status are set from popup labels, mClassifyID from the category popup,
     * keyWord from the search box.
     */
    private String
            areaId = "",
            keyWord = "",//查询的关键字
            status = "",//启用或屏蔽的状态
            district = "",
            mClassifyID = "",
            isSupplySeek = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_list_administration;
    }

    /**
     * Gives the list a vertical layout with dividers and creates the three popups, each anchored
     * to its arrow icon; the popups must exist before initListener registers this activity on
     * them.
     */
    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupplySeekAdministration.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupplySeekAdministration.setLayoutManager(linearLayoutManager);
        //  供需的选择类型-popupWindow
        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandTypePopupWindow = new SupplyDemandTypePopupWindow(mActivity, mIvSelectType);
        // 选中状态-popupWindow
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
        //  分类-popupWindow
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }

    @Override
    protected void initTitle() {
        // Passes this activity as the left button listener, so onClick handles the back arrow.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供需管理")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // Only attaches the adapter to the still empty list; rows appear once loadData fills
        // supplyDemandBeanList.
        setSupplyRecyclerAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面显示时就刷新界面
        page = 0;
        // refresh is set before loadData, so the response (or the offline return) sees it. The
        // response then replaces the list.
        refresh = true;
        loadData();
    }

    /**
     * 设置供需列表
     */
    private void setSupplyRecyclerAdapter() {
        // The adapter is given supplyDemandBeanList itself, so the clear and addAll done later on
        // that list are what it shows after notifyDataSetChanged.
        supplyRecyclerAdapter = new SupplyDemandAdministrationRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupplySeekAdministration.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener(((view, position) -> {
            //item 的点击事件
            Bundle bundle = new Bundle();
            // Passes the tapped entry's id under the key supplyId to the detail screen.
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandAdministrationDetailsActivity.class, bundle);
        }));
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initListener() {
        // Routes each popup's selection to the matching On...PopClickListener method of this
        // activity.
        supplyDemandTypePopupWindow.setSupplySeekPopClickListener(this);
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        supplyDemandClassifyPopupWindow.setSupplySeekClassifyPopClickListener(this);
        //设置监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances to the next page before requesting it; if the request fails,
                // finishLoadFailed steps the page back.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more in case an earlier last-page response switched it to
                // no-more-data.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });

        //edittext搜索的监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断用户是否输入文字
                if (s.length() == 0) {
                    //判断是否以前输过文字
                    if (StringUtils.isNotEmpty(keyWord)) {
                        // Only a change to an empty field reacts here, and only while a keyword
                        // was in effect: the keyword is dropped and the full list reloaded. Typing
                        // text does not search by itself; the search button copies the text into
                        // keyWord.
                        keyWord = "";
                        //清空全部重新加载
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 加载供需列表
     */
    private void loadData() {
        // Builds the query from current state: title is the keyword, size is fixed at 10 per page,
        // page is the current zero-based page, and each filter goes in as a string, empty when
        // unset.
        HashMap<String, String> params = new HashMap<>();
        //标题
        params.put("title", keyWord);
        params.put("size", "10");
        params.put("page", page + "");
        //地区
        params.put("district", district);
        params.put("mClassifyID", mClassifyID);
        //供应：2 采购：4 全部：空
        params.put("supplyType", isSupplySeek);
        //状态
        params.put("status", status);


        LogUtils.i(params.toString());

        // When offline, no request is made; the flags are cleared and the refresh and load-more
        // indicators are finished here.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // The toast is wrapped so that a failure to show it cannot keep finishLoadFailed from
            // running.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoadFailed();
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is set; otherwise the
        // request goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        finishLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        // Parses the whole body with fastjson; code, data.content and data.isLast
                        // decide what follows.
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);

                        // Only code "000" is handled. For any other code the list stays unchanged
                        // and the indicators are finished as failed.
                        if ("000".equals(supplyDemandListBean.getCode())) {
                            List<SupplyDemandBean> supplyDemandBeans = supplyDemandListBean.getData().getContent();
                            //刷新或者加载更多都显示到界面上去
                            if (supplyRecyclerAdapter == null) {
                                // Recreates the adapter if it is not set, so the notify calls
                                // below have a target.
                                setSupplyRecyclerAdapter();
                            }
                            // On a refresh this page replaces the list; on load-more it is
                            // appended, e.g. a second page of 10 entries makes 20 rows.
                            if (refresh) {
                                supplyDemandBeanList.clear();
                                supplyDemandBeanList.addAll(supplyDemandBeans);
                                supplyRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                supplyDemandBeanList.addAll(supplyDemandBeans);
                                supplyRecyclerAdapter.notifyDataSetChanged();
                            }

                            refresh = false;
                            LoadMore = false;

                            //刷新和加载的样式
                            mSmartRefreshLayout.finishRefresh(true);
                            // Both indicators are finished as succeeded whichever one was running;
                            // a last-page response then switches load-more to no-more-data until
                            // onRefresh resets it.
                            mSmartRefreshLayout.finishLoadMore(true);

                            //判断是否是最后一页
                            if (supplyDemandListBean.getData().isLast()) {
                                //加载完全部数据后列表滑动到底部的样式
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            finishLoadFailed();
                        }
                    }
                });
    }

    @OnClick({R.id.id_tv_search, R.id.id_rl_select_type, R.id.id_rl_select_selection_state, R.id.id_rl_select_classify})
    public void onViewClicked(View view) {
        // Handles the search button and the three filter rows; each filter row toggles its popup,
        // showing it under the clicked row at offset 0, 1 or dismissing it if it is already open.
        switch (view.getId()) {
            case R.id.id_tv_search:
                //避免过度点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    // A rapid second tap, as judged by NoDoubleClickUtils, is ignored.
                    return;
                }

                //搜索
                keyWord = mEtSearch.getText().toString();
                // Copies the edit text into keyWord; an empty entry keeps keyWord empty, so the
                // title parameter is sent blank.
                if (TextUtils.isEmpty(keyWord)) {
                    //如果关键字为空
                    keyWord = "";
                }
                page = 1;
                // autoRefresh starts the layout's refresh, which runs onRefresh and so loadData
                // with the new keyword.
                mSmartRefreshLayout.autoRefresh();
                break;
            case R.id.id_rl_select_type:
                //供应的选择类型-popupWindow
                if (!supplyDemandTypePopupWindow.isShowing()) {
                    supplyDemandTypePopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandTypePopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_selection_state:
                //选择状态的弹出popupWindow
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(view, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify:
                //避免过度点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //弹出选择分类的信息
                if (!supplyDemandClassifyPopupWindow.isShowing()) {
                    supplyDemandClassifyPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandClassifyPopupWindow.dismiss();
                }
                break;
        }
    }


    /**
     * @param type   popupwindow的选中类型
     * @param typeId 供求状态的ID
     * 供应:2 采购:4 全部:空
     **/
    @Override
    public void OnSupplySeekPopClickListener(String type, String typeId) {

        LogUtils.e("选择状态" + type);
        mTvSelectType.setText(type);
        // Maps the popup label to the supplyType code: 全部 to empty, 供应 to 2, 采购 to 4; any other
        // label leaves the previous code in place while the shown text still changes.
        if ("全部".equals(type)) {
            isSupplySeek = "";
        } else if ("供应".equals(type)) {
            isSupplySeek = "2";
        } else if ("采购".equals(type)) {
            isSupplySeek = "4";
        }
        supplyDemandTypePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Used as the title bar's back listener; closes the screen.
        finish();
    }

    /**
     * 选中的条目类型
     * 状态:0，屏蔽；1，启用；不填为所有
     *
     * @param selectionState popupwindow的选中类型
     * @param typeId         折叠条目的类型
     */
    @Override
    public void OnSelectionStatePopClickListener(String selectionState, String typeId) {
        //设置选中的类型
        mTvSelectSelectionState.setText(selectionState);
        //启用或者屏蔽
        if ("全部".equals(selectionState)) {
            // Maps the label to the status parameter: 全部 to empty, 启用 to 1, 屏蔽 to 0; any other
            // label keeps the previous status.
            status = "";
        } else if ("启用".equals(selectionState)) {
            status = "1";
        } else if ("屏蔽".equals(selectionState)) {
            status = "0";
        }
        selectionStatePopupWindow.dismiss();
        // Dismisses the popup, then refreshes the list with the new status through onRefresh.
        mSmartRefreshLayout.autoRefresh();
    }


    @Override
    protected boolean registerEventBus() {
        // Returning true registers this activity with EventBus, so onEvent receives
        // SupplyDemandRefreshBus posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        //收到刷新事件后刷新界面
        page = 0;
        // Reloads page 0 by calling loadData directly instead of autoRefresh; the response
        // replaces the list.
        refresh = true;
        loadData();
    }

    @Override
    public void OnSupplySeekClassifyPopClickListener(String type, String typeId) {
        // The popup's typeId is shown as the label and its type becomes the category id sent as
        // mClassifyID.
        mClassifyNameTv.setText(typeId);
        mClassifyID = type;
        page = 0;
        mSmartRefreshLayout.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        // For example, a load-more that moved page from 1 to 2 returns it to 1.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
