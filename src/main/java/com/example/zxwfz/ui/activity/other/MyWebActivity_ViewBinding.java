/*
 * Binds the web screen's progress bar and WebView from the activity's layout into its fields, and
 * clears them again on unbind, which throws if called a second time. No click handlers are
 * attached here.
 */
package com.example.zxwfz.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class MyWebActivity_ViewBinding implements Unbinder {
  private MyWebActivity target;

  public MyWebActivity_ViewBinding(MyWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWebActivity_ViewBinding(MyWebActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or names a different view type.
    target.mClausePb = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mClausePb'", ProgressBar.class);
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    MyWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClausePb = null;
    target.mClauseWebview = null;
  }
}
