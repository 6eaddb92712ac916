/*
 * Shows a pageable, filterable list of equipment supply and demand entries for management.
 * initData, pull-to-refresh and load-more each set the page and either the refresh or the LoadMore
 * flag, then call loadData. loadData sends the filters, a fixed page size of 10 and the page
 * number to /equipmentSupply/getList. Its callback either replaces or extends
 * equipmentSupplyDemandBeanList and then clears both flags. Two popup filters set
 * equipmentSupplyType and status and start a refresh, and a SupplyDemandRefreshBus event reloads
 * the first page.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.os.Bundle;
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
import com.example.zxwfz.adapter.equipment.EquipmentSupplyDemandAdministrationRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandListBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.popup.SelectionStatePopupWindow;
import com.example.zxwfz.view.popup.SupplyDemandTypePopupWindow;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for both popups and for the title bar's left button, which
 * onClick handles.
 */
public class EquipmentSupplyDemandListAdministrationActivity extends MyBaseActivity implements SelectionStatePopupWindow.OnSelectionStatePopClickListener, View.OnClickListener, SupplyDemandTypePopupWindow.OnSupplySeekPopClickListener {


    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_equipment)
    RecyclerView mRecyclerViewSupplyEquipment;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;
    /**
     * Created in initView and anchored to the state arrow image. initListener needs it to exist
     * already.
     */
    private SelectionStatePopupWindow selectionStatePopupWindow;
    /**
     * 加载更多
     */
    boolean LoadMore = false;
    /**
     * Set before loadData is called; the response replaces the list when this is true.
     */
    boolean refresh = false;

    /**
     * Changed in place and never reassigned. The adapter is built with this instance, and the item
     * click handler reads positions from it.
     */
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeanList = new ArrayList<>();
    EquipmentSupplyDemandAdministrationRecyclerAdapter equipmentSupplyDemandAdministrationRecyclerAdapter;
    /**
     * Zero-based page index, sent as text. After the first load it is 0, and each load-more raises
     * it by one.
     */
    private int page = 0;
    /**
     * Each filter goes into the request as it stands, so an empty string is sent as an empty
     * parameter.
     */
    private String areaId = "",//地区
            keyWord = "",//搜索关键字
            status = "",
            district = "",
    mClassifyID = "",//分类
            equipmentSupplyType = "";
    private SupplyDemandTypePopupWindow supplyDemandTypePopupWindow;
    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_list_administration;
    }

    @Override
    protected void initView() {
        // A vertical list with a divider between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupplyEquipment.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupplyEquipment.setLayoutManager(linearLayoutManager);
        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // The type popup gets the arrow image that belongs to it, just as the state popup below
        // gets its own.
        supplyDemandTypePopupWindow = new SupplyDemandTypePopupWindow(mActivity, mIvSelectType);
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设备供求管理")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first response arrives. onResponse rebuilds it only if
        // it is still null.
        setEquipmentSupplyDemandAdministrationRecyclerAdapter();
        page = 0;
        // The flag is set before the request is issued, so the callback sees it already true.
        refresh = true;
        loadData();
    }

    private void setEquipmentSupplyDemandAdministrationRecyclerAdapter() {
        equipmentSupplyDemandAdministrationRecyclerAdapter = new EquipmentSupplyDemandAdministrationRecyclerAdapter(mActivity, equipmentSupplyDemandBeanList);
        mRecyclerViewSupplyEquipment.setAdapter(equipmentSupplyDemandAdministrationRecyclerAdapter);
        // A tapped row opens the details screen with that row's id under the key
        // "equipmentSupplyId".
        equipmentSupplyDemandAdministrationRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipmentSupplyId", equipmentSupplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, EquipmentSupplyDemandAdministrationDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        // Both popup fields are set only in initView, so this method relies on initView having run
        // first.
        supplyDemandTypePopupWindow.setSupplySeekPopClickListener(this);
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        /**
         * 刷新
         */
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and lowered again if the request fails.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This clears the no-more-data state that a last page sets, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }
    /**
     * 加载数据
     */
    private void loadData() {
        // Every value is a string. For example, page 2 is sent as "2" together with size "10".
        HashMap map = new HashMap();
        map.put("category", mClassifyID);
        map.put("title", keyWord);
        map.put("size", "10");
        map.put("page", "" + page);
        map.put("district", district);
        map.put("equipmentSupplyType", equipmentSupplyType);
        map.put("status", status);
        LogUtils.i(map.toString());
        // With no network a toast is shown and the method returns early, clearing the flags and
        // finishing the refresh or load-more indicator here.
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
        // The Authorization header is added only when a token is present; otherwise the request
        // goes without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                finishLoadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                // Only code "000" is treated as success; any other code finishes the refresh or
                // load-more indicator as failed.
                EquipmentSupplyDemandListBean equipmentSupplyDemandListBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                if ("000".equals(equipmentSupplyDemandListBean.getCode())) {
                    //展示数据
                    List<EquipmentSupplyDemandBean> list = equipmentSupplyDemandListBean.getData().getContent();
                    // This guards against a response arriving when no adapter has been set yet.
                    if (equipmentSupplyDemandAdministrationRecyclerAdapter == null) {
                        setEquipmentSupplyDemandAdministrationRecyclerAdapter();
                    }
                    // The two flags are checked independently. A refresh replaces the list with
                    // the returned page, and a load-more appends the page to it.
                    if (refresh) {
                        equipmentSupplyDemandBeanList.clear();
                        equipmentSupplyDemandBeanList.addAll(list);
                        equipmentSupplyDemandAdministrationRecyclerAdapter.notifyDataSetChanged();

                    }
                    if (LoadMore) {
                        equipmentSupplyDemandBeanList.addAll(list);
                        equipmentSupplyDemandAdministrationRecyclerAdapter.notifyDataSetChanged();

                    }
                    refresh = false;
                    LoadMore = false;
                    // Both indicators are finished whichever gesture started the request, so the
                    // callback does not need to know which one is running.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // On the last page, load-more is turned off until onRefresh calls
                    // resetNoMoreData.
                    if (equipmentSupplyDemandListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    finishLoadFailed();
                }
            }
        });
    }

    @OnClick({R.id.id_rl_select_selection_state, R.id.id_rl_select_type})
    public void onViewClicked(View v) {
        // Each row toggles its own popup. A tap shows the popup under the row, or dismisses it if
        // it is already open.
        switch (v.getId()) {
            case R.id.id_rl_select_selection_state:
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(v, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_type:
                if (!supplyDemandTypePopupWindow.isShowing()) {
                    supplyDemandTypePopupWindow.show(v, 0, 1);
                } else {
                    supplyDemandTypePopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void OnSupplySeekPopClickListener(String string, String areaNumber) {
        LogUtils.e("选择状态" + string);
        mTvSelectType.setText(string);
        if ("全部".equals(string)) {
            equipmentSupplyType = "";
        } else if ("供应".equals(string)) {
            equipmentSupplyType = "9";
        } else if ("采购".equals(string)) {
            equipmentSupplyType = "10";
        }
        supplyDemandTypePopupWindow.dismiss();
        // autoRefresh ends in onRefresh, which resets the page to 0 and reloads with the new
        // filter.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Registered as the title bar's left-button listener in initTitle, so that button closes
        // the screen.
        finish();
    }

    @Override
    public void OnSelectionStatePopClickListener(String string, String areaNumber) {
        mTvSelectSelectionState.setText(string);
        // The label '启用' sets status to "1", '屏蔽' sets it to "0" and '全部' clears it. Any other
        // label keeps the previous value.
        if ("全部".equals(string)) {
            status = "";
        } else if ("启用".equals(string)) {
            status = "1";
        } else if ("屏蔽".equals(string)) {
            status = "0";
        }
        selectionStatePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent below receives SupplyDemandRefreshBus posts only while this activity is
        // registered with EventBus.
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // This reloads the first page on the main thread without autoRefresh. Unlike onRefresh, it
        // does not reset the no-more-data state.
        page = 0;
        refresh = true;
        loadData();
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        // For example, a load-more raises page from 0 to 1. If that request fails, page drops back
        // to 0, so the next load-more asks for page 1 again.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        // Both indicators are stopped because the caller may be either a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
