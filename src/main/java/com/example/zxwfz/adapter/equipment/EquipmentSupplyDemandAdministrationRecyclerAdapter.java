/*
 * Creates the rows of an administration list of equipment supply and purchase posts. Each new row
 * is inflated from the administration item layout and wrapped in an
 * EquipmentSupplyDemandAdministrationViewHolder, which fills it from an EquipmentSupplyDemandBean.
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

public class EquipmentSupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<EquipmentSupplyDemandAdministrationViewHolder, EquipmentSupplyDemandBean> {

    public EquipmentSupplyDemandAdministrationRecyclerAdapter(Context context, List<EquipmentSupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public EquipmentSupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the layout's own
        // layout params apply but the RecyclerView still decides when the row is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_administration_equipment_supply_demand, parent, false);
        return new EquipmentSupplyDemandAdministrationViewHolder(view);
    }
}
