/*
 * Fills MyEquipmentListActivity's list, refresh layout and tab strip fields with the views that
 * carry their ids, and nulls them on unbind. The one-argument constructor looks them up under the
 * window's decor view. Each lookup requires the view to exist and to have the declared type,
 * otherwise it throws. unbind can run only once, since the first call clears target.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyEquipmentListActivity_ViewBinding implements Unbinder {
  private MyEquipmentListActivity target;

  public MyEquipmentListActivity_ViewBinding(MyEquipmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEquipmentListActivity_ViewBinding(MyEquipmentListActivity target, View source) {
    this.target = target;

    // These ids must exist in the layout inflated for the activity, or binding fails before any
    // list code runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyEquipmentListActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields would hit null, so unbind belongs
    // at the end of the activity's life.
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTabLayout = null;
  }
}
