/*
 * Shows an offer's title and its creation date as "yyyy-MM-dd", coloring the date red for offers
 * created today and gray otherwise.
 */
package com.example.zxwfz.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

import java.util.Date;

public class OfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle;
    private TextView mTvTime;

    public OfferViewHolder(View itemView) {
        super(itemView);

        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(OfferBean entity) {
        mTvTitle.setText(entity.getTitle());
        mTvTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd"));

        // The creation time is a millisecond value wrapped in a Date for the today check; setting
        // a color in both branches keeps recycled rows from keeping an earlier row's red.
        if (DateUtils.isToday(new Date(entity.getCreateTime()))) {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        } else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
        }
    }
}
