/*
 * ListView adapter for price categories that shows each category name and highlights one selected
 * row. The selected index is kept in pos, and getView compares each row against it. The match gets
 * the primary color with white text; every other row is white with gray3 text.
 */
package com.example.zxwfz.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;

import java.util.ArrayList;
import java.util.List;

public class PriceClassifyAdapter extends BaseAdapter {
    private List<AllClassificationContentBean> mData;
    private Context mContext;
    /**
     * Selected row index; it starts at 0, so the first category is highlighted until
     * setSelectedPosition is called.
     */
    private int pos;

    public PriceClassifyAdapter(Context context, List<AllClassificationContentBean> data) {
        mData = data;
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (mData == null)
            mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated once, and their child views are cached in a ViewHolder stored as
        // the tag; recycled rows read the cache back.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_price_classify,viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.mClassifyRl = view.findViewById(R.id.item_classify_title_rl);
            viewHolder.mTitleTv = view.findViewById(R.id.item_classify_titile_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTitleTv.setText(mData.get(i).getCategoryName());
        //根据pos 改变View背景颜色
        if (pos == i) {
            viewHolder.mClassifyRl.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            viewHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mClassifyRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.gray3));
        }
        return view;
    }

    /**
     * Only stores the index; rows recolor the next time getView runs, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        pos = position;
    }

    class ViewHolder {
        RelativeLayout mClassifyRl;
        TextView mTitleTv;
    }
}
