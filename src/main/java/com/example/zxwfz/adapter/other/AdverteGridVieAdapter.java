/*
 * Feeds a grid with one circular image per string in the supplied list, passing each string to
 * ImageLoaderManager.loadCircleImage as the image source. Rows are recycled through a ViewHolder
 * stored in the view's tag, so each row view is inflated and looked up only once.
 */
package com.example.zxwfz.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.List;

public class AdverteGridVieAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, not copied; getCount treats null as an empty grid.
     */
    private List<String> mDatas;

    public AdverteGridVieAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the grid's layout params
            // while the grid adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mShowIv = (ImageView) convertView.findViewById(R.id.item_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderManager.loadCircleImage(mContext, mDatas.get(position), viewHolder.mShowIv);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder {
        private ImageView mShowIv;
    }
}
