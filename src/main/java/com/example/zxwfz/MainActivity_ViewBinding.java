/*
 * Butter Knife binding for MainActivity. The constructor looks up twelve views from a root view
 * into the activity's fields, and wires five tab containers to onViewClicked through debouncing
 * listeners. unbind reverses both steps, clearing the fields and detaching the listeners, and may
 * run only once per instance.
 */
package com.example.zxwfz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MainActivity target;

  private View homePageView;

  private View circleView;

  private View offerView;

  private View supplyDemandView;

  private View mineView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist in the activity's
   * inflated layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.id_iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.id_tv_circle, "field 'mTvCircle'", TextView.class);
    target.mIvInformation = Utils.findRequiredViewAsType(source, R.id.id_iv_information, "field 'mIvInformation'", ImageView.class);
    target.mTvInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_information, "field 'mTvInformation'", TextView.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_iv_supply_demand, "field 'mIvSupplyDemand'", ImageView.class);
    target.mTvSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_demand, "field 'mTvSupplyDemand'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    // Each container is kept in a field so unbind can detach its listener.
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onViewClicked'");
    offerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand, "method 'onViewClicked'");
    supplyDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws instead of running again. Detaching the listeners
   * stops the views from calling back into the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpFragment = null;
    target.mainView = null;
    target.mIvCircle = null;
    target.mTvCircle = null;
    target.mIvInformation = null;
    target.mTvInformation = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvSupplyDemand = null;
    target.mTvSupplyDemand = null;
    target.mIvMine = null;
    target.mTvMine = null;

    homePageView.setOnClickListener(null);
    homePageView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    offerView.setOnClickListener(null);
    offerView = null;
    supplyDemandView.setOnClickListener(null);
    supplyDemandView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
