/*
 * Supplies comment rows for the circle details comments. The base adapter holds the
 * CircleCommentBean list, and this class inflates item_circle_details_comment and wraps each view
 * in a CircleCommentViewHolder.
 */
package com.example.zxwfz.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 圈子评论列表适配器
 */
public class CircleCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleCommentViewHolder, CircleCommentBean> {
    public CircleCommentRecyclerAdapter(Context context, List<CircleCommentBean> list) {
        super(context, list);
    }

    @Override
    public CircleCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so it is not attached here; RecyclerView adds it
        // during layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_circle_details_comment, null);

        return new CircleCommentViewHolder(itemView);
    }
}
