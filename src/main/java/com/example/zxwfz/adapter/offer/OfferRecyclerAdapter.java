/*
 * Adapter for the offer list that inflates item_layout_offer rows into OfferViewHolder; the entity
 * list and binding come from BaseRecyclerViewAdapter.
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

public class OfferRecyclerAdapter extends BaseRecyclerViewAdapter<OfferViewHolder, OfferBean> {

    public OfferRecyclerAdapter(Context context, List<OfferBean> entityList) {
        super(context, entityList);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed for layout parameters, with attachment left to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_offer, viewGroup, false);

        return new OfferViewHolder(itemView);
    }
}
