/*
 * Backs a list widget with ManyClass items, showing each name in a single TextView and giving
 * entries whose isShow() is true a gray background. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.classification.ManyClass;

import java.util.List;

public class ManyClassDialogAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount reads this list directly, so it must be non-null before the adapter is attached.
     */
    private List<ManyClass> stringList;

    public ManyClassDialogAdapter(Context context, List<ManyClass> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public ManyClass getItem(int position){
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception thrown while binding is printed, and the current convertView is still
        // returned.
        try {
            ViewHolder viewHolder;
            // A new row gets its holder attached as the tag, while a recycled row already carries
            // one; the getTag call below reads the holder in both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_layout_many_class, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView.findViewById(R.id.id_tv_btn);
                convertView.setTag(viewHolder);
            }
            ManyClass entity = getItem(position);
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv.setText(getItem(position).getName());
            // isShow() true gives the gray_dddde5 background and false gives white, with black
            // text either way. Both colours are reset on every bind so a recycled row loses the
            // look of the item it showed before.
            if (entity.isShow()) {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv;
    }
}
