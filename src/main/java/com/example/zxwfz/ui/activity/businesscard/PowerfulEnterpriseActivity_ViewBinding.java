/*
 * Attaches PowerfulEnterpriseActivity's view fields to the views under a given root and sends
 * clicks on the area label and the search button to onViewClicked; unbind undoes all of this.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PowerfulEnterpriseActivity_ViewBinding implements Unbinder {
  private PowerfulEnterpriseActivity target;

  /**
   * view7f08032f holds the area label and view7f08032e holds the search button, kept so unbind can
   * remove their click listeners.
   */
  private View view7f08032f;

  private View view7f08032e;

  @UiThread
  public PowerfulEnterpriseActivity_ViewBinding(PowerfulEnterpriseActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerfulEnterpriseActivity_ViewBinding(final PowerfulEnterpriseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.id_tv_select_area, "field 'mAreaNameTv' and method 'onViewClicked'");
    target.mAreaNameTv = Utils.castView(view, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    view7f08032f = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked, which also applies
    // its own NoDoubleClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    view7f08032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerfulEnterpriseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaNameTv = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mEtSearch = null;
    target.mSmartRefreshLayout = null;

    // Clearing the listeners stops later clicks from reaching an activity whose fields are already
    // null.
    view7f08032f.setOnClickListener(null);
    view7f08032f = null;
    view7f08032e.setOnClickListener(null);
    view7f08032e = null;
  }
}
