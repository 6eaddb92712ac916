/*
 * Adapts a list of ManyClass items for a popup list, rendering each name in item_pop_list and
 * marking isShow() entries with a gray background. getView reuses rows through a tagged
 * ViewHolder, and getCount treats a null list as empty.
 */
package com.example.zxwfz.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.classification.ManyClass;

import java.util.List;

public class ManyClassListAdapter extends BaseAdapter {
    private List<ManyClass> mSelectDatas;
    private Context context;

    public ManyClassListAdapter(Context context, List<ManyClass> list) {
        this.context = context;
        this.mSelectDatas = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row and no getItem call is ever requested for it.
        if (mSelectDatas == null) {
            return 0;
        } else {
            return mSelectDatas.size();
        }
    }

    @Override
    public ManyClass getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManyClass item = getItem(position);
        ViewHolder viewHolder;
        // Only a new row needs inflating and a fresh holder; a recycled row's holder is read back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(item.getName());
        // Background and text colour are set in both branches so a recycled row never keeps the
        // highlight of its previous item. For example, an isShow() true item gets gray_dddde5 and
        // a false one gets white.
        if (item.isShow()) {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv;
    }
}
