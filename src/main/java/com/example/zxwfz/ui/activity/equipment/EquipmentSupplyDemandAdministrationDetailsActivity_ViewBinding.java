/*
 * Binds EquipmentSupplyDemandAdministrationDetailsActivity's banner, text and layout fields by id.
 * Clicks on the id_iv_shelter_contact image, the edit and close rows and the phone text all go to
 * its onViewClicked. Of these four click targets, only the image also fills a field; unbind clears
 * the fields and listeners and may run once.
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
 * Wires the views and click handlers of EquipmentSupplyDemandAdministrationDetailsActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class EquipmentSupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
  private EquipmentSupplyDemandAdministrationDetailsActivity target;

  /**
   * References kept only for unbind, which removes each listener; three of these views have no
   * matching activity field.
   */
  private View viewLlSupplyDemandEdit;
  private View viewLlSupplyDemandClose;
  private View viewIvShelterContact;
  private View viewTvPhone;

  public EquipmentSupplyDemandAdministrationDetailsActivity_ViewBinding(EquipmentSupplyDemandAdministrationDetailsActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSupplyDemandAdministrationDetailsActivity_ViewBinding(final EquipmentSupplyDemandAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOldNew = Utils.findRequiredViewAsType(source, R.id.id_tv_old_new, "field 'mTvOldNew'", TextView.class);
    target.mTvManufacturer = Utils.findRequiredViewAsType(source, R.id.id_tv_manufacturer, "field 'mTvManufacturer'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // This image is both stored in mIvShelterContact and made clickable, so onViewClicked must
    // handle its id alongside the three listener-only views.
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    viewIvShelterContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlDetailBottomSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mLlDetailBottomSupplyDemand'", LinearLayout.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    // Looked up only to attach the click handler, and no field receives it; a missing id still
    // throws because the lookup is required.
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
    viewLlSupplyDemandEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close row and the phone text below are bound the same way, with a listener and no field.
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
    viewLlSupplyDemandClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "method 'onViewClicked'");
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentSupplyDemandAdministrationDetailsActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerViewSupplyDemand = null;
    target.mTvDetailsTitle = null;
    target.mTvPrice = null;
    target.mTvAddress = null;
    target.mTvOldNew = null;
    target.mTvManufacturer = null;
    target.mTvTime = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvContactInformation = null;
    target.mIvShelterContact = null;
    target.mTvCorporateName = null;
    target.mLlDetailBottomSupplyDemand = null;
    target.mLlContact = null;

    // Removing the listeners drops their hold on the activity through target, and the stored
    // references are cleared too.
    viewLlSupplyDemandEdit.setOnClickListener(null);
    viewLlSupplyDemandEdit = null;
    viewLlSupplyDemandClose.setOnClickListener(null);
    viewLlSupplyDemandClose = null;
    viewIvShelterContact.setOnClickListener(null);
    viewIvShelterContact = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
