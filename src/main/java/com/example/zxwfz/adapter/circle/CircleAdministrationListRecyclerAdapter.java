/*
 * Binds circle posts for the administration list. The base adapter holds the CircleBean list, and
 * this subclass only creates item views, each wrapped in a CircleAdministrationListViewHolder that
 * fills the row and handles its clicks.
 */
package com.example.zxwfz.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.circle.CircleBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 圈子管理列表
 */
public class CircleAdministrationListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdministrationListViewHolder, CircleBean> {
    public CircleAdministrationListRecyclerAdapter(Context context, List<CircleBean> list) {
        super(context, list);
    }

    @Override
    public CircleAdministrationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row its layout parameters from the XML
        // and leaves adding the view to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_administration_list, parent, false);

        return new CircleAdministrationListViewHolder(itemView);
    }
}
