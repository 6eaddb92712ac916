/*
 * Shows a list of coupons in a RecyclerView and picks one of two row layouts for each item from
 * its use status. getItemViewType maps the status to a view type, and onCreateViewHolder inflates
 * the matching layout and wraps it in a CouponsViewHolder.
 */
package com.example.zxwfz.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class CouponsRecyclerAdapter extends BaseRecyclerViewAdapter<CouponsViewHolder, CouponsBean> {

    /**
     * These are the view type codes returned by getItemViewType and matched in onCreateViewHolder,
     * and they are the only two values that ever occur.
     */
    private static final int NOT_USED = 1;//未使用的
    private static final int USE = 2;//已使用

    public CouponsRecyclerAdapter(Context context, List<CouponsBean> entityList) {
        super(context, entityList);
    }


    @Override
    public int getItemViewType(int position) {
        int status = getItem(position).getUseStatus();
        // Status 0 maps to NOT_USED, and any other value, such as 1 or 2, maps to USE.
        if (status == 0) {
            return NOT_USED;
        } else {
            return USE;
        }
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // getItemViewType only returns NOT_USED or USE, so one of these two branches always
        // supplies the inflated row.
        if (viewType == NOT_USED) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_coupons_not_used, parent, false);
        } else if (viewType == USE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_coupons_used, parent, false);
        }
        return new CouponsViewHolder(itemView);
    }

}
