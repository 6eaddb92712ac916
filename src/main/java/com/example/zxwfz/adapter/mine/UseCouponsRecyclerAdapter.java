/*
 * Lists CouponsBean entries with the item_layout_member_use_coupons layout, each row in a
 * UseCouponsViewHolder whose icon follows the coupon's selection flag. All other adapter behaviour
 * is inherited from BaseRecyclerViewAdapter.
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

public class UseCouponsRecyclerAdapter extends BaseRecyclerViewAdapter<UseCouponsViewHolder, CouponsBean> {

    public UseCouponsRecyclerAdapter(Context context, List<CouponsBean> entityList) {
        super(context, entityList);
    }


    @Override
    public UseCouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false leaves attaching the row to the RecyclerView, while the parent
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_member_use_coupons, parent, false);
        return new UseCouponsViewHolder(itemView);
    }
}
