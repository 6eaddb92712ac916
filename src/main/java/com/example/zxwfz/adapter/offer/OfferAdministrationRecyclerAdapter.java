/*
 * Adapter for the offer administration list that inflates item_layout_offer_administration rows
 * into OfferAdministrationViewHolder, relying on BaseRecyclerViewAdapter for the list and binding.
 */
package com.example.zxwfz.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.OfferBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class OfferAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<OfferAdministrationViewHolder, OfferBean> {

    public OfferAdministrationRecyclerAdapter(Context context, List<OfferBean> entityList) {
        super(context, entityList);
    }

    @Override
    public OfferAdministrationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the XML layout parameters apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_offer_administration, viewGroup, false);

        return new OfferAdministrationViewHolder(itemView);
    }
}
