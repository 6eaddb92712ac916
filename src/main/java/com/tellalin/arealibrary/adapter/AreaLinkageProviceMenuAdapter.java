/*
 * Binds a list of PModel.Province entries to list rows showing each province's name, shading the
 * row whose index setSelectedPosition stored. getView consults that index only during binding, so
 * after the selection changes the list must rebind its rows before the shading moves.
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
import com.tellalin.arealibrary.model.PModel;

import java.util.List;

public class AreaLinkageProviceMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PModel.Province> mDatas;
    /**
     * Stays -1 until a selection is made, and no row index equals it.
     */
    private int  position = -1;

    public AreaLinkageProviceMenuAdapter(Context context, List<PModel.Province> data) {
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
        // A null list counts as empty, giving zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the index itself rather than the Province at that position.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // convertView is null only when the list has no row to recycle; otherwise the cached
        // holder spares another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pop_area_linkagemenu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mAreaNameTv = (TextView) convertView.findViewById(R.id.pop_area_linkagemenu_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Compares against the stored selection, not the shadowing parameter; both branches set a
        // color so a recycled view never carries stale shading.
        if(getPosition()==position){
            viewHolder.mAreaNameTv.setBackgroundColor(Color.parseColor("#dddde5"));
        }else{
            viewHolder.mAreaNameTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        viewHolder.mAreaNameTv.setText(mDatas.get(position).getName());
        return convertView;
    }
    public class ViewHolder {
        public TextView mAreaNameTv;
    }
}
