/*
 * Binds CircleFragment's nine view fields to its layout and routes clicks on the search and
 * address text views to the fragment's onViewClicked. The constructor looks each view up by id;
 * the two clickable views are also kept in this class so unbind can detach their listeners after
 * clearing the fragment's fields. Clicks pass through ButterKnife's DebouncingOnClickListener,
 * which drops a click that follows another too closely.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding implements Unbinder {
    private CircleFragment target;

    /**
     * Held here so unbind can remove the listener even though the fragment's own mTvSearch is
     * already null by then.
     */
    private View viewTvSearch;

    private View viewTvAddress;

    public CircleFragment_ViewBinding(final CircleFragment target, View source) {
        this.target = target;

        View view;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
        target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.id_ll_list_search, "field 'mLLSearch'", LinearLayout.class);
        // Found and cast in two steps because this view serves both a field and a click method;
        // the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same onViewClicked, and the clicked view is the only
                // thing that tells the two calls apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_address, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are fields only and get no listener.
        target.mRecyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_list, "field 'mRecyclerViewCircleList'", RecyclerView.class);
        target.mRecyclerViewCircleAdvertisementList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_advertisement_list, "field 'mRecyclerViewCircleAdvertisementList'", RecyclerView.class);
        target.mSmartRefreshLayoutCircleList = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle_list, "field 'mSmartRefreshLayoutCircleList'", SmartRefreshLayout.class);
        target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
        // The layout element with id_tv_old_express_news must be an AutoPollRecyclerView, or the
        // cast fails at bind time.
        target.mRecyclerViewAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewAdvertisement'", AutoPollRecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleFragment target = this.target;
        // Throws on a second unbind because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mLLSearch = null;
        target.mTvSearch = null;
        target.mTvAddress = null;
        target.mRecyclerViewCircleList = null;
        target.mRecyclerViewCircleAdvertisementList = null;
        target.mSmartRefreshLayoutCircleList = null;
        target.mLlNewsExpressNews = null;
        target.mRecyclerViewAdvertisement = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
    }
}
