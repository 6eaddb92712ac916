/*
 * Backs a ListView with one TextView row per string, recycling row views through a ViewHolder kept
 * in each view's tag.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zxwfz.R;

import java.util.List;

/**
 * Rows of the bottom list dialog: one text per string; the row click is handled by the ListView.
 */
public class DialogAdapter extends BaseAdapter {

    private List<String> mDatas;
    private Context mContext;

    public DialogAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows row order rather than the item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the row XML's layout params apply
            // while the ListView adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTextTv = (TextView) convertView.findViewById(R.id.dialog_list_item_tv);
            // Storing the holder in the tag lets recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled view still shows the text of the row it held before.
        viewHolder.mTextTv.setText(mDatas.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView mTextTv;
    }
}
