/*
 * Builds notice list rows and binds each row together with the row before it, so the holder can
 * decide whether to show a timestamp.
 */
package com.example.zxwfz.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.notice.NoticeBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class NoticeRecyclerAdapter extends BaseRecyclerViewAdapter<NoticeViewHolder, NoticeBean> {

    public NoticeRecyclerAdapter(Context context, List<NoticeBean> entityList) {
        super(context, entityList);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_notice, viewGroup, false);

        return new NoticeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Row 0 gets null as its predecessor, so its time is always shown; later rows pass the
        // previous entry, e.g. position 3 pairs entries 2 and 3.
        holder.setEntityView(position == 0 ? null : entityList.get(position - 1), entityList.get(position));
    }
}
