/*
 * Supplies advertisement rows for the circle list. The base adapter keeps the AdvertisementBean
 * list, and this class only inflates each row and wraps it in a CircleAdvertisementListViewHolder.
 */
package com.example.zxwfz.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 圈子广告适配器
 */
public class CircleAdvertisementListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdvertisementListViewHolder, AdvertisementBean> {
    public CircleAdvertisementListRecyclerAdapter(Context context, List<AdvertisementBean> list) {
        super(context, list);
    }

    @Override
    public CircleAdvertisementListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its XML layout parameters
        // and leaves adding it to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_advertisement_list, parent, false);

        return new CircleAdvertisementListViewHolder(itemView);
    }
}
