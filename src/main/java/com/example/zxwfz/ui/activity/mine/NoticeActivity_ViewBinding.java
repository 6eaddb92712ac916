/*
 * Butter Knife binder that looks up the notice recycler view and refresh layout by id under a root
 * view (the window's decor view by default) and stores them in NoticeActivity's fields. A missing
 * or mistyped view makes the lookup fail. unbind nulls both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRecyclerNotice = Utils.findRequiredViewAsType(source, R.id.id_recycler_notice, "field 'mRecyclerNotice'", RecyclerView.class);
    target.mSmartRefreshLayoutNotice = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_notice, "field 'mSmartRefreshLayoutNotice'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails the check above instead of touching the activity
    // again.
    this.target = null;

    target.mRecyclerNotice = null;
    target.mSmartRefreshLayoutNotice = null;
  }
}
