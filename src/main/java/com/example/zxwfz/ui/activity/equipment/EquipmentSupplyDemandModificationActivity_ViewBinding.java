/*
 * Finds the equipment edit form's views under a root view and assigns them to the activity's
 * fields. Clicks on six views are sent to the activity's one onViewClicked(View), which must
 * switch on the view id: province, city, district, the old/new selector, the video image and the
 * release button. The clickable views are kept here as well, so unbind() can detach their
 * listeners after nulling the activity's fields. Bind once the layout is in place, and call
 * unbind() at most once, because a second call throws.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

/**
 * Wires the views and click handlers of EquipmentSupplyDemandModificationActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class EquipmentSupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind() sets it to null, which also marks the bindings as
   * already cleared.
   */
  private EquipmentSupplyDemandModificationActivity target;

  /**
   * These references exist only for unbind() to remove listeners. The release button has no field
   * on the activity, so this is the only place it is stored.
   */
  private View viewBtnRelease;
  private View viewTvProvince;
  private View viewTvCity;
  private View viewTvDistrict;
  private View viewTvOldNew;
  private View viewIvVideoUrl;

  /**
   * Uses the window's decor view as the root, so every id in the activity's layout is reachable.
   */
  public EquipmentSupplyDemandModificationActivity_ViewBinding(EquipmentSupplyDemandModificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSupplyDemandModificationActivity_ViewBinding(final EquipmentSupplyDemandModificationActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener. It is first found untyped, then cast when
    // the activity also keeps a field for it.
    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", EditText.class);
    target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // City, district and province are each both a field and a click target. They are only bound
    // here; any ordering between picking province, city and district is left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    // ButterKnife's debouncing listener drops a click that arrives before it re-enables itself on
    // the next main-thread post. A fast double tap on the release button therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    viewTvDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    viewTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and its two buttons are bound as fields only, with no listener attached
    // here. Any reaction to a change of selection has to be set up by the activity itself.
    target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", RadioButton.class);
    target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", RadioButton.class);
    target.mRgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_supply_demand, "field 'mRgSupplyDemand'", RadioGroup.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtEquipmentStatus = Utils.findRequiredViewAsType(source, R.id.id_et_equipment_status, "field 'mEtEquipmentStatus'", EditText.class);
    target.mEtManufacturer = Utils.findRequiredViewAsType(source, R.id.id_et_manufacturer, "field 'mEtManufacturer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_old_new, "field 'mTvOldNew' and method 'onViewClicked'");
    target.mTvOldNew = Utils.castView(view, R.id.id_tv_old_new, "field 'mTvOldNew'", TextView.class);
    viewTvOldNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    viewIvVideoUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button is bound only for its click, so the activity sees it only as a view id
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    viewBtnRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target and clearing this.target first makes a repeated unbind() throw
    // IllegalStateException rather than run twice.
    EquipmentSupplyDemandModificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity becomes null, so activity code that runs after unbind()
    // must not use these views.
    target.mEtTitle = null;
    target.mEtPrice = null;
    target.mEtSupplyDemandDetails = null;
    target.recyclerView = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mTvProvince = null;
    target.mRbSupply = null;
    target.mRbDemand = null;
    target.mRgSupplyDemand = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;
    target.mEtEquipmentStatus = null;
    target.mEtManufacturer = null;
    target.mTvOldNew = null;
    target.mIvVideoUrl = null;

    // Each listener refers back to the activity, so all six are detached. The stored views are
    // never null after a completed constructor, so no null check is needed.
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewTvOldNew.setOnClickListener(null);
    viewTvOldNew = null;
    viewIvVideoUrl.setOnClickListener(null);
    viewIvVideoUrl = null;
  }
}
