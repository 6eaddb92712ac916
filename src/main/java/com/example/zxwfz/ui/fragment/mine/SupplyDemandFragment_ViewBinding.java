/*
 * Connects SupplyDemandFragment's annotated fields to views found in the given root view and
 * routes clicks on four views to onViewClicked, which switches on the view id. The constructor
 * does all lookups and listener wiring, and unbind undoes it by clearing the fields and removing
 * the listeners. The four click views are kept in fields so that unbind can detach them.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.ClearWriteEditText;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupplyDemandFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value afterwards marks the binding as released.
   */
  private SupplyDemandFragment target;

  private View searchTvView;

  private View selectAreaView;

  private View releaseSupplyView;

  private View selectClassifyView;

  /**
   * Each required lookup fails with the given description if the id is missing or the view has the
   * wrong type, so a layout lacking any of these views stops binding.
   */
  public SupplyDemandFragment_ViewBinding(final SupplyDemandFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // The search text view is both a bound field and a click target, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, which
    // applies its own double-click checks on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerViewFuelSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewFuelSupplyDemand'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
    // The area, release and classify views are click targets only and have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
    releaseSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    selectClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandFragment target = this.target;
    // A second unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the fragment must not touch these views after unbind.
    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mRecyclerViewFuelSupplyDemand = null;
    target.mSmartRefreshLayout = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;
    target.mAreaIv = null;
    target.mAreaNameTv = null;
    target.mTabSupplyDemand = null;
    target.mLlOldExpressNews = null;
    target.mRecyclerViewOldExpressNews = null;

    // The listeners are removed so the views no longer call back into the fragment.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    releaseSupplyView.setOnClickListener(null);
    releaseSupplyView = null;
    selectClassifyView.setOnClickListener(null);
    selectClassifyView = null;
  }
}
