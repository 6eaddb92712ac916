/*
 * Creates view holders for the user's own supply and demand list from
 * item_layout_my_supply_demand. Each row goes to a MySupplyDemandViewHolder, whose setEntityView
 * fills it from a SupplyDemandBean. The context and list pass straight to BaseRecyclerViewAdapter,
 * which provides the context field used here.
 */
package com.example.zxwfz.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class MySupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<MySupplyDemandViewHolder, SupplyDemandBean> {

    public MySupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> entityList) {
        super(context, entityList);
    }

    @Override
    public MySupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is never read, so all rows share this layout, inflated without attaching
        // because the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_my_supply_demand, parent, false);
        MySupplyDemandViewHolder viewHolder = new MySupplyDemandViewHolder(view);
        return viewHolder;
    }
}
