/*
 * Butter Knife binder for MySupplyDemandListActivity. By default it uses the window's decor view
 * as the root, looks up the recycler view, refresh layout and tab layout by id, and assigns them
 * to the activity's fields. findRequiredViewAsType fails when a view is missing or of the wrong
 * type. unbind nulls the fields and the target, so a second call throws.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySupplyDemandListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private MySupplyDemandListActivity target;

  @UiThread
  public MySupplyDemandListActivity_ViewBinding(MySupplyDemandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySupplyDemandListActivity_ViewBinding(MySupplyDemandListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySupplyDemandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above instead of touching the
    // activity.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabLayout = null;
  }
}
