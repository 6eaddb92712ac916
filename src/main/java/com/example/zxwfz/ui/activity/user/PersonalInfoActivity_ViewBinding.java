/*
 * Binds PersonalInfoActivity's fields to views in its layout and sends taps on five views to the
 * activity's single onViewClicked. unbind clears all of this again. The constructor finds each id
 * under the source view and assigns it to the activity field of the same name. Each clickable view
 * gets a debouncing listener that passes the tapped view on. The head portrait and the identity
 * entry each have two clickable views, a row and a view, and the save button is bound for its
 * click only. The view fields of this class exist so unbind can remove the listeners.
 */
package com.example.zxwfz.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;

/**
 * Wires the views and click handlers of PersonalInfoActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, and a null here means the bindings are already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Every view that received a listener, kept so unbind can remove it; the save button has no
   * activity field.
   */
  private View viewIvHeadPortrait;
  private View viewLlHeadPortrait;
  private View viewTvIdentity;
  private View viewLlIdentity;
  private View viewBtnPreservation;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Starts from the decor view, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The head portrait row and its image view are both clickable. onViewClicked receives
    // whichever was tapped, with that view's own id.
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    viewLlHeadPortrait = view;
    // Each listener forwards to the same onViewClicked. Debouncing keeps rapid repeated taps from
    // all arriving.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    viewIvHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input and display fields with no click handler are found and typed in a single call.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    // The identity text and its row are bound like the head portrait pair, so either id can reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    viewTvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    viewLlIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
    target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
    target.mEtMainBusiness = Utils.findRequiredViewAsType(source, R.id.id_et_main_business, "field 'mEtMainBusiness'", ClearWriteEditText.class);
    // Looked up as a TextView, so any TextView or subclass at this id passes the type check.
    target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.id_et_telephone, "field 'mEtTelephone'", TextView.class);
    // The save button is bound for its click only, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.id_btn_preservation, "method 'onViewClicked'");
    viewBtnPreservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails the check above.
    this.target = null;

    // Nulling the fields leaves the activity with no references to these views.
    target.mLlHeadPortrait = null;
    target.mIvHeadPortrait = null;
    target.mEtMemberName = null;
    target.mTvIdentity = null;
    target.mLlIdentity = null;
    target.mEtCorporateName = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mEtDemandInformation = null;
    target.mEtSupplyInformation = null;
    target.mEtMainBusiness = null;
    target.mEtTelephone = null;

    // The listeners capture the activity, so removing them keeps the views from holding it after
    // unbind.
    viewIvHeadPortrait.setOnClickListener(null);
    viewIvHeadPortrait = null;
    viewLlHeadPortrait.setOnClickListener(null);
    viewLlHeadPortrait = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    viewLlIdentity.setOnClickListener(null);
    viewLlIdentity = null;
    viewBtnPreservation.setOnClickListener(null);
    viewBtnPreservation = null;
  }
}
