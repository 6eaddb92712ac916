/*
 * Supplies the short comment rows nested under each post in the circle lists. The base adapter
 * holds the CircleCommentBean list, and this class wraps each inflated
 * item_circle_list_details_comment view in a CircleItemCommentViewHolder.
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
public class CircleItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleItemCommentViewHolder, CircleCommentBean> {
    public CircleItemCommentRecyclerAdapter(Context context, List<CircleCommentBean> list) {
        super(context, list);
    }

    @Override
    public CircleItemCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_circle_list_details_comment, null);

        return new CircleItemCommentViewHolder(itemView);
    }
}
