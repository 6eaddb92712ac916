/*
 * Fills one price option row with the duration text, the discounted price with a yuan suffix, and
 * the original price struck through. The original price is hidden when it matches the discount.
 */
package com.example.zxwfz.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.FuseMemberListBean;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class FuseMemberPriceViewHolder extends BaseRecyclerViewHolder<FuseMemberListBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public FuseMemberPriceViewHolder(View itemView) {
        super(itemView);

        mTvDisplayTime = (TextView) itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = (TextView) itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = (TextView) itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(FuseMemberListBean entity) {
        mTvDisplayTime.setText(entity.getDurationDesc());
        mTvDiscountPrice.setText(entity.getPriceDisc() + "元");
        mTvOriginalPrice.setText("原价" + entity.getPriceOrig());
        //中线划线
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // When the discount equals the original there is no reduction to show, so the
        // struck-through price is removed. Otherwise it is made visible again, which matters
        // because a recycled holder may come from a row where it was hidden.
        if(entity.getPriceDisc()==entity.getPriceOrig()){
            mTvOriginalPrice.setVisibility(View.GONE);
        }else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}
