/*
 * Connects RegisterActivity's annotated fields and click method to its views, and later detaches
 * them. The constructor finds each required view under source and assigns the six fields. It gives
 * the send-code text, the eye image, the commit button and the login text a
 * DebouncingOnClickListener that forwards to onViewClicked. The four view fields keep those views
 * so unbind can remove their listeners. unbind works once, because it clears target first.
 */
package com.example.zxwfz.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each of these four fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131231540;

  private View view2131231275;

  private View view2131231207;

  private View view2131231491;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'mPhoneEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_send_code, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_tv_send_code, "field 'mSendCodeTv'", TextView.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_et_register_code, "field 'mCodeEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_register_password_see, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.id_iv_register_password_see, "field 'mSeePwdIv'", ImageView.class);
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.id_et_register_psw, "field 'mPswEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_register_commit, "field 'mCommitBt' and method 'onViewClicked'");
    target.mCommitBt = Utils.castView(view, R.id.id_btn_register_commit, "field 'mCommitBt'", Button.class);
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login text has no field, only a click route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_tv_login, "method 'onViewClicked'");
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mSendCodeTv = null;
    target.mCodeEt = null;
    target.mSeePwdIv = null;
    target.mPswEt = null;
    target.mCommitBt = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // back into it.
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231275.setOnClickListener(null);
    view2131231275 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
  }
}
