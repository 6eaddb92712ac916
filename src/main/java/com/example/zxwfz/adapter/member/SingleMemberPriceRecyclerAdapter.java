/*
 * Binds SingleMemberPriceListBean.DataBean entries to a RecyclerView, wrapping each row in a
 * SingleMemberPriceViewHolder.
 */
package com.example.zxwfz.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.SingleMemberPriceListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class SingleMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<SingleMemberPriceViewHolder, SingleMemberPriceListBean.DataBean> {


    public SingleMemberPriceRecyclerAdapter(Context context, List<SingleMemberPriceListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public SingleMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row gets the selection-style price layout whatever viewType is passed, unlike
        // MemberPriceRecyclerAdapter, which chooses between a selected and an unchecked layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        return new SingleMemberPriceViewHolder(view);

    }

}
