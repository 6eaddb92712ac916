/*
 * Binds FactoryManagerActivity's RecyclerView field and sends clicks on the confirm button to
 * onViewClicked through a debouncing listener; unbind clears both and throws if called a second
 * time.
 */
package com.example.zxwfz.ui.activity.offer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class FactoryManagerActivity_ViewBinding implements Unbinder {
  private FactoryManagerActivity target;

  /**
   * Kept only so unbind can remove the confirm button's click listener.
   */
  private View view2131231199;

  @UiThread
  public FactoryManagerActivity_ViewBinding(FactoryManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryManagerActivity_ViewBinding(final FactoryManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewManufactorList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_factory_list, "field 'mRecyclerViewManufactorList'", RecyclerView.class);
    // The confirm button has no field in the activity, so it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.id_btn_me_sure, "method 'onViewClicked'");
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryManagerActivity target = this.target;
    // The first unbind sets target to null, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewManufactorList = null;

    view2131231199.setOnClickListener(null);
    view2131231199 = null;
  }
}
