/*
 * Lists identity strings in a popup, one row per string, and passes the tapped row's string to a
 * registered listener. Rows are recycled through a ViewHolder in the view tag, and on each getView
 * the row layout gets a new click listener that captures that call's position, so the callback
 * matches the text currently shown. A null data list shows no rows, and with no listener set, taps
 * do nothing.
 */
package com.example.zxwfz.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;

import java.util.List;

/**
 * Popup list of user identities that reports the tapped one through OnMyItemClickListener.
 */
public class IdentityListAdapter extends BaseAdapter {

    private List<String> mIdentityDatas;
    private Context mContext;
    /**
     * Package-private and optional; set through setOnMyItemClickListener and checked for null on
     * every tap.
     */
    OnMyItemClickListener onMyItemClickListener;

    public IdentityListAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mIdentityDatas = datas;
    }

    @Override
    public int getCount() {
        if (mIdentityDatas == null) {
            return 0;
        } else {
            return mIdentityDatas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mIdentityDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the row XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.mIdentityTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mIdentityTv.setText(mIdentityDatas.get(position));
        // Replaced on every bind: the anonymous listener captures this call's position, so a
        // recycled row never reports the string of the row it showed before.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    // Looks the string up at tap time, using the captured position against the
                    // list held then.
                    onMyItemClickListener.OnMyItemClickListener(mIdentityDatas.get(position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout layout;
        public TextView mIdentityTv;
    }

    public interface OnMyItemClickListener {
        /**
         * Receives the tapped identity string itself, not its position.
         */
        void OnMyItemClickListener(String identity);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
