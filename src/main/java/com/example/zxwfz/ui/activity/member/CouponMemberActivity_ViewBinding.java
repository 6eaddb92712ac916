/*
 * Binds the coupon RecyclerView into CouponMemberActivity by view id and clears it on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails if
 * the id is missing or the view has a different type.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class CouponMemberActivity_ViewBinding implements Unbinder {
  private CouponMemberActivity target;

  @UiThread
  public CouponMemberActivity_ViewBinding(CouponMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponMemberActivity_ViewBinding(CouponMemberActivity target, View source) {
    this.target = target;

    target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponMemberActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCoupon = null;
  }
}
