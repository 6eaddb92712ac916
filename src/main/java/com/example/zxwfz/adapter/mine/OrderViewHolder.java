/*
 * Fills one order row: the constructor caches six TextViews, and setEntityView writes the member
 * type, contact, phone, start time, confirmation state and a coloured total. Its body matches
 * FuseOrderViewHolder except that the heading comes from getMemberTypeDesc instead of
 * getMemberFuseName.
 */
package com.example.zxwfz.adapter.mine;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.OrderBean;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;

public class OrderViewHolder extends BaseRecyclerViewHolder<OrderBean> {
    TextView mTvName;
    TextView mTvContactsName;
    TextView mTvTelephone;
    TextView mTvTime;
    TextView mTvTotalPrice;
    TextView mTvConfirmOrder;

    public OrderViewHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.id_tv_name);
        mTvContactsName = (TextView) itemView.findViewById(R.id.id_tv_contacts_name);
        mTvTelephone = (TextView) itemView.findViewById(R.id.id_tv_telephone);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
        mTvTotalPrice = (TextView) itemView.findViewById(R.id.id_tv_total_price);
        mTvConfirmOrder = (TextView) itemView.findViewById(R.id.id_tv_confirm_order);
    }

    @Override
    public void setEntityView(OrderBean entity) {
        mTvName.setText(entity.getMemberTypeDesc());
        mTvContactsName.setText("用户名：" + entity.getUserName());
        mTvTelephone.setText("电话：" + entity.getUserPhone());
        mTvTime.setText(DateUtils.convertToString(entity.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        LogUtils.i(entity.getPriceDisc() + "");
        if (entity.getPaidPrice() == 0) {
            mTvTotalPrice.setText("合计：" + entity.getPriceDisc());
        } else {
            mTvTotalPrice.setText("合计：" + entity.getPriceDisc());
        }
        // An empty confirmTime means unconfirmed, so the label reads "确认订单" in white; otherwise it
        // reads "已确认" in gray6. Context.getColor(int) needs API level 23 or above.
        if (StringUtils.isEmpty(entity.getConfirmTime())) {
            mTvConfirmOrder.setText("确认订单");
            mTvConfirmOrder.setTextColor(itemView.getContext().getColor(R.color.white));
        } else {
            mTvConfirmOrder.setText("已确认");
            mTvConfirmOrder.setTextColor(itemView.getContext().getColor(R.color.gray6));
        }
        StringBuffer buffer = new StringBuffer();
        // The red amount is priceDisc when paidPrice is 0 and paidPrice otherwise. For example,
        // paidPrice 80 with priceDisc 99 shows "￥80".
        if (entity.getPaidPrice() == 0) {
            buffer.append("<font color=\"#999999\">共一件商品</font>合计：<font color=\"#FF002A\">￥" + entity.getPriceDisc() + "</font>");
        } else {
            buffer.append("<font color=\"#999999\">共一件商品</font>合计：<font color=\"#FF002A\">￥" + entity.getPaidPrice() + "</font>");
        }

        // A used coupon appends its value in parentheses after the total; for example, couponPrice
        // 10 gives "（包含优惠券优惠￥10）".
        if (entity.getUseCoupons() == true) {
            buffer.append("（包含优惠券优惠￥" + entity.getCouponPrice() + "）");
        }
        // The spanned HTML replaces the plain "合计：" text written earlier, so only this version is
        // shown.
        mTvTotalPrice.setText(Html.fromHtml(buffer.toString()));
    }


}
