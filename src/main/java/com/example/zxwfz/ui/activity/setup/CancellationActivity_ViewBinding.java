/*
 * Binds CancellationActivity's fields to views found under a root view and routes taps on the
 * send-code view and the commit button to onViewClicked. The constructor looks up each view,
 * failing if a required id is missing or has the wrong type, and keeps the two clickable views so
 * that unbind can detach their listeners. unbind nulls the activity's fields and listeners and
 * works only once.
 */
package com.example.zxwfz.ui.activity.setup;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  /**
   * Kept only so that unbind can remove the send-code click listener.
   */
  private View view7f080334;

  /**
   * Kept only so that unbind can remove the commit button's click listener.
   */
  private View view7f0801d9;

  public CancellationActivity_ViewBinding(CancellationActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'mPhoneEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_send_code, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_tv_send_code, "field 'mSendCodeTv'", TextView.class);
    view7f080334 = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked, which then
    // applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_et_cancellation_code, "field 'mCodeEt'", ClearWriteEditText.class);
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.id_et_cancellation_psw, "field 'mPswEt'", ClearWriteEditText.class);
    target.mEtReasonsCancellation = Utils.findRequiredViewAsType(source, R.id.id_et_reasons_cancellation, "field 'mEtReasonsCancellation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_cancellation_commit, "field 'mCommitBt' and method 'onViewClicked'");
    target.mCommitBt = Utils.castView(view, R.id.id_btn_cancellation_commit, "field 'mCommitBt'", Button.class);
    view7f0801d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mApplySucceeded = Utils.findRequiredViewAsType(source, R.id.id_apply_succeeded, "field 'mApplySucceeded'", ScrollView.class);
    target.mLlLogoutSucceeded = Utils.findRequiredViewAsType(source, R.id.id_ll_logout_succeeded, "field 'mLlLogoutSucceeded'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CancellationActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClauseWebview = null;
    target.mPhoneEt = null;
    target.mSendCodeTv = null;
    target.mCodeEt = null;
    target.mPswEt = null;
    target.mEtReasonsCancellation = null;
    target.mCommitBt = null;
    target.mApplySucceeded = null;
    target.mLlLogoutSucceeded = null;

    // Detaching listeners drops their references to the activity, so the views no longer keep it
    // alive.
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f0801d9.setOnClickListener(null);
    view7f0801d9 = null;
  }
}
