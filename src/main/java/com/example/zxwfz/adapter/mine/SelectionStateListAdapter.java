/*
 * Presents a list of strings in the item_pop_list layout and reports a tap on a row to an
 * OnMyItemClickListener along with that row's string. Rows are recycled through a tagged
 * ViewHolder. The click handler is replaced on every getView call, so it always refers to the
 * position the row currently shows.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;

import java.util.List;

public class SelectionStateListAdapter extends BaseAdapter {

    private List<String> mSelectDatas;
    private Context mContext;
    /**
     * Stays null until setOnMyItemClickListener is called, and taps are ignored while it is null.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SelectionStateListAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mSelectDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mSelectDatas == null) {
            return 0;
        } else {
            return mSelectDatas.size();
        }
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.mSelectTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mSelectTv.setText(mSelectDatas.get(position));
        // A new listener is set on each bind because recycled rows move to other positions. It
        // captures the final position and reads the string only when the tap happens.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    // The code argument is always null here, so receivers get only the name.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position), null);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout layout;
        public TextView mSelectTv;
    }

    /**
     * Callback for row taps: name is the tapped row's string, and this adapter passes code as
     * null.
     */
    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String name, String code);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
