/*
 * Looks up the tab bar, recycler view and refresh layout by id, stores them in the activity's
 * fields, and sets those fields back to null in unbind. No click handlers are bound. Each lookup
 * throws if its view is missing or has another type. A second unbind throws IllegalStateException
 * because target is cleared first.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponsListActivity_ViewBinding implements Unbinder {
  private CouponsListActivity target;

  public CouponsListActivity_ViewBinding(CouponsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponsListActivity_ViewBinding(CouponsListActivity target, View source) {
    this.target = target;

    target.mTabCoupon = Utils.findRequiredViewAsType(source, R.id.id_tab_coupon, "field 'mTabCoupon'", TabLayout.class);
    target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
    target.mSmartRefreshLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_coupon, "field 'mSmartRefreshLayoutCoupon'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be nulled first while the activity fields can still be reset.
    CouponsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabCoupon = null;
    target.mRecyclerViewCoupon = null;
    target.mSmartRefreshLayoutCoupon = null;
  }
}
