/*
 * Looks up every view of the enterprise-information editing screen by id, stores each one in the
 * matching field of the activity, and sends clicks on the clickable views to the activity's single
 * onViewClicked(View) handler. The constructor does all the lookups in one pass, and unbind()
 * reverses them by clearing the activity's fields and detaching each listener. The ten views that
 * get listeners are also held in private fields here. That way unbind() can still reach them after
 * the activity's fields are nulled, and it can reach the save button, which gets no activity field
 * at all.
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
import com.example.zxwfz.view.ClearWriteEditText;

/**
 * Wires the views and click handlers of EditEnterpriseInformationActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class EditEnterpriseInformationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, which is how a repeated unbind() is detected.
   */
  private EditEnterpriseInformationActivity target;

  /**
   * These are the ten views that received click listeners. unbind() uses them only to remove those
   * listeners again.
   */
  private View viewTvProvince;
  private View viewTvCity;
  private View viewTvDistrict;
  private View viewIvCompanyMap;
  private View viewIvTopPoster;
  private View viewTvIdentity;
  private View viewLlIdentity;
  private View viewBtnPreservation;
  private View viewIvHeadPortrait;
  private View viewLlHeadPortrait;

  /**
   * Searches the whole window hierarchy through the decor view. The activity's content view must
   * already be set, or the required lookups below find nothing and throw.
   */
  public EditEnterpriseInformationActivity_ViewBinding(EditEnterpriseInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings work when the views sit under another container.
   * The target is final because every anonymous listener below captures it.
   */
  public EditEnterpriseInformationActivity_ViewBinding(final EditEnterpriseInformationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast into the activity field,
    // then given a listener, so the same instance ends up both in the activity and in a private
    // field here.
    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    viewIvHeadPortrait = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable step has run on
    // the main thread, then forwards to doClick. Each listener passes the clicked view through
    // unchanged, so onViewClicked has to tell the ten views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    viewLlHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call. They are not remembered here,
    // because unbind() only needs to null the activity field.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    viewTvIdentity = view;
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
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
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
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    viewLlIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
    target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_company_map, "field 'mIvCompanyMap' and method 'onViewClicked'");
    target.mIvCompanyMap = Utils.castView(view, R.id.id_iv_company_map, "field 'mIvCompanyMap'", ImageView.class);
    viewIvCompanyMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_top_poster, "field 'mIvTopPoster' and method 'onViewClicked'");
    target.mIvTopPoster = Utils.castView(view, R.id.id_iv_top_poster, "field 'mIvTopPoster'", ImageView.class);
    viewIvTopPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEnterpriseIntroduction = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_introduction, "field 'mEtEnterpriseIntroduction'", ClearWriteEditText.class);
    target.mEtMainBusiness = Utils.findRequiredViewAsType(source, R.id.id_et_main_business, "field 'mEtMainBusiness'", ClearWriteEditText.class);
    target.mEtProductPicIntroduce = Utils.findRequiredViewAsType(source, R.id.id_et_product_pic_introduce, "field 'mEtProductPicIntroduce'", ClearWriteEditText.class);
    target.mRecyclerViewMainPublicityMap = Utils.findRequiredViewAsType(source, R.id.recyclerView_main_publicity_map, "field 'mRecyclerViewMainPublicityMap'", RecyclerView.class);
    target.mRecyclerViewCompanyProductDiagram = Utils.findRequiredViewAsType(source, R.id.recyclerView_company_product_diagram, "field 'mRecyclerViewCompanyProductDiagram'", RecyclerView.class);
    target.mEtRawMaterial = Utils.findRequiredViewAsType(source, R.id.id_et_raw_material, "field 'mEtRawMaterial'", ClearWriteEditText.class);
    target.mRecyclerViewRawMaterial = Utils.findRequiredViewAsType(source, R.id.recyclerView_raw_material, "field 'mRecyclerViewRawMaterial'", RecyclerView.class);
    // The save button only gets a listener and no activity field is assigned for it, so this
    // private reference is the only handle unbind() has to detach it.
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
    EditEnterpriseInformationActivity target = this.target;
    // A second unbind() fails here before it could dereference the view references that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that
    // reads these fields after unbind() will get null.
    target.mIvHeadPortrait = null;
    target.mLlHeadPortrait = null;
    target.mEtMemberName = null;
    target.mTvIdentity = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mLlIdentity = null;
    target.mEtDemandInformation = null;
    target.mEtSupplyInformation = null;
    target.mEtCorporateName = null;
    target.mIvCompanyMap = null;
    target.mIvTopPoster = null;
    target.mEtEnterpriseIntroduction = null;
    target.mEtMainBusiness = null;
    target.mEtProductPicIntroduce = null;
    target.mRecyclerViewMainPublicityMap = null;
    target.mRecyclerViewCompanyProductDiagram = null;
    target.mEtRawMaterial = null;
    target.mRecyclerViewRawMaterial = null;

    // Each anonymous listener holds the activity, so removing it stops views that outlive this
    // binding from keeping the activity reachable.
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewIvCompanyMap.setOnClickListener(null);
    viewIvCompanyMap = null;
    viewIvTopPoster.setOnClickListener(null);
    viewIvTopPoster = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    viewLlIdentity.setOnClickListener(null);
    viewLlIdentity = null;
    viewBtnPreservation.setOnClickListener(null);
    viewBtnPreservation = null;
    viewIvHeadPortrait.setOnClickListener(null);
    viewIvHeadPortrait = null;
    viewLlHeadPortrait.setOnClickListener(null);
    viewLlHeadPortrait = null;
  }
}
