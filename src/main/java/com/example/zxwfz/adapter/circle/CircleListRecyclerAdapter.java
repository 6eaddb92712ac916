/*
 * Supplies rows for the main circle list. The base adapter holds the CircleBean list, and this
 * class inflates item_layout_circle_list and wraps each row in a CircleListViewHolder.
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
 * 圈子列表
 */
public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleListViewHolder, CircleBean> {
    public CircleListRecyclerAdapter(Context context, List<CircleBean> list) {
        super(context, list);
    }

    @Override
    public CircleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false applies the row's XML layout parameters, while
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_list, parent, false);

        return new CircleListViewHolder(itemView);
    }
}
