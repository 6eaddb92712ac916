/*
 * Feeds a list view with city names from a list of CModel, one text view per row, and shades the
 * row whose index was passed to setSelectedPosition. getView reads that index only while binding
 * rows, so rows already on screen keep their old background until the list binds them again.
 */
package com.tellalin.arealibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.model.CModel;

import java.util.List;

public class AreaLinkageCityMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<CModel> mDatas;
    /**
     * Highlighted row index; the initial -1 matches no row, so nothing is shaded until a selection
     * is set.
     */
    private int position = -1;

    public AreaLinkageCityMenuAdapter(Context context, List<CModel> data) {
        inflater = LayoutInflater.from(context);
        mDatas = data;
    }


    public void setSelectedPosition(int pos) {
        position = pos;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated once and its text view cached in a holder kept as the view's tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pop_area_linkagemenu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mAreaNameTv = (TextView) convertView.findViewById(R.id.pop_area_linkagemenu_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The parameter hides the selection field, hence the getter; with selection 2, row 2 gets
        // #dddde5 and every other row is reset to white, clearing shading left on a recycled view.
        if (getPosition() == position) {
            viewHolder.mAreaNameTv.setBackgroundColor(Color.parseColor("#dddde5"));
        } else {
            viewHolder.mAreaNameTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        viewHolder.mAreaNameTv.setText(mDatas.get(position).getName());
        return convertView;
    }
    public class ViewHolder {
        public TextView mAreaNameTv;
    }
}
