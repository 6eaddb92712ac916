/*
 * Binds a coupon row with its price, expiry date and a selection icon, looking the three views up
 * once in the constructor.
 */
package com.example.zxwfz.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;

public class UseCouponsViewHolder extends BaseRecyclerViewHolder<CouponsBean> {
    TextView mTvPrice;//价格
    TextView mTvExpirationTime; //到期时间
    ImageView mIvSelect;

    public UseCouponsViewHolder(View itemView) {
        super(itemView);
        mTvPrice = (TextView) itemView.findViewById(R.id.id_tv_price);
        mTvExpirationTime = (TextView) itemView.findViewById(R.id.id_tv_expiration_time);
        mIvSelect = (ImageView) itemView.findViewById(R.id.id_iv_select);
    }

    @Override
    public void setEntityView(CouponsBean entity) {
        long time = entity.getTermOfValidity();
        // The expiry date is shown bare in yyyy-MM-dd form, without the label that
        // CouponsViewHolder adds.
        String date = DateUtils.convertToString(time,"yyyy-MM-dd");
        mTvExpirationTime.setText(date);
        mTvPrice.setText(entity.getAmountOfMoney()+"");
        // getSelection() true shows icon_report_blue and false shows icon_report_white. Both
        // branches set an image, so a recycled row never keeps the previous coupon's state.
        if (entity.getSelection()==true){
            mIvSelect.setImageResource(R.mipmap.icon_report_blue);
        }else {
            mIvSelect.setImageResource(R.mipmap.icon_report_white);
        }
    }
}
