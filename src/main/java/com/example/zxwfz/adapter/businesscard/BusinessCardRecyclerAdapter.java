/*
 * Builds the business-card list rows: it inflates the card layout and hands it to
 * BusinessCardViewHolder, which fills it from a BusinessCardBean. The base adapter holds the
 * context and the entity list.
 */
package com.example.zxwfz.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class BusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<BusinessCardViewHolder, BusinessCardBean> {

    public BusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> entityList) {
        super(context, entityList);
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, which is what
        // RecyclerView expects from onCreateViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_business_card, parent, false);
        BusinessCardViewHolder holder = new BusinessCardViewHolder(view);
        return holder;
    }
}
