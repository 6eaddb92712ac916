/*
 * Binds OpenMemberCompanyActivity's views by id into its fields, wires the open-member button to
 * onViewClicked, and clears all of it on unbind. The one-argument constructor uses the window's
 * decor view as the root, and the two-argument one looks up every view under that root. Lookups
 * fail with an error naming the field when a view is missing or of the wrong type. unbind nulls
 * the fields and detaches the click listener.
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

public class OpenMemberCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private OpenMemberCompanyActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View openMemberView;

  public OpenMemberCompanyActivity_ViewBinding(OpenMemberCompanyActivity target) {
    // Using the decor view lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberCompanyActivity_ViewBinding(final OpenMemberCompanyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType stops with an error naming the field when the id is absent or the
    // view has a different type, so the layout must contain every bound id.
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
    openMemberView = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
    // ButterKnife's debouncing listener filters rapid repeated clicks before onViewClicked runs.
    openMemberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OpenMemberCompanyActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mIbReturn = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTitleMiddle = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Removing the listener drops the button's reference to target, so the view no longer reaches
    // the activity.
    openMemberView.setOnClickListener(null);
    openMemberView = null;
  }
}
