/*
 * List adapter for choosing a report category from five fixed labels, marking one row as selected.
 * The selected index lives in pos, is changed through setSelectedPosition, and each getView
 * compares its row against it to pick the blue or white icon.
 */
package com.example.zxwfz.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;

/**
 * 描述：  举报类型选择适配器(list结构)
 */

public class CircleReportAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first label shows as selected until setSelectedPosition is called.
     */
    private int pos;
    private Context mContext;
    public String[] mReportContent = {"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};

    public CircleReportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the label; the label is stored as the row view's tag
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //返回View 实例
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView title = (TextView) view.findViewById(R.id.report_list_item_titile_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.report_list_item_titile_iv);
        title.setText(mReportContent[position]);
        view.setTag(mReportContent[position]);
        if (pos == position) {
            iv.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            iv.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return view;
    }

    public void setSelectedPosition(int position) {
        pos = position;
    }
}
