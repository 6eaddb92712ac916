/*
 * Fills a single-membership price row from a DataBean: the type description as the period, both
 * prices prefixed with "￥", and the original price struck through.
 */
package com.example.zxwfz.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.SingleMemberPriceListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class SingleMemberPriceViewHolder extends BaseRecyclerViewHolder<SingleMemberPriceListBean.DataBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public SingleMemberPriceViewHolder(View itemView) {
        super(itemView);

        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);

    }

    @Override
    public void setEntityView(SingleMemberPriceListBean.DataBean entity) {

        mTvDisplayTime.setText(entity.getMemberTypeDesc());


        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is hidden when it equals the discounted price and shown otherwise,
        // because a recycled holder may keep the GONE state of an earlier row.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}
