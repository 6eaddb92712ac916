/*
 * Connects the image preview activity to its layout. The two title text views and the
 * HackyViewPager are looked up and assigned to the activity's fields, and clicks on the return
 * icon go to onViewClicked, which finishes the activity. unbind nulls those fields and drops the
 * click listener, so the views no longer reach the activity.
 */
package com.example.zxwfz.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.widget.HackyViewPager;

public class ImagePreActivity_ViewBinding implements Unbinder {
  private ImagePreActivity target;

  private View viewReturn;

  public ImagePreActivity_ViewBinding(ImagePreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreActivity_ViewBinding(final ImagePreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or names a view of
    // another type.
    target.tvActionBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionBar_title, "field 'tvActionBarTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
    target.mMainPreImage = Utils.findRequiredViewAsType(source, R.id.vp_main_preImage, "field 'mMainPreImage'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_iv_return, "method 'onViewClicked'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionBarTitle = null;
    target.mTvTitle = null;
    target.mMainPreImage = null;

    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
