/*
 * Binds the demand fragment's RecyclerView and SmartRefreshLayout fields to the views with the
 * matching ids in the inflated layout, and sets both fields to null again on unbind.
 */
package com.example.zxwfz.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardDemandFragment_ViewBinding implements Unbinder {
  private CardDemandFragment target;

  public CardDemandFragment_ViewBinding(CardDemandFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another type.
    target.mRecyclerViewCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerViewCard'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardDemandFragment target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCard = null;
    target.mSmartRefreshLayout = null;
  }
}
