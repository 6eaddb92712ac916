/*
 * Lists OrderBean entries in a RecyclerView with the order row layout item_item_order_list,
 * wrapping each row in a FuseOrderViewHolder. Everything except view creation is inherited from
 * BaseRecyclerViewAdapter.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.OrderBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class FuseOrderRecyclerAdapter extends BaseRecyclerViewAdapter<FuseOrderViewHolder, OrderBean> {

    public FuseOrderRecyclerAdapter(Context context, List<OrderBean> entityList) {
        super(context, entityList);
    }


    @Override
    public FuseOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params but leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_item_order_list, parent, false);
        return new FuseOrderViewHolder(itemView);
    }
}
