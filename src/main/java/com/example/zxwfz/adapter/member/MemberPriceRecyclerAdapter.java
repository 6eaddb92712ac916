/*
 * Binds MemberListBean price options to a RecyclerView and picks a selected or an unselected
 * layout for each row from the bean's selection flag. getItemViewType maps that flag to one of two
 * constants, and onCreateViewHolder inflates the matching layout and wraps it in a
 * MemberPriceViewHolder.
 */
package com.example.zxwfz.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.MemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class MemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<MemberPriceViewHolder, MemberListBean> {

    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;

    public MemberPriceRecyclerAdapter(Context context, List<MemberListBean> list) {
        super(context, list);
    }


    /**
     * The view type is read from the bean, so after a bean's selection is toggled its row has to
     * be notified as changed before a holder with the other layout is used.
     */
    @Override
    public int getItemViewType(int position) {
        MemberListBean bean = getItem(position);
        if (bean.getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @Override
    public MemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == SELECTION) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }

        return new MemberPriceViewHolder(view);

    }

}
