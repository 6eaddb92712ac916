/*
 * Binds ReleaseOfferActivity's rich editor, title field, formatting and image buttons,
 * classification and factory controls. The constructor stores nine views into the activity's
 * fields. It gives ten views a debounced listener that calls onViewClicked with the clicked view,
 * so the activity tells them apart by id. unbind clears those fields and listeners again. Three
 * clickable views (the factory row, undo and redo) get no field, and the editor and title get no
 * click handler.
 */
package com.example.zxwfz.ui.activity.offer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.view.RichEditor;
import com.example.zxwfz.R;

/**
 * Wires the views and click handlers of ReleaseOfferActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class ReleaseOfferActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of running on cleared views.
   */
  private ReleaseOfferActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the activity has no
   * field for three of them.
   */
  private View viewLlFactory;
  private View viewTvFactory;
  private View viewIvBtnRichUndo;
  private View viewIvBtnRichDo;
  private View viewIvBtnBold;
  private View viewIvBtnUnderline;
  private View viewIvBtnListUl;
  private View viewIvBtnListOl;
  private View viewIvBtnImage;
  private View viewTvClassification;

  public ReleaseOfferActivity_ViewBinding(ReleaseOfferActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseOfferActivity_ViewBinding(final ReleaseOfferActivity target, View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.re_main_editor, "field 'mEditor'", RichEditor.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // One required lookup serves both the field and the click: castView checks the type for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    viewTvClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one onViewClicked method serve all ten views by switching on the clicked
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_bold, "field 'mIvBtnBold' and method 'onViewClicked'");
    target.mIvBtnBold = Utils.castView(view, R.id.id_iv_btn_bold, "field 'mIvBtnBold'", ImageView.class);
    viewIvBtnBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_underline, "field 'mIvBtnUnderline' and method 'onViewClicked'");
    target.mIvBtnUnderline = Utils.castView(view, R.id.id_iv_btn_underline, "field 'mIvBtnUnderline'", ImageView.class);
    viewIvBtnUnderline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_list_ul, "field 'mIvBtnListUl' and method 'onViewClicked'");
    target.mIvBtnListUl = Utils.castView(view, R.id.id_iv_btn_list_ul, "field 'mIvBtnListUl'", ImageView.class);
    viewIvBtnListUl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_list_ol, "field 'mIvBtnListOl' and method 'onViewClicked'");
    target.mIvBtnListOl = Utils.castView(view, R.id.id_iv_btn_list_ol, "field 'mIvBtnListOl'", ImageView.class);
    viewIvBtnListOl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_image, "field 'mIvBtnImage' and method 'onViewClicked'");
    target.mIvBtnImage = Utils.castView(view, R.id.id_iv_btn_image, "field 'mIvBtnImage'", ImageView.class);
    viewIvBtnImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_factory, "field 'mTvFactory' and method 'onViewClicked'");
    target.mTvFactory = Utils.castView(view, R.id.id_tv_factory, "field 'mTvFactory'", TextView.class);
    viewTvFactory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The factory row is found only to attach a click; the row and the factory text both call the
    // same handler, each with its own view.
    view = Utils.findRequiredView(source, R.id.id_ll_factory, "method 'onViewClicked'");
    viewLlFactory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Undo and redo, like the factory row, are clickable without a field on the activity.
    view = Utils.findRequiredView(source, R.id.id_iv_btn_rich_undo, "method 'onViewClicked'");
    viewIvBtnRichUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_rich_do, "method 'onViewClicked'");
    viewIvBtnRichDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity must not reach these views through its fields.
    target.mEditor = null;
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mIvBtnBold = null;
    target.mIvBtnUnderline = null;
    target.mIvBtnListUl = null;
    target.mIvBtnListOl = null;
    target.mIvBtnImage = null;
    target.mTvFactory = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewLlFactory.setOnClickListener(null);
    viewLlFactory = null;
    viewTvFactory.setOnClickListener(null);
    viewTvFactory = null;
    viewIvBtnRichUndo.setOnClickListener(null);
    viewIvBtnRichUndo = null;
    viewIvBtnRichDo.setOnClickListener(null);
    viewIvBtnRichDo = null;
    viewIvBtnBold.setOnClickListener(null);
    viewIvBtnBold = null;
    viewIvBtnUnderline.setOnClickListener(null);
    viewIvBtnUnderline = null;
    viewIvBtnListUl.setOnClickListener(null);
    viewIvBtnListUl = null;
    viewIvBtnListOl.setOnClickListener(null);
    viewIvBtnListOl = null;
    viewIvBtnImage.setOnClickListener(null);
    viewIvBtnImage = null;
    viewTvClassification.setOnClickListener(null);
    viewTvClassification = null;
  }
}
