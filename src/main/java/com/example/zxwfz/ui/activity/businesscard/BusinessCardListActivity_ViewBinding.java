/*
 * Connects the activity's annotated fields and its two click handlers to views found under a
 * source view, and disconnects them in unbind. The one-argument constructor uses the window's
 * decor view as the source. Each lookup finds a view by id and casts it to the field's type. The
 * two filter rows get debouncing listeners that forward clicks to onViewClicked. unbind may run
 * only once: a second call finds target already null and throws IllegalStateException.
 */
package com.example.zxwfz.ui.activity.businesscard;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCardListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BusinessCardListActivity target;

  /**
   * Kept so unbind can remove the click listener from the identity row.
   */
  private View view7f0802bd;

  /**
   * Kept so unbind can remove the click listener from the area row.
   */
  private View view7f0802bb;

  public BusinessCardListActivity_ViewBinding(BusinessCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardListActivity_ViewBinding(final BusinessCardListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_business_card, "field 'mRecyclerViewBusinessCard'", RecyclerView.class);
    target.mSmartRefreshLayoutBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_business_card, "field 'mSmartRefreshLayoutBusinessCard'", SmartRefreshLayout.class);
    target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
    target.mRecyclerViewAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewAdvertisement'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    view7f0802bd = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked, which also runs its
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view7f0802bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind fails fast instead of clearing
    // them again.
    this.target = null;

    target.mIdentityNameTv = null;
    target.mIdentityIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewBusinessCard = null;
    target.mSmartRefreshLayoutBusinessCard = null;
    target.mLlNewsExpressNews = null;
    target.mRecyclerViewAdvertisement = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view7f0802bd.setOnClickListener(null);
    view7f0802bd = null;
    view7f0802bb.setOnClickListener(null);
    view7f0802bb = null;
  }
}
