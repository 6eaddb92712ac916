/*
 * Plain RecyclerView adapter for home-screen offer titles that reports row taps to an optional
 * listener. Each bound row stores its position as a tag and uses this adapter as its click
 * handler. onClick reads the tag back and forwards the view and position.
 */
package com.example.zxwfz.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.OfferBean;

import java.util.List;

public class HomeOfferRecyclerAdapter extends RecyclerView.Adapter<HomeOfferViewHolder> implements View.OnClickListener {
    Context context;
    List<OfferBean> entityList;

    public HomeOfferRecyclerAdapter(Context context, List<OfferBean> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @Override
    public HomeOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_offer, parent, false);
        return new HomeOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeOfferViewHolder holder, int position) {
        // Tag and listener are set on every bind, because a recycled view would otherwise still
        // carry the previous row's position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // On an empty list nothing is bound, which also avoids a modulo by zero; since
        // getItemCount equals the list size, position % size is position itself, e.g. 2 % 4 = 2.
        if (entityList.size() > 0) {
            holder.setEntityView(getItem(position % entityList.size()));
        }
    }

    private OfferBean getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public void onClick(View v) {
        try {
            // Taps are ignored until setOnItemClickListener is called; any exception from the cast
            // or the listener is printed and swallowed.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取position
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private HomeOfferRecyclerAdapter.OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(HomeOfferRecyclerAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
