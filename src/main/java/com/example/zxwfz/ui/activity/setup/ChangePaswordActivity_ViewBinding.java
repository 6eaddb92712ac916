/*
 * Wires a ChangePaswordActivity to its layout: the constructor looks up three ClearWriteEditText
 * inputs and three ImageView toggles by id and stores them in the activity's fields. It attaches a
 * debounced listener that forwards to onViewClicked to each of the three images and to the
 * forget_psw_bt button. The four clickable views are also kept in this object's own fields so
 * unbind can detach their listeners. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.example.zxwfz.ui.activity.setup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;

public class ChangePaswordActivity_ViewBinding implements Unbinder {
  private ChangePaswordActivity target;

  /**
   * Kept only so unbind can clear the listener on the original-password image; the other three
   * view fields do the same for their own views.
   */
  private View view2131231273;

  private View view2131231271;

  private View view2131231248;

  private View view2131231104;

  public ChangePaswordActivity_ViewBinding(ChangePaswordActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePaswordActivity_ViewBinding(final ChangePaswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOriginalPassword = Utils.findRequiredViewAsType(source, R.id.id_et_original_password, "field 'mEtOriginalPassword'", ClearWriteEditText.class);
    target.mEtNewsPassword = Utils.findRequiredViewAsType(source, R.id.id_et_news_password, "field 'mEtNewsPassword'", ClearWriteEditText.class);
    target.mEtAgainPassword = Utils.findRequiredViewAsType(source, R.id.id_et_again_password, "field 'mEtAgainPassword'", ClearWriteEditText.class);
    // findRequiredView throws with the quoted description if the id is missing, and castView
    // checks the type before the value reaches the activity field.
    view = Utils.findRequiredView(source, R.id.id_iv_original_password, "field 'mIvOriginalPassword' and method 'onViewClicked'");
    target.mIvOriginalPassword = Utils.castView(view, R.id.id_iv_original_password, "field 'mIvOriginalPassword'", ImageView.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_news_password, "field 'mIvNewsPassword' and method 'onViewClicked'");
    target.mIvNewsPassword = Utils.castView(view, R.id.id_iv_news_password, "field 'mIvNewsPassword'", ImageView.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_again_password, "field 'mIvAgainPassword' and method 'onViewClicked'");
    target.mIvAgainPassword = Utils.castView(view, R.id.id_iv_again_password, "field 'mIvAgainPassword'", ImageView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forget-password button only triggers onViewClicked and has no activity field, so this
    // binding holds the only reference needed to unbind it.
    view = Utils.findRequiredView(source, R.id.forget_psw_bt, "method 'onViewClicked'");
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePaswordActivity target = this.target;
    // A second unbind throws because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOriginalPassword = null;
    target.mEtNewsPassword = null;
    target.mEtAgainPassword = null;
    target.mIvOriginalPassword = null;
    target.mIvNewsPassword = null;
    target.mIvAgainPassword = null;

    // Removing the listeners stops the anonymous listeners from keeping the captured activity
    // reachable through its views.
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
  }
}
