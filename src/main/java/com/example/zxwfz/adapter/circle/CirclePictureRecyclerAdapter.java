/*
 * Adapter for the media grid in a circle post row: it holds the list of URL strings and inflates
 * one picture cell per item, each bound by CirclePictureViewHolder.
 */
package com.example.zxwfz.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class CirclePictureRecyclerAdapter extends BaseRecyclerViewAdapter<CirclePictureViewHolder, String> {
    public CirclePictureRecyclerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public CirclePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the grid's layout manager places the cell.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_picture, parent, false);
        return new CirclePictureViewHolder(view);
    }
}
