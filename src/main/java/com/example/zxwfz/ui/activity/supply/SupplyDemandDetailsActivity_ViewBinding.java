/*
 * Binds SupplyDemandDetailsActivity's fields to views in its layout and sends taps on four views
 * to the activity's single onViewClicked. unbind clears all of this again. The constructor looks
 * up each id under the source view in a fixed order and writes the match into the activity field
 * of the same name. For the clickable views it adds a debouncing listener that forwards the tapped
 * view. The view fields of this class are kept only so unbind can remove those listeners. The ids
 * here carry no "id_" prefix and must match the layout exactly.
 */
package com.example.zxwfz.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.example.zxwfz.R;

/**
 * Wires the views and click handlers of SupplyDemandDetailsActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class SupplyDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Null once unbind has run, which is how a repeated unbind is detected.
   */
  private SupplyDemandDetailsActivity target;

  /**
   * Views that got a click listener. Edit and close are click-only, while phone and shelter
   * contact also fill an activity field.
   */
  private View viewIvShelterContact;
  private View viewLlSupplyDemandEdit;
  private View viewLlSupplyDemandClose;
  private View viewTvPhone;

  public SupplyDemandDetailsActivity_ViewBinding(SupplyDemandDetailsActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandDetailsActivity_ViewBinding(final SupplyDemandDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom. The first id that is absent or of the wrong type stops binding,
    // and the description string names the field in the error.
    target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.banner_view_supply_demand, "field 'mBannerViewSupply'", BannerView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
    // One lookup serves two purposes: the cast result fills mTvPhone, and the same view receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    viewTvPhone = view;
    // All four listeners forward to one onViewClicked, which must branch on the view id.
    // Debouncing keeps a burst of quick taps from all getting through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Bound like the phone view: a field on the activity plus a click handler.
    view = Utils.findRequiredView(source, R.id.iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    viewIvShelterContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_num, "field 'mTvDetailNum'", TextView.class);
    target.mTvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'mTvClassification'", TextView.class);
    target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
    target.mLlDetailBottomSupplyDemand = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_supply_demand, "field 'mLlDetailBottomSupplyDemand'", LinearLayout.class);
    target.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_details_type, "field 'mTvDetailsType'", TextView.class);
    // Click-only binding; the activity never sees this view as a field.
    view = Utils.findRequiredView(source, R.id.ll_supply_demand_edit, "method 'onViewClicked'");
    viewLlSupplyDemandEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supply_demand_close, "method 'onViewClicked'");
    viewLlSupplyDemandClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandDetailsActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so a later unbind fails the check above instead of running the clearing again.
    this.target = null;

    // Clears every view field on the activity so it holds no views from this layout.
    target.mBannerViewSupply = null;
    target.mRecyclerViewSupply = null;
    target.mTvDetailsTitle = null;
    target.mTvAddress = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvPhone = null;
    target.mTvContactInformation = null;
    target.mTvCorporateName = null;
    target.mTvTime = null;
    target.mIvShelterContact = null;
    target.mLlContact = null;
    target.mTvDetailNum = null;
    target.mTvClassification = null;
    target.mLlSupplyDemandRecommendation = null;
    target.mLlDetailBottomSupplyDemand = null;
    target.mTvDetailsType = null;

    // The listeners capture the activity, so each is removed before the view reference is dropped.
    // Otherwise the views could keep the activity reachable.
    viewIvShelterContact.setOnClickListener(null);
    viewIvShelterContact = null;
    viewLlSupplyDemandEdit.setOnClickListener(null);
    viewLlSupplyDemandEdit = null;
    viewLlSupplyDemandClose.setOnClickListener(null);
    viewLlSupplyDemandClose = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
