/*
 * Shows saved search history as a list of left-aligned text rows, one per HistoryBean, each
 * displaying the entry's name. Tapping a row's text reports that entry's type and name to the
 * listener registered through setOnMyItemClickListener. With no listener set, taps do nothing. Row
 * views are recycled through a ViewHolder kept in the view's tag.
 */
package com.example.zxwfz.adapter.other;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.other.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with whatever it receives, including null, which
     * getCount then treats as zero rows.
     */
    private List<HistoryBean> mSelectDatas = new ArrayList<>();

    public SearchHistoryAdapter(Context mContext, List<HistoryBean> mSelectDatas) {
        this.mContext = mContext;
        this.mSelectDatas = mSelectDatas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            viewHolder = new ViewHolder();
            viewHolder.mSelectTv = convertView.findViewById(R.id.id_tv_name);
            // Gravity and text size are applied only when a row is first created, because recycled
            // rows keep these settings.
            viewHolder.mSelectTv.setGravity(Gravity.LEFT);
            viewHolder.mSelectTv.setTextSize(16);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mSelectTv.setText(mSelectDatas.get(position).getName());
        // A new listener is attached at every bind so that a recycled row reports its current
        // position, not the position it was first built for.
        viewHolder.mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the list is
                // shown still receives taps.
                if (onMyItemClickListener != null) {
                    // The entry is looked up again when the tap happens, so the listener gets
                    // whatever the list holds at this position at that moment.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position).getType(),mSelectDatas.get(position).getName());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mSelectTv;
    }

    OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String type,String name);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
