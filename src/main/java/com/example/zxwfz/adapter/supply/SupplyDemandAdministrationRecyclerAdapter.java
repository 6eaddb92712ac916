/*
 * Creates SupplyDemandAdministrationViewHolder instances from
 * item_layout_administration_supply_demand for a list of SupplyDemandBean entries, passing the
 * context and list straight to BaseRecyclerViewAdapter.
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

public class SupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandAdministrationViewHolder, SupplyDemandBean> {

    public SupplyDemandAdministrationRecyclerAdapter(Context context, List<SupplyDemandBean> entityList) {
        super(context, entityList);
    }

    @Override
    public SupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds it itself; viewType is unused, so all rows share this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_administration_supply_demand, parent, false);
        SupplyDemandAdministrationViewHolder viewHolder = new SupplyDemandAdministrationViewHolder(view);
        return viewHolder;
    }
}
