/*
 * Creates rows that use the top item layout for equipment supply and purchase posts. Each row is
 * wrapped in an EquipmentTopSupplyDemandViewHolder, which shows a prefixed title and a cover
 * image.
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

public class EquipmentTopSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<EquipmentTopSupplyDemandViewHolder, EquipmentSupplyDemandBean> {

    public EquipmentTopSupplyDemandRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public EquipmentTopSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the layout and the holder differ from the other equipment adapters. The holder
        // built here shows a cover and a title but no address or date.
        View view =LayoutInflater.from(context).inflate(R.layout.item_layout_equipment_supply_demand_top,parent, false);
        return new EquipmentTopSupplyDemandViewHolder(view);
    }
}
