/*
 * Binds the two member list views and the customer-service row of OpenMemberActivity by view id
 * and clears them on unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails if an id is absent or the view type differs.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.widget.MyListView;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  @UiThread
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
    this.target = target;

    target.mListViewOpenMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member, "field 'mListViewOpenMember'", MyListView.class);
    target.mListViewOpenMemberFuse = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member_fuse, "field 'mListViewOpenMemberFuse'", MyListView.class);
    // The customer-service view must be a LinearLayout to match the field type, or binding fails.
    target.mTvMemberCustomerService = Utils.findRequiredViewAsType(source, R.id.id_ll_member_customer_service, "field 'mTvMemberCustomerService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMemberActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewOpenMember = null;
    target.mListViewOpenMemberFuse = null;
    target.mTvMemberCustomerService = null;
  }
}
