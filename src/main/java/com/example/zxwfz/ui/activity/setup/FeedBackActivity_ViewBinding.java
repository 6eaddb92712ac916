/*
 * Binds FeedBackActivity's two text inputs and the phone TextView by id, and routes clicks on the
 * commit button and the call row through debounced listeners to onViewClicked. The two clickable
 * views are kept here only so unbind can remove their listeners; unbind also nulls the activity's
 * fields and throws if called twice.
 */
package com.example.zxwfz.ui.activity.setup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131231077;

  private View view2131231076;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has a
    // different type.
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.feedback_title_et, "field 'mTitleEt'", EditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'mContentEt'", EditText.class);
    target.mTvFeedbackCallLl = Utils.findRequiredViewAsType(source, R.id.id_tv_feedback_call_ll, "field 'mTvFeedbackCallLl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_commit_bt, "method 'onViewClicked'");
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call row goes to the same onViewClicked as the commit button, which picks its action by
    // view id.
    view = Utils.findRequiredView(source, R.id.feedback_call_ll, "method 'onViewClicked'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
    target.mContentEt = null;
    target.mTvFeedbackCallLl = null;

    // Detaching the listeners drops the references from the views back to the activity captured by
    // the anonymous listeners.
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
  }
}
