/*
 * Creates one row view per holder for the supply/demand list. It inflates
 * item_layout_supply_demand and wraps it in a SupplyDemandViewHolder, whose setEntityView fills
 * the row from a bean. The context and bean list go to BaseRecyclerViewAdapter.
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

/**
 * Description: 供求列表适配器
 */
public class SupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandViewHolder, SupplyDemandBean> {
    public SupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> info) {
        super(context, info);
    }

    @Override
    public SupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, final int pos) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply_demand, parent, false);
        return new SupplyDemandViewHolder(view);
    }
}
