/*
 * Binds MyCircleListActivity's recycler view, refresh layout and tab layout by view id from a root
 * view, and clears those fields again on unbind.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCircleListActivity_ViewBinding implements Unbinder {
  private MyCircleListActivity target;

  public MyCircleListActivity_ViewBinding(MyCircleListActivity target) {
    // The activity's window decor view is the root that all three views are looked up from.
    this(target, target.getWindow().getDecorView());
  }

  public MyCircleListActivity_ViewBinding(MyCircleListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message that names the field if the view is missing or
    // has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyCircleListActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of clearing
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabLayout = null;
  }
}
