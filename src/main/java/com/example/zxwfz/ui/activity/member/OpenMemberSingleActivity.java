/*
 * Lets a signed-in user buy a single-purchase membership plan and pay for it with Alipay or WeChat
 * Pay. The screen reads the memberTypeCode and optional foreignId extras and shows the cached
 * user's avatar, name and phone. It then fetches the plan for that type code into a one-item list,
 * and the selected plan is kept in dataBean. Pressing the open button posts an order to
 * /member/apply, then requests a prepay for the returned order number from the endpoint matching
 * the checked radio button. The result goes to the Alipay SDK on a worker thread or to the WeChat
 * API, and Alipay results come back through mHandler on the main thread.
 */
package com.example.zxwfz.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.member.SingleMemberPriceRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.PayResult;
import com.example.zxwfz.entity.SaveAlipayOrderBean;
import com.example.zxwfz.entity.WxPayBean;
import com.example.zxwfz.entity.member.SingleMemberPriceListBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.wxapi.WXPayEntryActivity;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 单条购买会员
 */
public class OpenMemberSingleActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ib_return)
    ImageView mIbReturn;
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_title_middle)
    TextView mTvTitleMiddle;
    @BindView(R.id.cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.tv_click)
    TextView mTvClick;
    /**
     * Adapter that shows dataBeanArrayList; it is created in setMemberPriceRecyclerAdapter and
     * notified whenever the list or selection changes.
     */
    SingleMemberPriceRecyclerAdapter singleMemberPriceRecyclerAdapter;
    /**
     * The adapter holds this same list instance, so loadData clears and refills it in place and
     * then only needs to notify the adapter.
     */
    List<SingleMemberPriceListBean.DataBean> dataBeanArrayList = new ArrayList<>();
    /**
     * Plan type code from the intent. It is sent as memberType, picks the title, and for "128" or
     * "328" sets WXCallBack.mark.
     */
    private String memberTypeCode;
    /**
     * The currently selected plan. It stays null until the plan response arrives, and openMember
     * does nothing while it is null.
     */
    private SingleMemberPriceListBean.DataBean dataBean;
    private String payWay;
    private String remark;
    /**
     * Optional id from the intent. It is sent with the order only when non-empty, and it is copied
     * to WXCallBack.foreignId before either prepay.
     */
    private String foreignId;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Message what value that the Alipay worker thread sends and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    protected int initLayout() {//内容显示到状态栏下面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_sing;
    }

    @Override
    protected void initView() {
        // Both extras are read here. initTitle calls equals on memberTypeCode, so a missing
        // memberTypeCode extra throws there.
        foreignId = getIntent().getStringExtra("foreignId");
        memberTypeCode = getIntent().getStringExtra("memberTypeCode");
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager2);
        setUserInformation();
    }

    private void setUserInformation() {

        // Uses the user details cached on JGApplication rather than making a request. An empty
        // avatar URL falls back to the bundled share logo.
        UserDetailsBean userTypeBean = JGApplication.getUserTypeBean();
        UserDetailsBean.DataBean dataBean = userTypeBean.getData();
        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText("姓名：" + dataBean.getName());
        mTvPhone.setText("电话：" + dataBean.getPhone());
    }


    private void loadData() {
        // Only the type code is sent. The server answers with a single plan object, not an array.
        HashMap<String, String> optionsMap = new HashMap<>();
        optionsMap.put("memberTypeCode", memberTypeCode);
        LogUtils.i(optionsMap.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        //判断access_token是否存在
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token header is added only when a token is stored. Without one, the request is
            // sent with no Authorization header.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList/getSingle"))
                .params(optionsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        SingleMemberPriceListBean singleMemberPriceListBean = JSON.parseObject(response, SingleMemberPriceListBean.class);
                        // Only code "000" updates the screen. Other codes and onError leave the
                        // list, dataBean and the remark unchanged; errors are only logged.
                        if ("000".equals(singleMemberPriceListBean.getCode())) {
                            dataBeanArrayList.clear();
                            // The returned plan becomes the list's only item, so it is also the
                            // default selection and its description is shown as the remark.
                            dataBeanArrayList.add(singleMemberPriceListBean.getData());
                            if (dataBeanArrayList.size() > 0) {
                                dataBean = dataBeanArrayList.get(0);
                                remark = dataBean.getDesc();
                                mTvRemark.setText(remark);
                                // The adapter already exists here, because initData creates it
                                // before calling loadData and this callback runs later.
                                singleMemberPriceRecyclerAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        // Type code "128" picks the first title and every other code the second. The return button
        // is routed to onClick below.
        if (memberTypeCode.equals("128")) {
            mTvTitleMiddle.setText("单条购买报价会员");
        } else {
            mTvTitleMiddle.setText("单条购买名片会员");

        }
        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // WeChat is preselected, so openMember pays by WeChat unless the Alipay radio button gets
        // checked.
        mRbWeChat.setChecked(true);
        // This must run before loadData, because the response handler notifies the adapter it
        // creates.
        setMemberPriceRecyclerAdapter();
        loadData();
    }


    private void setMemberPriceRecyclerAdapter() {
        singleMemberPriceRecyclerAdapter = new SingleMemberPriceRecyclerAdapter(mActivity, dataBeanArrayList);
        mRecyclerViewOrderStyle.setAdapter(singleMemberPriceRecyclerAdapter);
        // A tap selects the plan at that position, redraws the rows and shows its description.
        // With the one-item list built by loadData, the position is 0.
        singleMemberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            dataBean = dataBeanArrayList.get(position);
            singleMemberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(dataBean.getDesc());
        });
    }





    @OnClick({R.id.btn_open_member})
    public void onViewClicked() {
        openMember();
    }

    private void openMember() {
        // Nothing happens until a plan has loaded.
        if (dataBean == null) {
            return;
        }
        // Stores the plan's description, name and discounted price in WXCallBack and resets
        // amountOfMoney to 0. This runs before the login and double-click checks, so these fields
        // change even when the purchase stops at one of them.
        WXCallBack.memberIntroduce = dataBean.getDesc();
        WXCallBack.memberName = dataBean.getMemberTypeDesc();
        WXCallBack.memberPrice = dataBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0;
        if (!CheckLoginDialog.againJudgeLogin(mActivity,"你还未登录/注册，请先登录/注册了再购买会员。")) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        HashMap<String, String> optionsMap = new HashMap<>();
        // The checked radio button decides the payWay text sent to the server. WeChat is used
        // whenever Alipay is not checked.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        // Numeric plan values become strings by appending "", so a duration of 12 is sent as "12".
        // categoryId is always "1".
        optionsMap.put("categoryId", "1");
        optionsMap.put("duration", dataBean.getDuration() + "");
        optionsMap.put("memberType", memberTypeCode);
        optionsMap.put("modelId", dataBean.getId() + "");
        optionsMap.put("payWay", payWay);
        optionsMap.put("priceDisc", dataBean.getPriceDisc() + "");
        optionsMap.put("priceOrig", dataBean.getPriceOrig() + "");
        optionsMap.put("times", dataBean.getTimes() + "");
        if (StringUtils.isNotEmpty(foreignId)) {
            optionsMap.put("foreignId", foreignId);
        }
        LogUtils.i(optionsMap.toString());

        String url_login = InterfaceUrl.getInterfaceUrl("/member/apply");
        // When offline, the user sees a toast and no order is created. The try only guards the
        // toast call.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url_login)
                .params(optionsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // On "000" the response data is the new order number, which both
                            // prepay methods send as orderNo.
                            if ("000".equals(baseBean.getCode())) {
                                WXCallBack.outTradeNo = baseBean.getCode();
                                //按所选支付方式发起预交易
                                if (mRbAlipay.isChecked()) {
                                    // The radio button is read again here, at response time, so
                                    // the prepay endpoint follows the selection current at that
                                    // moment.
                                    payZfbPrepay(baseBean.getData());
                                } else {
                                    payWxPrepay(baseBean.getData());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /*支付宝预交易生成签名 */
    private void payZfbPrepay(String outTradeNo) {

        // memberWay is fixed at "1", as in payWxPrepay. The two methods differ only in endpoint
        // and in what they do with the returned data.
        HashMap<String, String> optionsMap = new HashMap<>();
        optionsMap.put("orderNo", outTradeNo);
        optionsMap.put("memberWay", "1");
        WXCallBack.outTradeNo = outTradeNo;
        //记录充值成功类型-是什么会员
        if ("128".equals(memberTypeCode)) {
            // Codes "128" and "328" set mark to "3" and "4". Any other code leaves mark holding
            // its previous value.
            WXCallBack.mark = "3";
        } else if ("328".equals(memberTypeCode)) {
            WXCallBack.mark = "4";
        }
        // outTradeNo, mark and foreignId are written to WXCallBack before the request, so they are
        // set even if the prepay then fails.
        WXCallBack.foreignId = foreignId;
        //生成预支付订单
        String wxPrepayUrl = "/pay/zfb/prepay";
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl(wxPrepayUrl)).params(optionsMap).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // On "000" the data is passed unchanged to alipay as the order string
                            // for PayTask.
                            alipay(baseBean.getData());
                        }
                    }
                });

    }


    /**
     * 微信预交易生成签名 pay/wx/prepay
     */
    private void payWxPrepay(String outTradeNo) {

        HashMap<String, String> optionsMap = new HashMap<>();
        optionsMap.put("orderNo", outTradeNo);
        optionsMap.put("memberWay", "1");
        WXCallBack.outTradeNo = outTradeNo;
        //记录充值成功类型-是什么会员
        if ("128".equals(memberTypeCode)) {
            WXCallBack.mark = "3";
        } else if ("328".equals(memberTypeCode)) {
            WXCallBack.mark = "4";
        }
        WXCallBack.foreignId = foreignId;
        //生成预支付订单
        String wxPrepayUrl = "/pay/wx/prepay";
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl(wxPrepayUrl)).params(optionsMap).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // Here the data is JSON, which wxPay parses into a WxPayBean.
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * 生成预付单成功，进行微信支付
     */
    private void wxPay(String data) {

        /***************************开始微信支付***************************/
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // Copies the server's prepay fields into a PayReq. The signature comes from the server and
        // is passed through, not computed here.
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // packageValue takes the fixed value the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        // sendReq only launches WeChat; this method does not receive or handle the payment
        // outcome.
        msgApi.sendReq(req);//*****唤起微信支付*******/
    }


    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper. Alipay results are therefore handled on the UI thread, where
     * finish, startActivity and Toast are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than the one checked below takes the failure branch, and
                    // that includes a null status.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // finish only marks the activity to close, so startActivity still runs
                        // after it and opens WXPayEntryActivity.
                        OpenMemberSingleActivity.this.finish();
                        OpenMemberSingleActivity.this.startActivity(new Intent(OpenMemberSingleActivity.this.mActivity, WXPayEntryActivity.class));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    public void dealFailOrder() {
    }


    private void alipay(String data) {
        try {
            // A null order string starts no payment and shows no message.
            if (data != null) {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The true
                // argument asks the SDK to show its loading indicator.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(OpenMemberSingleActivity.this.mActivity);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Hands the result map back to the main thread, because this code runs on
                        // the worker thread.
                        mHandler.sendMessage(msg);

                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initListener() {
        // Tapping either payment row checks that row's radio button.
        findViewById(R.id.ll_we_chat).setOnClickListener(v -> {
            mRbWeChat.setChecked(true);
        });
        findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            mRbAlipay.setChecked(true);
        });

        //会员服务协议
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请您阅读并同意《会员服务协议》");
        // The span range 7 to 15 covers the eight characters of the bracketed agreement title at
        // the end of the 15-character text, so only that part is clickable and blue.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).
                        putExtra("name", "会员服务协议").
                        putExtra("url", "https://service.example/brokepaperapi//membershipServiceAgreement.html"));
            }
        }, 7, 7 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 7 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Only the return button is registered with this listener, so any click arriving here
        // closes the screen.
        finish();
    }

    @Override
    protected void initBundle() {

    }
}
