/*
 * Adapter for the factory list that only inflates item_layout_factory rows into FactoryViewHolder;
 * holding the list and binding entries is left to BaseRecyclerViewAdapter.
 */
package com.example.zxwfz.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.FactoryBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class FactoryRecyclerAdapter extends BaseRecyclerViewAdapter<FactoryViewHolder, FactoryBean> {

    public FactoryRecyclerAdapter(Context context, List<FactoryBean> entityList) {
        super(context, entityList);
    }

    @Override
    public FactoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent keeps the XML layout parameters, while attachToRoot false leaves attachment
        // to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_factory, viewGroup, false);

        return new FactoryViewHolder(itemView);
    }
}
