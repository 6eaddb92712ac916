/*
 * Shows a payment receipt after a WeChat Pay result and routes the user onward. onCreate builds
 * the shared WeChat API and passes it the launching intent so onResp receives the pay result, then
 * fills the receipt from SPUtils and the static WXCallBack fields. onResp posts bus events and
 * closes the screen on failure. On success the receipt stays until the confirm button, which uses
 * WXCallBack.mark to open offer details, open a business card, or just close. Both lookups are
 * network requests that finish this screen only when the server answers with code "000".
 */
package com.example.zxwfz.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.bus.IntentTypeBus;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.entity.offer.OfferSingleBean;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.utlis.CalcUtils;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @function: 安卓微信支付结果返回的回调页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private TextView mTvConfirmationTime;
    private TextView mTvTotalPrice;
    private TextView mTvCouponPrice;
    private TextView mTvRealPrice;
    private LinearLayout mLlCouponPrice;
    private TextView mTvName;
    private TextView mTvTelephone;
    private TextView mTvMemberName;
    private TextView mTvPaymentTime;
    private TextView mEtMemberIntroduction;
    private Button mConfirmBt;
    protected void initLayoutBefore() {
        // Called from onCreate before setContentView, so the status bar is already translucent
        // when the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutBefore();
        setContentView(R.layout.succ_ray_prompt);
        // Overwrites the shared JGApplication.WX_API with an instance bound to this activity;
        // onNewIntent later reuses that field.
        JGApplication.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        JGApplication.WX_API.handleIntent(getIntent(), this);
        initView();
    }

    /**
     * 初始view
     */
    private void initView() {
        initTitle();
        mTvConfirmationTime = (TextView) findViewById(R.id.id_tv_confirmation_time);
        mTvTotalPrice = (TextView) findViewById(R.id.id_tv_total_price);
        mTvCouponPrice = (TextView) findViewById(R.id.id_tv_coupon_price);
        mTvRealPrice = (TextView) findViewById(R.id.id_tv_real_price);
        mLlCouponPrice = (LinearLayout) findViewById(R.id.id_ll_coupon_price);
        mTvName = (TextView) findViewById(R.id.id_tv_name);
        mTvTelephone = (TextView) findViewById(R.id.id_tv_telephone);
        mTvMemberName = (TextView) findViewById(R.id.id_tv_member_name);
        mTvTelephone = (TextView) findViewById(R.id.id_tv_telephone);
        mTvPaymentTime = (TextView) findViewById(R.id.id_tv_payment_time);
        mEtMemberIntroduction = (TextView) findViewById(R.id.id_et_member_introduction);
        mConfirmBt = (Button) findViewById(R.id.id_btn_order_determine);
        // Name and phone come from SPUtils with "" as the default, so a missing value shows an
        // empty field.
        mTvName.setText((String) SPUtils.get(this,"name",""));
        mTvTelephone.setText((String) SPUtils.get(this,"phone",""));
        // Both payment and confirmation times are the device clock at the moment the screen is
        // built, formatted as yyyy-MM-dd HH:mm:ss, not values from the pay response.
        mTvPaymentTime.setText(DateUtils.convertToString(new Date().getTime(),"yyyy-MM-dd HH:mm:ss"));
        mTvConfirmationTime.setText(DateUtils.convertToString(new Date().getTime(),"yyyy-MM-dd HH:mm:ss"));
        mEtMemberIntroduction.setText(WXCallBack.memberIntroduce);
        mTvMemberName.setText(WXCallBack.memberName);
        // String concatenation prints the double as it is, e.g. a price of 99 shows as "￥99.0".
        mTvTotalPrice.setText("￥"+WXCallBack.memberPrice);
        // A discount of exactly 0 hides the coupon row; any other value, negative included, shows
        // it.
        if (WXCallBack.amountOfMoney == 0) {
            mLlCouponPrice.setVisibility(View.GONE);
        } else {
            mLlCouponPrice.setVisibility(View.VISIBLE);
            mTvCouponPrice.setText("￥" + WXCallBack.amountOfMoney);
        }
        // The paid amount shown is CalcUtils.sub of the stored price and discount, so it reflects
        // the WXCallBack values, not any amount read from the pay response.
        mTvRealPrice.setText("￥" + CalcUtils.sub(WXCallBack.memberPrice, WXCallBack.amountOfMoney));
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted on every confirm click before the branch, so subscribers receive it
                // whichever route is taken.
                EventBus.getDefault().post(new LoginInBus(1));
                // Mark "3" fetches offer details and "4" fetches a business card; both keep this
                // screen open until their request succeeds, while any other mark closes it at
                // once.
                if("3".equals(WXCallBack.mark)){
                    getOfferDetails();
                }else if("4".equals(WXCallBack.mark)){
                    getBusinessCardDetails();
                }else{
                    finish();
                }

            }
        });
    }
    /**
     * 查看单片接口
     */
    private void getOfferDetails(){
        HashMap<String, String> params = new HashMap<>();
        // Both query values are read from WXCallBack at click time.
        params.put("OrderNo", WXCallBack.outTradeNo);
        params.put("foreignId", WXCallBack.foreignId);
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/member/getOnePieceDetail")).params(params);
        // The Authorization header is added only when a token exists; its value is "bearer" joined
        // directly to the token.
        if (StringUtils.isNotEmpty( JGApplication.getAccess_token())) {
            getBuilder.
                    addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; the user stays on the receipt and can press confirm
                // again.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                OfferSingleBean offerSingleBean = JSON.parseObject(response, OfferSingleBean.class);
                // Only code "000" opens the offer page and closes this screen; any other code does
                // nothing visible.
                if ("000".equals(offerSingleBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", offerSingleBean.getData().getUrl());
                    // Appending "" turns a null field into the text "null" instead of passing
                    // null.
                    bundle.putString("detailsId", WXCallBack.foreignId + "");
                    bundle.putString("shareDesc", WXCallBack.shareDesc + "");
                    bundle.putString("shareTitle", WXCallBack.shareTitle + "");
                    bundle.putString("shareUrl", WXCallBack.shareUrl + "");
                    bundle.putString("shareType", WXCallBack.shareType + "");
                    UiManager.startActivity(WXPayEntryActivity.this, OfferDetailsActivity.class, bundle);
                    finish();
                }
            }
        });
    }
    /**
     * 获取名片详情
     */
    private void getBusinessCardDetails() {
        HashMap<String, String> params = new HashMap<>();
        // The card is looked up by a user id taken from WXCallBack.foreignId.
        params.put("userId", WXCallBack.foreignId);
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/card/getDetail")).params(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", WXCallBack.foreignId);
                    // The whole parsed response bean goes into the bundle as a Serializable extra,
                    // alongside the user id.
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(WXPayEntryActivity.this, BusinessCardDetailsActivity.class, bundle);
                    finish();
                }

            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reused instance swaps in the new intent so getIntent matches what handleIntent
        // receives.
        setIntent(intent);
        JGApplication.WX_API.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 标题布局
     */
    private void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(leftCilckListener)
        .setMiddleTitleText(getString(R.string.app_name)+"会员" );

    }
    private View.OnClickListener leftCilckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closes only when the clicked view is the title's left image view.
            if (v.getId() == R.id.title_left_imageview) {
                    finish();
            }


        }
    };
    @Override
    public void onResp(BaseResp resp) {
        // Only pay-type responses are handled; other response types are ignored and leave the
        // screen open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Comparing the text of errCode with "0" is the same as errCode == 0. On success
            // LoginInBus(1) and IntentTypeBus(1) are posted and the receipt stays; any non-zero
            // code, cancel included, posts IntentTypeBus(2) and closes.
            if (String.valueOf(resp.errCode).equals("0")) {
                EventBus.getDefault().post(new LoginInBus(1));
                ToastUtil.showShort(this, "微信支付结果：成功");
                EventBus.getDefault().post(new IntentTypeBus(1));
            } else {
                ToastUtil.showShort(this, "微信支付结果：失败");
                EventBus.getDefault().post(new IntentTypeBus(2));
                finish();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only memberIntroduce is reset; the other WXCallBack fields keep their values for the
        // next screen that reads them.
        WXCallBack.memberIntroduce="";

    }

    private void dealSeekFailOrder() {

    }

    public void dealCompanyFailOrder() {

    }

    public void dealPriceFailOrder() {

    }


}
