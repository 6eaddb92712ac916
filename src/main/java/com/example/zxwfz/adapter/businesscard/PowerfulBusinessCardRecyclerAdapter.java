/*
 * Adapts the recommended manufacturer cards to a RecyclerView, reusing the home card layout and
 * filling it through PowerfulBusinessCardViewHolder. Each bound row stores its position as a tag
 * and shares the adapter as its click listener. A click reads the tag back and passes view and
 * position to the listener set through setOnItemClickListener.
 */
package com.example.zxwfz.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;

import java.util.List;

/**
 * 首页推荐厂商名片，列表
 */
public class PowerfulBusinessCardRecyclerAdapter extends RecyclerView.Adapter<PowerfulBusinessCardViewHolder> implements View.OnClickListener {

    Context context;
    List<BusinessCardBean> entityList;

    public PowerfulBusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> entityList){

        this.context=context;
        this.entityList=entityList;
    }

    @Override
    public PowerfulBusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_business_card, parent, false);

        PowerfulBusinessCardViewHolder holder = new PowerfulBusinessCardViewHolder(view);
        return holder;
    }

    /**
     * 以位置作为 tag 绑定点击事件，并显示对应条目
     */
    @Override
    public void onBindViewHolder(PowerfulBusinessCardViewHolder holder, int position) {
        // The position tag lets the one shared click listener tell which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // The size check avoids a division by zero on an empty list; the modulo keeps the index in
        // range, so position 5 in a three-item list reads item 2.
        if(entityList.size()>0) {
            holder.setEntityView(getItem(position % entityList.size()));
        }
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    private BusinessCardBean getItem(int pos){
        return entityList.get(pos);
    }

    @Override
    public void onClick(View view) {
        try {
            if (mOnItemClickListener != null) {
                // The tag is cast back to int; if a tag is missing or not an Integer the exception
                // is caught and printed and no callback runs.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 自定义 监听事件
     */
    private PowerfulBusinessCardRecyclerAdapter.OnItemClickListener mOnItemClickListener = null;

    /**
     * Until a listener is set, clicks are ignored.
     */
    public void setOnItemClickListener(PowerfulBusinessCardRecyclerAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
