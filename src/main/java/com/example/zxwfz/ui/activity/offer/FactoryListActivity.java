/*
 * Shows a paged, searchable list of factories fetched from the /factory/getList endpoint and lets
 * the user pick one to return to the caller. The search text, the chosen district and the page
 * number live in fields that loadData sends as query parameters. The refresh and LoadMore flags
 * record which kind of load is pending, so the response callback knows whether to replace or
 * append rows. Most loads go through the pull-to-refresh layout: search, area selection and
 * clearing the search box all call autoRefresh, whose listener resets the page and loads. Tapping
 * a row asks for confirmation, then finishes with result code 666 and the chosen FactoryBean.
 */
package com.example.zxwfz.ui.activity.offer;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.offer.FactoryRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.offer.FactoryBean;
import com.example.zxwfz.entity.offer.FactoryListBean;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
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

/**
 * Description: 厂家列表
 */

public class FactoryListActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, View.OnClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_ll_list_search)
    LinearLayout mLlListSearch;
    @BindView(R.id.id_recycler_view_factory_list)
    RecyclerView mRecyclerViewManufactorList;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Area picker that opens anchored to the search bar; this activity receives its selection
     * through OnLinkageMenuClickListener.
     */
    private AreaLinkageMenuPoup mAreaPopupWindow;

    @Override
    protected int initLayout() {
        return R.layout.activity_factory_list;
    }


    /**
     * Set right after loadData in onLoadMore. The callback reads it to append rows or to undo the
     * page increment on failure, and every response or error clears it.
     */
    boolean LoadMore = false;
    /**
     * Set right after loadData in initData and onRefresh, and tells the callback to replace the
     * list rather than append to it.
     */
    boolean refresh = false;
    FactoryRecyclerAdapter factoryRecyclerAdapter;
    /**
     * Handed to the adapter and only changed in place (cleared, appended to), each change followed
     * by notifyDataSetChanged.
     */
    List<FactoryBean> factoryBeans = new ArrayList<>();

    @Override
    protected void initView() {
        // 添加间隔线
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewManufactorList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewManufactorList.setLayoutManager(linearLayoutManager);

        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业列表")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        setFactoryRecyclerAdapter();
        page = 0;
        loadData();
        // The request completes asynchronously, so this flag is already true when the first
        // response arrives, and that response replaces the empty list.
        refresh = true;

    }

    private void setFactoryRecyclerAdapter() {
        factoryRecyclerAdapter = new FactoryRecyclerAdapter(mActivity, factoryBeans);
        mRecyclerViewManufactorList.setAdapter(factoryRecyclerAdapter);
        factoryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Confirmation dialog: only the sure button returns the tapped row, and cancel
                // just dismisses.
                final GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("添加此条企业信息");
                generalDialog.setYesTxt("确定");
                generalDialog.setCureTxt("取消");
                generalDialog.setOnSureButtonClickListener(view1Dialog -> {
                    view1Dialog.dismiss();
                    addFactory(position);
                });

                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();

            }
        });
    }

    /**
     * Returns the tapped row to the starting activity under "factoryBean" with result code 666,
     * which is the code and key FactoryManagerActivity checks for.
     */
    private void addFactory(int position) {
        FactoryBean factoryBean = factoryBeans.get(position);
        Intent intent = new Intent();
        intent.putExtra("factoryBean", factoryBean);
        setResult(666, intent);
        finish();
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before loading, and decremented again on error or on a body without
                // data, so a failed page is retried. Example: page 2 becomes 3, the request fails,
                // and page goes back to 2.
                page++;
                corporateName = mEtSearch.getText().toString().trim();
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh starts from page 0, including the ones started by autoRefresh from
                // search, area picks and clearing the box; the box text is re-read and trimmed
                // here, so that is what gets sent.
                page = 0;
                corporateName = mEtSearch.getText().toString().trim();
                loadData();
                refresh = true;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索框清空后重新加载全部列表
                if (s.length() == 0) {
                    // Reloads only when a non-empty name filter was in effect, so clearing an
                    // already empty filter does not start another refresh.
                    if (StringUtils.isNotEmpty(corporateName)) {
                        corporateName = "";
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
     * Builds the query from the current page, district and name fields with a fixed page size of
     * 15; empty district and name strings are still sent as parameters.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "15");
        map.put("district", district);
        map.put("corporateName", corporateName);
        map.put("page", page + "");

        LogUtils.i(map.toString());


        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token exists; without one the
        // request is sent with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            String token = "bearer" + JGApplication.getAccess_token();
            getBuilder.addHeader("Authorization", token);
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/factory/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a load-more request advanced the page, so only that case rolls it
                        // back.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished because the callback does not track which
                        // gesture started the load.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body without data is handled like a failed request. The code assumes
                        // the content is present once data is.
                        LogUtils.i(response.toString());
                        FactoryListBean bean = JSON.parseObject(response, FactoryListBean.class);
                        if (bean == null || bean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        List<FactoryBean> content = bean.getData().getContent();
                        // Recreates the adapter if it is missing, so the notify calls below have a
                        // target.
                        if (factoryRecyclerAdapter == null) {
                            setFactoryRecyclerAdapter();
                        }
                        // A refresh replaces the rows and a load-more appends them. A refresh that
                        // returns zero rows leaves the list empty.
                        if (refresh) {
                            factoryBeans.clear();
                            factoryBeans.addAll(content);
                            factoryRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            factoryBeans.addAll(content);
                            factoryRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;

                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // The last page switches the footer to its no-more-data state, so pulling
                        // up again does not request past the final page.
                        if (bean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Zero-based page index sent as "page".
     */
    private int page = 0;
    /**
     * Empty means no area filter; set from the area menu.
     */
    private String district = "";
    /**
     * Name filter sent as corporateName, refreshed from the search box on every refresh and
     * load-more.
     */
    private String corporateName = "";

    @OnClick({R.id.id_tv_search, R.id.id_tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search:
                // Ignores rapid repeat taps so a single tap does not queue several refreshes.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Stored untrimmed, but the refresh listener reads and trims the box again before
                // loading.
                corporateName = mEtSearch.getText().toString();

                if (TextUtils.isEmpty(corporateName)) {
                    corporateName = "";
                }
                mSmartRefreshLayout.autoRefresh();
                break;

            case R.id.id_tv_address:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // The address label toggles the area popup open or closed.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(mLlListSearch, 0, 0);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String area, String fullAreaName) {
        mTvAddress.setText(fullAreaName);
        // The full area name becomes the filter, and the nationwide entry "全国" is sent as an empty
        // district.
        district = fullAreaName;
        if ("全国".equals(district)) {
            district = "";
        }
        page = 1;
        mAreaPopupWindow.dismiss();
        // Reloads through the refresh listener so the new district applies from the first page.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back control is wired to this listener, so any call finishes with
        // no result.
        finish();
    }

    @Override
    protected void initBundle() {

    }


}
