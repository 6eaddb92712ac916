/*
 * Looks up the period, discounted-price and original-price views once in the constructor, then
 * fills them from a MemberListBean in setEntityView. The period shows the times or the duration
 * description depending on the member type code. The original price is struck through and shown
 * only when it differs from the discounted one.
 */
package com.example.zxwfz.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.MemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class MemberPriceViewHolder extends BaseRecyclerViewHolder<MemberListBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public MemberPriceViewHolder(View itemView) {
        super(itemView);

        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);

    }

    @Override
    public void setEntityView(MemberListBean entity) {
        // member type 321 is counted by times rather than duration
        if (321 == entity.getMemberTypeCode()) {
            mTvDisplayTime.setText(entity.getTimesDesc());
        } else {

            mTvDisplayTime.setText(entity.getDurationDesc());
        }
        mTvDiscountPrice.setText(entity.getPriceDisc() + "元");
        mTvOriginalPrice.setText("原价" + entity.getPriceOrig());
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Visibility is set in both branches because a recycled holder may still carry the GONE
        // state from an earlier row whose prices matched.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}
