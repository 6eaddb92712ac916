/*
 * Connects the two views of CardCircleFragment by id and clears them again; each view is required
 * to exist and have the right type.
 */
package com.example.zxwfz.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardCircleFragment_ViewBinding implements Unbinder {
  private CardCircleFragment target;

  public CardCircleFragment_ViewBinding(CardCircleFragment target, View source) {
    this.target = target;

    target.mRecyclerViewCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerViewCard'", RecyclerView.class);
    target.mSmartRefreshLayoutCard = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayoutCard'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardCircleFragment target = this.target;
    // A second unbind throws, because the first call cleared target; after unbinding, both view
    // fields of the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCard = null;
    target.mSmartRefreshLayoutCard = null;
  }
}
