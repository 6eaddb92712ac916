/*
 * Binds the WebView field to the view with id webview and sets it to null on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.example.zxwfz.ui.fragment.card;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class CardEnterpriseIntroductionFragment_ViewBinding implements Unbinder {
  private CardEnterpriseIntroductionFragment target;

  public CardEnterpriseIntroductionFragment_ViewBinding(CardEnterpriseIntroductionFragment target,
                                                        View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no webview id or that view is not a WebView.
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    CardEnterpriseIntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClauseWebview = null;
  }
}
