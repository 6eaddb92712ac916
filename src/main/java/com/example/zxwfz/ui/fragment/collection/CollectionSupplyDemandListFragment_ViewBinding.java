/*
 * Connects CollectionSupplyDemandListFragment's list and refresh-layout fields to views in the
 * inflated layout, and clears them again on unbind. The constructor looks up each id in source and
 * casts it to the field's type; unbind may run only once per binding.
 */
package com.example.zxwfz.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionSupplyDemandListFragment_ViewBinding implements Unbinder {
    private CollectionSupplyDemandListFragment target;

    public CollectionSupplyDemandListFragment_ViewBinding(CollectionSupplyDemandListFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not of the given type, naming the
        // field in the message.
        target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionSupplyDemandListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewCollection = null;
        target.mSmartRefreshLayout = null;
    }
}
