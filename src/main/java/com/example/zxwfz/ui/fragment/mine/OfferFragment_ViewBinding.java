/*
 * Connects OfferFragment's annotated fields to the views found inside source. Clicks on the search
 * and release views go through debouncing listeners to the two onViewClicked overloads. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field on the fragment and may run only once.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.view.View;
import android.widget.GridView;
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

public class OfferFragment_ViewBinding implements Unbinder {
    private OfferFragment target;

    /**
     * Held only so unbind can remove the search view's click listener.
     */
    private View view7f08032e;
    /**
     * Held only so unbind can remove the release view's click listener.
     */
    private View view7f080328;

    public OfferFragment_ViewBinding(final OfferFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the view is missing or has another type, and the message
        // names the field involved.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
        view7f08032e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Search clicks use the no-argument overload.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_release, "field 'mTvRelease' and method 'onViewClicked'");
        target.mTvRelease = Utils.castView(view, R.id.id_tv_release, "field 'mTvRelease'", TextView.class);
        view7f080328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Release clicks pass the clicked view to the overload that switches on its id.
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mGridViewClassification = Utils.findRequiredViewAsType(source, R.id.id_grid_view_classification, "field 'mGridViewClassification'", GridView.class);
        target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
        target.mRecyclerViewAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewAdvertisement'", AutoPollRecyclerView.class);
    }

    @Override
    public void unbind() {
        OfferFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mSearchTv = null;
        target.mTvRelease = null;
        target.mRecyclerViewOffer = null;
        target.mSmartRefreshLayout = null;
        target.mGridViewClassification = null;
        target.mLlNewsExpressNews = null;
        target.mRecyclerViewAdvertisement = null;

        // Removing the listeners stops clicks from reaching the fragment after its fields are
        // cleared.
        view7f08032e.setOnClickListener(null);
        view7f08032e = null;
        view7f080328.setOnClickListener(null);
        view7f080328 = null;
    }
}
