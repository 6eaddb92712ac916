/*
 * Lists offers page by page, filtered by a keyword and an enabled/blocked filter, and lets the
 * user toggle an offer's status. Every reload goes through loadData, which GETs "/price/getList"
 * with the current keyWord, status and page. The refresh and LoadMore flags tell the reply whether
 * to replace or append offerBeanList, and finishLoadFailed undoes a failed page step. Search, a
 * filter change, clearing the box, a successful status change and an OfferRefreshBus event each
 * call autoRefresh, which runs onRefresh from page 0. Tapping an item opens a confirm dialog that
 * posts to the enable or disable endpoint.
 */
package com.example.zxwfz.ui.activity.offer;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.offer.OfferAdministrationRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.OfferRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.entity.offer.OfferListBean;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.popup.SelectionStatePopupWindow;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价管理：按关键字和启用/屏蔽状态查询报价，点击条目启用或屏蔽
 */
public class OfferListAdministrationActivity extends MyBaseActivity implements View.OnClickListener,
        SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    ClearWriteEditText mEtSearch;
    TextView mTvSearch;
    View mRlSelectSelectionState;
    TextView mTvSelectSelectionState;
    ImageView mIvSelectSelectionState;
    RecyclerView mRecyclerViewOffer;
    SmartRefreshLayout mSmartRefreshLayout;
    OfferAdministrationRecyclerAdapter offerAdministrationRecyclerAdapter;
    /**
     * Mark which kind of request is in flight: refresh replaces the list and LoadMore appends to
     * it. Both are cleared when a reply or a failure is handled.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * Backs the adapter. Items are replaced or appended in place and then notifyDataSetChanged is
     * called, and item clicks index into it by position.
     */
    List<OfferBean> offerBeanList = new ArrayList<>();
    private SelectionStatePopupWindow selectionStatePopupWindow;
    /**
     * Zero-based page sent to the server. Load-more adds one before asking, and a failed load-more
     * takes it back.
     */
    private int page = 0;
    /**
     * keyWord changes only on a search tap or when a searched box is cleared, so typing without
     * tapping search leaves the query unchanged.
     */
    private String keyWord = "",//查询的关键字
            status = "";//启用或屏蔽的状态

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_list_administration;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.id_et_search);
        mTvSearch = findViewById(R.id.id_tv_search);
        mRlSelectSelectionState = findViewById(R.id.id_rl_select_selection_state);
        mTvSelectSelectionState = findViewById(R.id.id_tv_select_selection_state);
        mIvSelectSelectionState = findViewById(R.id.id_iv_select_selection_state);
        mRecyclerViewOffer = findViewById(R.id.id_recycler_view_offer);
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);
        // 选中状态-popupWindow
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价管理")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        setOfferAdministrationRecyclerAdapter();
        // The first load is started directly rather than through autoRefresh, with the same page
        // and flag setup that onRefresh uses.
        page = 0;
        refresh = true;
        loadData();
    }

    private void setOfferAdministrationRecyclerAdapter() {
        offerAdministrationRecyclerAdapter = new OfferAdministrationRecyclerAdapter(mActivity, offerBeanList);
        mRecyclerViewOffer.setAdapter(offerAdministrationRecyclerAdapter);
        offerAdministrationRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // position indexes offerBeanList, the same list the adapter was built with.
            showDialog(offerBeanList.get(position));
        });
    }

    @Override
    protected void initListener() {
        mTvSearch.setOnClickListener(this);
        mRlSelectSelectionState.setOnClickListener(this);
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pages 0 and 1 shown, this asks for page 2. If that fails,
                // finishLoadFailed sets page back to 1, so the next pull asks for page 2 again.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state set after a last page, so load-more works again on
                // the fresh list.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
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
     * 加载报价列表
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // category is always sent empty, and size is fixed at 10 items per page.
        params.put("category", "");
        params.put("title", keyWord);
        params.put("size", "10");
        params.put("page", page + "");
        //状态:0，屏蔽；1，启用；不填为所有
        params.put("status", status);
        LogUtils.i(params.toString());

        // Without a network the pull indicators still have to stop, so finishLoadFailed runs here
        // too.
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
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价列表" + e.toString());
                        finishLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价列表" + response);
                        OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                        if ("000".equals(offerListBean.getCode())) {
                            List<OfferBean> content = offerListBean.getData().getContent();
                            if (offerAdministrationRecyclerAdapter == null) {
                                setOfferAdministrationRecyclerAdapter();
                            }
                            // refresh replaces the list with this page, and LoadMore appends the
                            // page after those already shown. With neither flag set, the list is
                            // left as it is.
                            if (refresh) {
                                offerBeanList.clear();
                                offerBeanList.addAll(content);
                                offerAdministrationRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                offerBeanList.addAll(content);
                                offerAdministrationRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // getLast marks the final page. Load-more then stays shut until
                            // onRefresh calls resetNoMoreData.
                            if (offerListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A reply whose code is not "000" is handled the same way as a network
                            // failure.
                            finishLoadFailed();
                        }
                    }
                });
    }

    /**
     * 启用或屏蔽报价的确认框
     */
    private void showDialog(OfferBean offerBean) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        // Status 1 is treated as enabled, so the dialog offers to block it; any other status
        // offers to enable it.
        if (offerBean.getStatus() == 1) {
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            // Example: an offer with status 0 posts to "/price/enable", and one with status 1
            // posts to "/price/disable". The status is read again from the same OfferBean when the
            // user confirms.
            setOfferStatus(offerBean.getStatus() == 1 ? "/price/disable" : "/price/enable", offerBean.getId());
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }

    private void setOfferStatus(String path, String priceId) {
        HashMap<String, String> mapParam = new HashMap<>();
        // The single offer id is sent under the plural key "ids".
        mapParam.put("ids", priceId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl(path))
                .params(mapParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed status change is only logged; the list is not reloaded.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // A "000" reply reloads from page 0, so the item shows its new status.
                            mSmartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //搜索，关键字为空时查询全部
                keyWord = mEtSearch.getText().toString().trim();
                mSmartRefreshLayout.autoRefresh();
                break;
            case R.id.id_rl_select_selection_state:
                // The state row toggles the popup: a tap shows it when hidden and hides it when
                // shown.
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(v, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            default:
                // Any other click, here the title bar's back image, closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void OnSelectionStatePopClickListener(String selectionState, String typeId) {
        mTvSelectSelectionState.setText(selectionState);
        // Example: picking "启用" sends status "1" on the next load, "屏蔽" sends "0", and "全部" sends
        // an empty status. A label matching none of these keeps the previous status but still
        // refreshes.
        if ("全部".equals(selectionState)) {
            status = "";
        } else if ("启用".equals(selectionState)) {
            status = "1";
        } else if ("屏蔽".equals(selectionState)) {
            status = "0";
        }
        selectionStatePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 发布报价后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * A failed refresh or load-more: a load-more's page is asked for again next time, both flags
     * are cleared and both indicators stop as failed.
     */
    private void finishLoadFailed() {
        if (LoadMore) {
            // Only a load-more moved page forward, so only then is it stepped back; a refresh
            // already sits at page 0.
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
