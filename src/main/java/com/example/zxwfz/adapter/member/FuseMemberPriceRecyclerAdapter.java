/*
 * Shows membership price options using one of two row layouts per item. A selected item gets the
 * selection layout and every other item gets the unchecked layout. Because the view type comes
 * from the item's selection flag, changing that flag and refreshing the list makes the
 * RecyclerView supply a holder of the other layout. Both layouts are bound by the same
 * FuseMemberPriceViewHolder, so they must contain the same view ids.
 */
package com.example.zxwfz.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.FuseMemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class FuseMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<FuseMemberPriceViewHolder, FuseMemberListBean> {

    /**
     * These two view type codes only need to differ from each other. onCreateViewHolder maps each
     * one to its layout.
     */
    private static final int SELECTION = 0x0001;
    private static final int UNCHECKED = 0x0002;

    public FuseMemberPriceRecyclerAdapter(Context context, List<FuseMemberListBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        FuseMemberListBean item = getItem(position);
        // The boolean selection flag of the item at this position alone decides the layout.
        if (item.getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @Override
    public FuseMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == SELECTION) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }
        return new FuseMemberPriceViewHolder(view);
    }
}
