/*
 * Looks up each view of the supply/demand details screen by id under a root view, stores it in the
 * activity's fields, and routes clicks on four of them to the activity's single
 * onViewClicked(View), which must tell them apart by view id. The binder keeps the activity and
 * those four clickable views so that unbind() can later null the activity's fields and detach the
 * listeners. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set. unbind() may run only once after construction, because a second
 * call throws.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.example.zxwfz.R;

/**
 * Wires the views and click handlers of EquipmentSupplyDemandDetailsActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class EquipmentSupplyDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields this binder fills. unbind() sets it to null, and a later call
   * uses that null to detect that it has already run.
   */
  private EquipmentSupplyDemandDetailsActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Two of them, close and edit,
   * have no field on the activity at all.
   */
  private View viewIvShelterContact;
  private View viewLlSupplyDemandClose;
  private View viewLlSupplyDemandEdit;
  private View viewTvPhone;

  /**
   * Binds against the whole window, so the lookups can reach every view in the activity's layout.
   */
  public EquipmentSupplyDemandDetailsActivity_ViewBinding(EquipmentSupplyDemandDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSupplyDemandDetailsActivity_ViewBinding(final EquipmentSupplyDemandDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found first as a plain View so a listener can be
    // attached, then cast when the activity also keeps a field for it.
    View view;
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.id_tv_details_type, "field 'mTvDetailsType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOldNew = Utils.findRequiredViewAsType(source, R.id.id_tv_old_new, "field 'mTvOldNew'", TextView.class);
    target.mTvManufacturer = Utils.findRequiredViewAsType(source, R.id.id_tv_manufacturer, "field 'mTvManufacturer'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    viewIvShelterContact = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // on the next main-thread post. Two very fast taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
    target.mLlDetailBottomSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mLlDetailBottomSupplyDemand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close and edit areas have no field on the activity, so the activity sees them only
    // through the view id passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
    viewLlSupplyDemandClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
    viewLlSupplyDemandEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are touched. A second unbind()
    // then fails fast with IllegalStateException instead of nulling the fields again.
    EquipmentSupplyDemandDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind()
    // must not use them.
    target.mTvDetailsTitle = null;
    target.mTvDetailsType = null;
    target.mTvPrice = null;
    target.mTvAddress = null;
    target.mTvOldNew = null;
    target.mTvManufacturer = null;
    target.mTvTime = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvContactInformation = null;
    target.mIvShelterContact = null;
    target.mLlContact = null;
    target.mTvCorporateName = null;
    target.mBannerViewSupplyDemand = null;
    target.mLlDetailBottomSupplyDemand = null;
    target.mTvPhone = null;

    // Each listener refers back to the activity, so each one is detached. These fields are always
    // non-null once the constructor has finished, so no null check is needed.
    viewIvShelterContact.setOnClickListener(null);
    viewIvShelterContact = null;
    viewLlSupplyDemandClose.setOnClickListener(null);
    viewLlSupplyDemandClose = null;
    viewLlSupplyDemandEdit.setOnClickListener(null);
    viewLlSupplyDemandEdit = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
