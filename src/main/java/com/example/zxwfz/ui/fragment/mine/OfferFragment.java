/*
 * Shows a searchable, category-filtered, paged list of price offers with pull-to-refresh and
 * load-more. initData builds both adapters and then fetches the top-level categories. That
 * response fills the category grid and loads page 0 of the first category, and later category
 * taps, refreshes, load-more and searches all go through loadOfferData. The fields page, category,
 * keyWord, refresh and LoadMore are shared state that loadOfferData's callback reads to replace or
 * append rows, and requestSeq lets it drop answers from superseded requests. Tapping an offer
 * fetches its detail before the details screen opens.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.offer.OfferRecyclerAdapter;
import com.example.zxwfz.adapter.offer.PriceClassifyAdapter;
import com.example.zxwfz.bus.AdministratorsBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.classification.AllClassificationBean;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.entity.offer.OfferListBean;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.ui.activity.offer.ReleaseOfferActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.NoticeUtil;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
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

public class OfferFragment extends BaseFragment {


    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_tv_release)
    TextView mTvRelease;
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_grid_view_classification)
    GridView mGridViewClassification;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlNewsExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewAdvertisement;
    /**
     * Set while a load-more request is pending; the list callback then appends the returned rows,
     * and on failure it steps page back by one.
     */
    boolean LoadMore = false;
    /**
     * Set when the next list response should replace the whole list rather than be appended to it.
     */
    boolean refresh = false;
    private OfferRecyclerAdapter offerRecyclerAdapter;
    /**
     * Backing list shared with offerRecyclerAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private PriceClassifyAdapter priceClassifyAdapter;
    /**
     * Id of the selected top-level category, sent as the category parameter; it stays empty until
     * the category list arrives.
     */
    private String category = "";
    /**
     * Zero-based page index sent with each list request.
     */
    private int page = 0;//页数
    /**
     * Search text sent as the title parameter; empty while no search is active.
     */
    private String keyWord = "";
    /**
     * Incremented for every list request; a callback whose captured number no longer matches is a
     * stale answer and is ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void initView() {
        //轮播设置可以左右滑动
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewAdvertisement.setLayoutManager(linearLayoutManager);

        // 初始化recyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewOffer.setLayoutManager(layoutManager);

        // Sets the release button's visibility once at view setup; onEvent repeats this when an
        // AdministratorsBus event arrives.
        setAdministrators();
    }

    /**
     * Shows the release button only when an access token exists, the user type bean is loaded and
     * its data allows publishing; every other case hides it.
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                if (JGApplication.getUserTypeBean().getData().isPublish()) {
                    mTvRelease.setVisibility(View.VISIBLE);
                } else {
                    mTvRelease.setVisibility(View.GONE);
                }
            } else {
                mTvRelease.setVisibility(View.GONE);
            }
        } else {
            mTvRelease.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //设置公告信息
        NoticeUtil.setNoticeView(mLlNewsExpressNews, mRecyclerViewAdvertisement, mActivity, "1");

        // Starts from page 0 in replace mode before any list request is made.
        page = 0;
        refresh = true;
        // Both adapters are created before the category request, so its callback normally finds
        // them ready; the null checks there are a fallback.
        setOfferRecyclerAdapter();
        setPriceClassifyAdapter();
        getClassificationModule();
    }

    private void setPriceClassifyAdapter() {
        priceClassifyAdapter = new PriceClassifyAdapter(mActivity, oneLevelClassificationList);
        mGridViewClassification.setAdapter(priceClassifyAdapter);
        // A tap marks the cell as selected and reloads offers for that category from page 0. It
        // then redraws the grid so the highlight moves.
        mGridViewClassification.setOnItemClickListener((parent, view, position, id) -> {
            priceClassifyAdapter.setSelectedPosition(position);
            setOneClassificationData(position);
            priceClassifyAdapter.notifyDataSetChanged();
        });
    }

    private void getClassificationModule() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "1");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token is appended directly after the word bearer; guests send the request
            // without this header.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("报价分类" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("报价分类" + s);
                AllClassificationBean bean = JSON.parseObject(s, AllClassificationBean.class);
                // Only code 000 counts as success; any other code leaves the grid unchanged and
                // loads no offers, and onError above only logs.
                if ("000".equals(bean.getCode())) {
                    if (priceClassifyAdapter == null) {
                        setPriceClassifyAdapter();
                    }
                    oneLevelClassificationList.clear();
                    oneLevelClassificationList.addAll(bean.getData().getContent());
                    // One column per category keeps all categories in a single row; for example, 5
                    // categories give 5 columns.
                    mGridViewClassification.setNumColumns(oneLevelClassificationList.size());
                    priceClassifyAdapter.notifyDataSetChanged();

                    // Loads the first category's offers straight away.
                    setOneClassificationData(0);
                }
            }
        });
    }

    /**
     * Resets paging and the no-more-data footer and switches to replace mode before loading, so
     * the new category's rows replace the old list instead of being appended. position indexes
     * oneLevelClassificationList; with an empty list, the previous category value is kept and the
     * load still runs.
     */
    private void setOneClassificationData(int position) {
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        refresh = true;
        LoadMore = false;
        if (oneLevelClassificationList.size() > 0) {
            category = oneLevelClassificationList.get(position).getId();
        }

        loadOfferData();
    }

    private void setOfferRecyclerAdapter() {
        //初始化adapter
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Guests get only the login prompt, and a quick second tap is ignored, so each tap
            // sends at most one detail request.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) return;

            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getOfferDetails(position);
        });
    }

    /**
     * Fetches the detail for the tapped row by its id. On code 000, the returned data is passed as
     * url together with the row's share fields to OfferDetailsActivity; any other code hands the
     * response and the offer to a permission dialog. Errors are only logged.
     */
    private void getOfferDetails(int position) {
        OfferBean offerBean = offerList.get(position);
        String priceId = offerBean.getId() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("priceId", priceId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getDetail")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseBean.getData());
                    // Concatenating with an empty string turns each value into text; a null share
                    // field becomes the text null.
                    bundle.putString("detailsId", offerList.get(position).getId() + "");
                    bundle.putString("shareDesc", offerList.get(position).getShareContent() + "");
                    bundle.putString("shareTitle", offerList.get(position).getShareTitle() + "");
                    bundle.putString("shareUrl", offerList.get(position).getShareUrl() + "");
                    UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);

                } else {
                    new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page (for example, page 2 becomes 3); LoadMore marks the
                // response to be appended.
                page++;
                loadOfferData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 and clears the no-more-data state so load-more
                // works again.
                page = 0;
                mSmartRefreshLayout.resetNoMoreData();
                loadOfferData();
                refresh = true;
            }
        });

        mEtSearch.setHint("请输入搜索内容");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box after a search drops the keyword and refreshes the unfiltered
                // list. The keyWord check prevents a refresh when no search was active.
                if (charSequence.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadOfferData() {
        // The query holds the current category, status 1, 30 rows per page, the search keyword and
        // the page index.
        HashMap map = new HashMap();
        map.put("category", category);
        map.put("status", "1");
        map.put("size", "30");
        map.put("title", keyWord);
        map.put("page", page + "");
        LogUtils.i(map.toString());
        // Captured per request so the callbacks can tell whether a newer request has been sent
        // since. For example, a category tap sends 3, a pull refresh then sends 4, and a late
        // answer for 3 is discarded.
        final int seq = ++requestSeq;
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("报价列表" + e.toString());
                if (seq != requestSeq) return;
                // A failed load-more steps page back (for example, from 3 to 2), so the next
                // attempt asks for the same page again.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are closed, whichever gesture started the request.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("报价列表" + s);
                if (seq != requestSeq) return;
                OfferListBean offerListBean = JSON.parseObject(s, OfferListBean.class);
                if ("000".equals(offerListBean.getCode())) {
                    List<OfferBean> content = offerListBean.getData().getContent();
                    if (offerRecyclerAdapter == null) {
                        setOfferRecyclerAdapter();
                    }
                    // Replace mode swaps in the whole page, while load-more mode appends it to the
                    // existing rows.
                    if (refresh) {
                        offerList.clear();
                        offerList.addAll(content);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }

                    if (LoadMore) {
                        offerList.addAll(content);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }

                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);

                    // When the server marks this page as the last, the footer switches to
                    // no-more-data and load-more stays off until resetNoMoreData is called.
                    if (offerListBean.getData().getLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-000 code is handled like a network error: page rolls back for
                    // load-more, and both indicators finish as failed.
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

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_offer;
    }

    @OnClick(R.id.id_tv_release)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_release:
                // Releasing requires a login and then complete profile data; the method stops here
                // as soon as either check fails.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。")) return;

                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(mActivity, ReleaseOfferActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus bus) {
        // Only a visible fragment updates the release button; hidden instances skip the update.
        if (isVisible()) {
            setAdministrators();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R.id.id_tv_search})
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The trimmed box text becomes the keyword; blank input only shows a toast and sends no
        // request.
        keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = "";
        }

        // autoRefresh runs the layout's onRefresh listener, which reloads from page 0 with the new
        // keyword.
        mSmartRefreshLayout.autoRefresh();
    }
}
