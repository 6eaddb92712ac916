/*
 * Binds the clipping screen's views to its activity. It looks up the BitmapClippingView into
 * my_cavas, and it routes clicks on both mTvDetermine and mTvCancellation to one onViewClicked
 * handler. It keeps those two views so that unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.example.zxwfz.ui.activity.other;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.widget.badge.BitmapClippingView;

public class ClippingViewActivity_ViewBinding implements Unbinder {
  private ClippingViewActivity target;

  private View viewDetermine;

  private View viewCancellation;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public ClippingViewActivity_ViewBinding(ClippingViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClippingViewActivity_ViewBinding(final ClippingViewActivity target, View source) {
    this.target = target;

    View view;
    target.my_cavas = Utils.findRequiredViewAsType(source, R.id.my_cavas, "field 'my_cavas'", BitmapClippingView.class);
    view = Utils.findRequiredView(source, R.id.mTvDetermine, "method 'onViewClicked'");
    viewDetermine = view;
    // Both buttons call the same handler with the clicked view, so onViewClicked has to branch on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancellation, "method 'onViewClicked'");
    viewCancellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClippingViewActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_cavas = null;

    viewDetermine.setOnClickListener(null);
    viewDetermine = null;
    viewCancellation.setOnClickListener(null);
    viewCancellation = null;
  }
}
