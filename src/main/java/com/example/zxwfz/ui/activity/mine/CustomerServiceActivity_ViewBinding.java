/*
 * Binds three views of CustomerServiceActivity and routes taps on the two text views to
 * onViewClicked with the tapped view. The copy and call views are each found once, cast into the
 * activity's fields, and kept here so unbind can remove their listeners. The image view is only
 * assigned to its field. A missing or mistyped view throws during construction, and unbind throws
 * if it is called twice.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View tvCopyNumberView;

  private View tvCallNowView;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_tv_copy_number, "field 'mTvCopyNumber' and method 'onViewClicked'");
    // castView checks that the found view is a TextView, so the same object serves as both the
    // field and the click source.
    target.mTvCopyNumber = Utils.castView(view, R.id.id_tv_copy_number, "field 'mTvCopyNumber'", TextView.class);
    tvCopyNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwarding p0 lets onViewClicked switch between copy and call by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_call_now, "field 'mTvCallNow' and method 'onViewClicked'");
    target.mTvCallNow = Utils.castView(view, R.id.id_tv_call_now, "field 'mTvCallNow'", TextView.class);
    tvCallNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_iv_customer_service_pic = Utils.findRequiredViewAsType(source, R.id.id_iv_customer_service_pic, "field 'id_iv_customer_service_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are reset, so a later unbind call throws instead of
    // running again.
    this.target = null;

    target.mTvCopyNumber = null;
    target.mTvCallNow = null;
    target.id_iv_customer_service_pic = null;

    // Removing both listeners drops the anonymous classes' references to the activity.
    tvCopyNumberView.setOnClickListener(null);
    tvCopyNumberView = null;
    tvCallNowView.setOnClickListener(null);
    tvCallNowView = null;
  }
}
