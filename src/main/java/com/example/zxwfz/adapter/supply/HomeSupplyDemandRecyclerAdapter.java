/*
 * Creates view holders for the home supply and demand list from item_layout_home_supply_demand.
 * Each inflated row goes to a HomeSupplyDemandViewHolder, whose setEntityView fills it from a
 * SupplyDemandBean. The context and list pass straight to BaseRecyclerViewAdapter, which provides
 * the context field used here.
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

public class HomeSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<HomeSupplyDemandViewHolder, SupplyDemandBean> {

    public HomeSupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> entityList) {
        super(context, entityList);
    }

    @Override
    public HomeSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is never read, so every row uses this one layout, inflated without attaching
        // because the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_supply_demand, parent, false);
        HomeSupplyDemandViewHolder viewHolder = new HomeSupplyDemandViewHolder(view);
        return viewHolder;
    }
}
