/*
 * Binds the six views of MyMoreMemberListActivity by view id: two hint labels and four MyListView
 * lists. It clears all of them on unbind. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType fails when an id is missing or the view has another type, so
 * the layout must contain every id.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.widget.MyListView;

public class MyMoreMemberListActivity_ViewBinding implements Unbinder {
  private MyMoreMemberListActivity target;

  @UiThread
  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target, View source) {
    // target is kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.mOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list_hint, "field 'mOpenListHint'", TextView.class);
    target.mNoOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list_hint, "field 'mNoOpenListHint'", TextView.class);
    target.mOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list, "field 'mOpenList'", MyListView.class);
    target.mNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list, "field 'mNoOpenList'", MyListView.class);
    target.mFuseOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_fuse_member_list, "field 'mFuseOpenList'", MyListView.class);
    target.mFuseNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_fuse_opening_list, "field 'mFuseNoOpenList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoreMemberListActivity target = this.target;
    // unbind may run only once; after target is nulled, a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are reset to null, releasing the views held by the activity.
    target.mOpenListHint = null;
    target.mNoOpenListHint = null;
    target.mOpenList = null;
    target.mNoOpenList = null;
    target.mFuseOpenList = null;
    target.mFuseNoOpenList = null;
  }
}
