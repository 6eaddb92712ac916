/*
 * Connects FactoryListActivity's annotated fields to views found in its layout, and sends clicks
 * on the search and address text views to onViewClicked through debouncing listeners. unbind
 * reverses this: it clears the field references and detaches both listeners, and it can run only
 * once.
 */
package com.example.zxwfz.ui.activity.offer;

import android.view.View;
import android.widget.LinearLayout;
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

public class FactoryListActivity_ViewBinding implements Unbinder {
  private FactoryListActivity target;

  /**
   * Kept so unbind can remove the click listener from the address view.
   */
  private View view2131231442;

  /**
   * Kept so unbind can remove the click listener from the search view.
   */
  private View view2131231534;

  @UiThread
  public FactoryListActivity_ViewBinding(FactoryListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryListActivity_ViewBinding(final FactoryListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if its id is missing from the layout,
    // so layout changes must keep every bound id.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
    view2131231534 = view;
    // The debouncing listener drops clicks that arrive too close together, on top of the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlListSearch = Utils.findRequiredViewAsType(source, R.id.id_ll_list_search, "field 'mLlListSearch'", LinearLayout.class);
    target.mRecyclerViewManufactorList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_factory_list, "field 'mRecyclerViewManufactorList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryListActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mTvAddress = null;
    target.mLlListSearch = null;
    target.mRecyclerViewManufactorList = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listeners drops their references to the activity once the views are released.
    view2131231534.setOnClickListener(null);
    view2131231534 = null;
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
  }
}
