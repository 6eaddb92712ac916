/*
 * Shows one member order passed in by the starting Intent and lets the user confirm it on the
 * server. initBundle reads the serialized OrderDetailsBean, the order id and a type. initView
 * fills the text views once, and setConfirmView derives the confirm button and the confirm-time
 * line from whether the order has a confirm time. Tapping the button posts the order id to one of
 * two confirm endpoints, picked by type. A "000" reply stamps the current time as the confirm time
 * and redraws the confirm views in place, without reloading the order.
 */
package com.example.zxwfz.ui.activity.mine;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.mine.OrderBean;
import com.example.zxwfz.entity.mine.OrderDetailsBean;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 会员订单详情：显示订单并确认（type "fuseOrder" 融合会员订单，"order" 会员订单）
 */
public class MemberOrderDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Null when the Intent carries no orderDetailsBean; the order's text views then keep their
     * layout defaults.
     */
    private OrderBean mOrderBean;
    private String orderId;
    /**
     * Only "fuseOrder" is tested for. Any other value, null included, takes the member-type name
     * and the plain order confirm endpoint.
     */
    private String type;
    private TextView mTvConfirmTime;
    private TextView mTvConfirmOrder;

    @Override
    protected int initLayout() {
        return R.layout.activity_member_order_details;
    }

    @Override
    protected void initBundle() {
        OrderDetailsBean orderDetailsBean = (OrderDetailsBean) getIntent().getSerializableExtra("orderDetailsBean");
        if (orderDetailsBean != null) {
            mOrderBean = orderDetailsBean.getData();
        }
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        // These two lookups come before the null check, so mTvConfirmOrder is set for initListener
        // even when there is no order to show.
        mTvConfirmTime = findViewById(R.id.id_tv_confirm_time);
        mTvConfirmOrder = findViewById(R.id.id_tv_confirm_order);
        if (mOrderBean == null) {
            return;
        }
        ((TextView) findViewById(R.id.id_tv_name)).setText("fuseOrder".equals(type) ? mOrderBean.getMemberFuseName() : mOrderBean.getMemberTypeDesc());
        ((TextView) findViewById(R.id.id_tv_order_no)).setText("订单编号：" + orderId);
        ((TextView) findViewById(R.id.id_tv_contacts_name)).setText("用户名：" + mOrderBean.getUserName());
        ((TextView) findViewById(R.id.id_tv_telephone)).setText("电话：" + mOrderBean.getUserPhone());
        ((TextView) findViewById(R.id.id_tv_time)).setText("开通时间：" + DateUtils.convertToString(mOrderBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        // Same total as the order row: the paid price, or the discounted price when nothing was paid.
        StringBuffer buffer = new StringBuffer();
        // Worked case: a paid price of 0 with a discounted price of 120 shows 120, while a paid
        // price of 80 shows 80 whatever the discount is.
        buffer.append("<font color=\"#999999\">共一件商品</font>合计：<font color=\"#FF002A\">￥"
                + (mOrderBean.getPaidPrice() == 0 ? mOrderBean.getPriceDisc() : mOrderBean.getPaidPrice()) + "</font>");
        // The coupon note is appended after the total inside the same HTML string, so it is
        // rendered in the same TextView.
        if (mOrderBean.getUseCoupons()) {
            buffer.append("（包含优惠券优惠￥" + mOrderBean.getCouponPrice() + "）");
        }
        ((TextView) findViewById(R.id.id_tv_total_price)).setText(Html.fromHtml(buffer.toString()));
        setConfirmView();
    }

    private void setConfirmView() {
        // Confirmed whenever StringUtils.isNotEmpty accepts the confirm time; the label, button
        // text, enabled state and background all follow this one flag.
        boolean confirmed = StringUtils.isNotEmpty(mOrderBean.getConfirmTime());
        mTvConfirmTime.setVisibility(confirmed ? View.VISIBLE : View.GONE);
        // The text is set in both states. While unconfirmed the label is hidden, so its text is
        // not seen.
        mTvConfirmTime.setText("确认时间：" + mOrderBean.getConfirmTime());
        mTvConfirmOrder.setText(confirmed ? "已确认" : "确认订单");
        // Disabling the button once confirmed stops this screen from sending another confirm
        // request for the same order.
        mTvConfirmOrder.setEnabled(!confirmed);
        mTvConfirmOrder.setBackgroundResource(confirmed ? R.drawable.bg_click_gray : R.drawable.bg_click);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("订单详情")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTvConfirmOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_tv_confirm_order:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                confirmOrder();
                break;
        }
    }

    private void confirmOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // "fuseOrder" goes to MINE_FUSE_ORDER_CONFIRM and every other type goes to
        // MINE_ORDER_CONFIRM; the same orderId parameter is sent to either.
        String url = "fuseOrder".equals(type) ? InterfaceUrl.MINE_FUSE_ORDER_CONFIRM : InterfaceUrl.MINE_ORDER_CONFIRM;
        builder.url(InterfaceUrl.getInterfaceUrl(url)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; the user sees no message and the button keeps
                // its current state.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if (bean == null) {
                    return;
                }
                if (StringUtils.isNotEmpty(bean.getMessage())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
                // The mOrderBean check matters because the button stays clickable when the Intent
                // brought no order; the reply's message is still toasted, but nothing is redrawn.
                if ("000".equals(bean.getCode()) && mOrderBean != null) {
                    // The confirm time shown is the device clock at the moment of the reply, not a
                    // value returned by the server.
                    mOrderBean.setConfirmTime(DateUtils.convertToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
                    setConfirmView();
                }
            }
        });
    }
}
