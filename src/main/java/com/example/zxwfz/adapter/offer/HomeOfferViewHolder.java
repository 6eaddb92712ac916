/*
 * Holds one home-screen offer row and shows only the entry's title; the view is looked up once in
 * the constructor and rewritten on each bind.
 */
package com.example.zxwfz.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.OfferBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class HomeOfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;

    public HomeOfferViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
    }

    @Override
    public void setEntityView(OfferBean entity) {
        mTvTitle.setText(entity.getTitle());
    }
}
