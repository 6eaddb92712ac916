/*
 * Fills the fragment's two @BindView fields from the inflated view and clears them again on
 * unbind. findRequiredViewAsType fails when either id is missing from the layout or has the wrong
 * type.
 */
package com.example.zxwfz.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionCircleListFragment_ViewBinding implements Unbinder {
  private CollectionCircleListFragment target;

  public CollectionCircleListFragment_ViewBinding(CollectionCircleListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionCircleListFragment target = this.target;
    // target is set to null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayout = null;
  }
}
