/*
 * Binds the equipment supply and demand list activity's views and click handlers in the form
 * ButterKnife uses. The constructor looks up seven views by id and assigns them to the activity's
 * fields. It then attaches debounced click listeners to two more views, and both listeners forward
 * to the activity's onViewClicked. unbind reverses all of this and may run only once.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentSupplyDemandListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, where a null value marks the bindings as already cleared.
     */
    private EquipmentSupplyDemandListActivity target;

    /**
     * Kept only so unbind can detach its click listener, since the activity has no field for this
     * view.
     */
    private View releaseSupplyView;
    private View searchView;

    /**
     * Searches the activity's whole window for the bound ids, starting from its decor view.
     */
    public EquipmentSupplyDemandListActivity_ViewBinding(EquipmentSupplyDemandListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentSupplyDemandListActivity_ViewBinding(final EquipmentSupplyDemandListActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing under source or the view is not of the
        // given class. The quoted string names the field in that failure.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
        target.mRecyclerViewSupplyEquipment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_equipment, "field 'mRecyclerViewSupplyEquipment'", RecyclerView.class);
        target.mRecyclerViewSupplyEquipmentTop = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_equipment_top, "field 'mRecyclerViewSupplyEquipmentTop'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
        // The view under id_tv_old_express_news must be an AutoPollRecyclerView, and it is
        // assigned to mRecyclerViewAdvertisement.
        target.mRecyclerViewAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewAdvertisement'", AutoPollRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
        releaseSupplyView = view;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view itself to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentSupplyDemandListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw above instead of
        // running again.
        this.target = null;

        target.mEtSearch = null;
        target.mRecyclerViewSupplyEquipment = null;
        target.mRecyclerViewSupplyEquipmentTop = null;
        target.mSmartRefreshLayout = null;
        target.mTabLayout = null;
        target.mLlNewsExpressNews = null;
        target.mRecyclerViewAdvertisement = null;

        // The anonymous listeners capture the activity, so they are detached before the view
        // references are dropped.
        releaseSupplyView.setOnClickListener(null);
        releaseSupplyView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
