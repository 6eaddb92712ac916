/*
 * Binds one coupon to a row: the constructor looks up the price and expiry TextViews once, and
 * each bind fills them.
 */
package com.example.zxwfz.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class CouponsViewHolder extends BaseRecyclerViewHolder<CouponsBean>{
    TextView mTvPrice;//价格
    TextView mTvExpirationTime; //到期时间

    public CouponsViewHolder(View itemView) {
        super(itemView);
        mTvPrice = (TextView) itemView.findViewById(R.id.id_tv_price);
        mTvExpirationTime = (TextView) itemView.findViewById(R.id.id_tv_expiration_time);
    }

    @Override
    public void setEntityView(CouponsBean entity) {
        // termOfValidity is passed as a long to DateUtils.convertToString with the yyyy-MM-dd
        // pattern, and the result gets the expiry label "到期时间：" in front.
        long time = entity.getTermOfValidity();
        String date = "到期时间："+DateUtils.convertToString(time,"yyyy-MM-dd");
        mTvExpirationTime.setText(date);
        // Concatenating with "" hands setText a string, because a bare int would be read as a
        // string resource id.
        mTvPrice.setText(entity.getAmountOfMoney()+"");
    }

}
