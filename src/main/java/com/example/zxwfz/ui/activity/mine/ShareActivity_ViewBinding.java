/*
 * Wires ShareActivity's views: each required view is looked up by id under the source view, stored
 * in the activity's field, and the four share labels and the hint label get a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are also kept here
 * so unbind can detach their listeners. unbind clears the activity's fields and works only once
 * per binding.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept only so unbind can remove click listeners; there is one field per clickable view.
   */
  private View view1dfb;

  private View view1dfa;

  private View view1df7;

  private View view1df6;

  private View view1df9;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Binds against the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with the given description if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.share_wx_tv, "field 'mWxTv' and method 'onViewClicked'");
    target.mWxTv = Utils.castView(view, R.id.share_wx_tv, "field 'mWxTv'", TextView.class);
    view1dfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle_tv, "field 'mWxCircleTv' and method 'onViewClicked'");
    target.mWxCircleTv = Utils.castView(view, R.id.share_wxcircle_tv, "field 'mWxCircleTv'", TextView.class);
    view1dfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'mQQTv' and method 'onViewClicked'");
    target.mQQTv = Utils.castView(view, R.id.share_qq_tv, "field 'mQQTv'", TextView.class);
    view1df7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_tv, "field 'mQZoneTv' and method 'onViewClicked'");
    target.mQZoneTv = Utils.castView(view, R.id.share_qzone_tv, "field 'mQZoneTv'", TextView.class);
    view1df6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The panel and image get no listener, so they are looked up and cast in one step and not kept
    // in view fields.
    target.mZXingLl = Utils.findRequiredViewAsType(source, R.id.share_zxing_ll, "field 'mZXingLl'", LinearLayout.class);
    target.mZXingIv = Utils.findRequiredViewAsType(source, R.id.share_zxing_iv, "field 'mZXingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_hint_tv, "field 'mHintTv' and method 'onViewClicked'");
    target.mHintTv = Utils.castView(view, R.id.share_hint_tv, "field 'mHintTv'", TextView.class);
    view1df9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxTv = null;
    target.mWxCircleTv = null;
    target.mQQTv = null;
    target.mQZoneTv = null;
    target.mZXingLl = null;
    target.mZXingIv = null;
    target.mHintTv = null;

    // Removing the listeners stops these views from holding callbacks that reach the activity
    // after unbinding.
    view1dfb.setOnClickListener(null);
    view1dfb = null;
    view1dfa.setOnClickListener(null);
    view1dfa = null;
    view1df7.setOnClickListener(null);
    view1df7 = null;
    view1df6.setOnClickListener(null);
    view1df6 = null;
    view1df9.setOnClickListener(null);
    view1df9 = null;
  }
}
