/*
 * Binds an OpenMemberFuseActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it and writes it into the activity's fields. It also attaches
 * debounced click listeners that forward the coupon row and the open-member button to the
 * activity's onViewClicked. unbind reverses this by nulling every field and detaching both
 * listeners, and it may run only once per binding instance.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class OpenMemberFuseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind nulls it, and unbind uses that
   * null value to reject a second call.
   */
  private OpenMemberFuseActivity target;

  /**
   * Holds the id_ll_coupon view so unbind can detach its click listener.
   */
  private View view7f080250;

  /**
   * Holds the id_btn_open_member view. It has no matching activity field, so this reference is the
   * only way unbind can reach it.
   */
  private View view7f0801e0;

  /**
   * Binds against the window's decor view, so every id below is searched for in the activity's
   * whole view tree. The content view must already be set, or the required lookups fail.
   */
  public OpenMemberFuseActivity_ViewBinding(OpenMemberFuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberFuseActivity_ViewBinding(final OpenMemberFuseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    // The coupon row is both a field and a click source. So it is found once as a plain View, cast
    // for the field, and kept in view7f080250 for unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_coupon, "field 'mLlCoupon' and method 'onViewClicked'");
    target.mLlCoupon = Utils.castView(view, R.id.id_ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    view7f080250 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // on, so the activity can tell the coupon row from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_rl_coupon_price, "field 'mRlCouponPrice'", RelativeLayout.class);
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvReducedPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_reduced_price, "field 'mTvReducedPrice'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
    // This view is looked up only to attach the listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
    view7f0801e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenMemberFuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before anything else, a second unbind finds null above and throws
    // instead of resetting the fields again.
    this.target = null;

    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mLlCoupon = null;
    target.mRlCouponPrice = null;
    target.mIbReturn = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvCoupon = null;
    target.mTvTitleMiddle = null;
    target.mTvTotalPrice = null;
    target.mTvReducedPrice = null;
    target.mTvCouponPrice = null;
    target.mTvRealPrice = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Listeners are removed through the kept views rather than the activity's fields, since
    // mLlCoupon was nulled above and the button never had a field.
    view7f080250.setOnClickListener(null);
    view7f080250 = null;
    view7f0801e0.setOnClickListener(null);
    view7f0801e0 = null;
  }
}
