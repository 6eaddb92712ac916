/*
 * Connects the activity's annotated fields to views found in its layout and routes clicks on the
 * search button and the three filter rows to onViewClicked. The constructor looks up each view and
 * keeps the clickable ones so that unbind can detach their listeners. unbind then clears every
 * field it set, and it can run only once.
 */
package com.example.zxwfz.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupplyDemandListAdministrationActivity_ViewBinding implements Unbinder {
  private SupplyDemandListAdministrationActivity target;

  private View viewTvSearch;

  private View viewRlSelectType;

  private View viewRlSelectSelectionState;

  private View viewRlSelectClassify;

  public SupplyDemandListAdministrationActivity_ViewBinding(
      SupplyDemandListAdministrationActivity target) {
    // Binds against the activity window's decor view, so the lookups cover the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandListAdministrationActivity_ViewBinding(
      final SupplyDemandListAdministrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    // The search view is both the mTvSearch field and a click source, so it is looked up once and
    // then cast.
    target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession and forwards the rest to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
    target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
    target.mRecyclerViewSupplySeekAdministration = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply_seek_administration, "field 'mRecyclerViewSupplySeekAdministration'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.id_tv_select_type, "field 'mTvSelectType'", TextView.class);
    target.mIvSelectType = Utils.findRequiredViewAsType(source, R.id.id_iv_select_type, "field 'mIvSelectType'", ImageView.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    // The three filter rows have no fields; their views are kept only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.id_rl_select_type, "method 'onViewClicked'");
    viewRlSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
    viewRlSelectSelectionState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    viewRlSelectClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandListAdministrationActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, so the activity holds no views after unbinding.
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mTvSelectSelectionState = null;
    target.mIvSelectSelectionState = null;
    target.mRecyclerViewSupplySeekAdministration = null;
    target.mSmartRefreshLayout = null;
    target.mTvSelectType = null;
    target.mIvSelectType = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;

    // Removes the click listeners, which reference target, and then drops the stored views.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewRlSelectType.setOnClickListener(null);
    viewRlSelectType = null;
    viewRlSelectSelectionState.setOnClickListener(null);
    viewRlSelectSelectionState = null;
    viewRlSelectClassify.setOnClickListener(null);
    viewRlSelectClassify = null;
  }
}
