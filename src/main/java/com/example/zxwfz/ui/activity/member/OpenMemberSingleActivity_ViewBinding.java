/*
 * Binds the views of an OpenMemberSingleActivity layout to the activity's fields, wires one
 * debounced click handler, and undoes both in unbind. The one-argument constructor searches from
 * the window's decor view. The two-argument one looks up each id under the given root, and a
 * lookup throws if the view is absent or has another type. unbind clears target before anything
 * else, so a second call throws IllegalStateException instead of touching the views again.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class OpenMemberSingleActivity_ViewBinding implements Unbinder {
  private OpenMemberSingleActivity target;

  /**
   * Holds the open-member button only so unbind can detach its listener, because no activity field
   * keeps it.
   */
  private View btnOpenMemberView;

  public OpenMemberSingleActivity_ViewBinding(OpenMemberSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberSingleActivity_ViewBinding(final OpenMemberSingleActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.ib_return, "field 'mIbReturn'", ImageView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'mTvClick'", TextView.class);
    // The description string is used only in the error message that findRequiredView raises when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_open_member, "method 'onViewClicked'");
    btnOpenMemberView = view;
    // The debouncing listener ignores a repeat click that arrives before its re-enable step has
    // run on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be nulled first while the activity's view fields
    // are still reachable for clearing.
    OpenMemberSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mIbReturn = null;
    target.mTvTitleMiddle = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which would
    // otherwise outlive the unbind.
    btnOpenMemberView.setOnClickListener(null);
    btnOpenMemberView = null;
  }
}
