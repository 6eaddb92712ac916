/*
 * Builds the rows of the manufacturer picture list: it inflates the picture row layout and hands
 * it to ManufacturerPictureViewHolder, which fills the picture and caption from a
 * ManufacturerPictureBean. The base adapter keeps the context and list.
 */
package com.example.zxwfz.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.ManufacturerPictureBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 厂商名片 图片 适配器
 */
public class ManufacturerPictureRecyclerAdapter extends BaseRecyclerViewAdapter<ManufacturerPictureViewHolder, ManufacturerPictureBean> {

    public ManufacturerPictureRecyclerAdapter(Context context, List<ManufacturerPictureBean> entityList) {
        super(context, entityList);
    }

    @Override
    public ManufacturerPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_manufacturer_picture, parent, false);
        ManufacturerPictureViewHolder holder = new ManufacturerPictureViewHolder(view);
        return holder;
    }
}
