/*
 * Lists a fixed set of five report reasons, each row showing its label and an icon that is blue
 * for the row at the selected index and white for every other row. The selection lives in pos and
 * is set from outside through setSelectedPosition. getView reads pos only when it builds a row, so
 * the list must be refreshed before the icons change.
 */
package com.example.zxwfz.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;

public class CircleReportAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Public so callers can read the label of a chosen row by its index; the order here fixes
     * which position maps to which reason.
     */
    public String mReportContent[] = {"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};
    public CircleReportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获得item条数
     */
    @Override
    public int getCount() {
        return mReportContent.length;
    }

    /**
     * 获取当前item
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between rows.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView titile = (TextView) convertView.findViewById(R.id.report_list_item_titile_tv);
        ImageView titileIv = (ImageView) convertView.findViewById(R.id.report_list_item_titile_iv);
        titile.setText(mReportContent[position]);
        // The tag holds the row's label, so code that receives the clicked view can read the
        // reason back with getTag.
        convertView.setTag(mReportContent[position]);


        if (pos == position) {
            titileIv.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            titileIv.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return convertView;
    }

    /**
     * Defaults to 0, so the first reason shows the blue icon until another position is set.
     */
    private int pos;

    public void setSelectedPosition(int position) {
        pos = position;
    }
}
