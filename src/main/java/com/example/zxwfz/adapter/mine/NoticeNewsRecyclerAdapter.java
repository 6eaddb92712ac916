/*
 * Drives an endlessly scrolling list of notice titles. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each adapter position onto the list with a modulo, so the notices repeat
 * in order. Each row's item view is tagged with its raw position and sends clicks through the
 * adapter's onClick to an optional OnItemClickListener.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.advertisement.NoticeBean;

import java.util.List;

public class NoticeNewsRecyclerAdapter extends RecyclerView.Adapter<NoticeNewsViewHolder> implements View.OnClickListener {

    List<NoticeBean> entityList;
    Context context;

    private OnItemClickListener mOnItemClickListener = null;

    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_item_notice_list, parent, false);
        return new NoticeNewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoticeNewsViewHolder holder, int position) {
        // The tag holds the unwrapped adapter position, so onClick can report values far larger
        // than the list size.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // With an empty list nothing is bound, which also avoids a modulo by zero. With 3 notices,
        // position 7 shows entry 7 % 3 = 1.
        if(entityList.size()>0){
            holder.setEntityView(getItem(position % entityList.size()));
        }
    }


    private NoticeBean getItem(int position) {
        return entityList.get(position);
    }


    @Override
    public void onClick(View view) {
        try {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Clicks are ignored until a listener is set. The position it receives is the raw adapter
     * position, so callers apply position % list size to find the notice.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
