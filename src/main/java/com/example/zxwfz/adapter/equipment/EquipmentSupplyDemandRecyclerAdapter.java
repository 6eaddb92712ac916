/*
 * Creates the rows of the regular equipment supply and purchase list. Each row is inflated from
 * the standard item layout and wrapped in an EquipmentSupplyDemandViewHolder.
 */
package com.example.zxwfz.adapter.equipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class EquipmentSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<EquipmentSupplyDemandViewHolder, EquipmentSupplyDemandBean> {

    public EquipmentSupplyDemandRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public EquipmentSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same inflation pattern as the administration adapter with a different
        // layout, so the two lists can change their row designs independently.
        View view =LayoutInflater.from(context).inflate(R.layout.item_layout_equipment_supply_demand,parent, false);
        return new EquipmentSupplyDemandViewHolder(view);
    }

}
