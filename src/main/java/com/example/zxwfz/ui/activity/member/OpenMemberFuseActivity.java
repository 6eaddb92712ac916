/*
 * Screen for opening or renewing a fused membership: it shows the user's name, phone and avatar,
 * loads the price tiers for the membership id passed in the intent, and lets the user pick a tier,
 * a coupon and a payment channel. Loading the tiers preselects the first one and starts a coupon
 * lookup, and each tier or coupon change recomputes the displayed amounts through setPrice. Paying
 * is a chain of requests: openMember places the order and stores its number, the prepay call for
 * the chosen channel returns payment data, and wxPay or alipay hands that data to the WeChat or
 * Alipay SDK. The steps share their selection state through fields, and copy amounts, the order
 * number and the membership text into static fields of WXCallBack. A successful Alipay result
 * posts EventBus events, one of which this screen also receives in order to close itself.
 */
package com.example.zxwfz.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.member.FuseMemberPriceRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.IntentTypeBus;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.PayResult;
import com.example.zxwfz.entity.SaveAlipayOrderBean;
import com.example.zxwfz.entity.WxPayBean;
import com.example.zxwfz.entity.member.FuseMemberListBean;
import com.example.zxwfz.entity.member.FuseMemberPriceListBean;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.entity.mine.CouponsListBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.utlis.CalcUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.wxapi.WXPayEntryActivity;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TODO: 融合版会员-->开通之支付页面
 */
public class OpenMemberFuseActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Request code for the coupon picker; onActivityResult applies a coupon only when the returned
     * request code equals this value.
     */
    public static final int CLIP_COUPONS = 100;

    @BindView(R.id.id_ib_return)
    ImageView mIbReturn;
    @BindView(R.id.id_tv_title_middle)
    TextView mTvTitleMiddle;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;

    /**
     * Value of the "moduleType" extra. "2" makes the title read as a renewal and sends the order
     * to the renew endpoint together with memberNo; any other value, null included, opens a new
     * membership.
     */
    private String type;
    /**
     * Sent only with renewal orders, as the memberNo parameter.
     */
    private String memberNo;
    /**
     * Membership id from the intent; loadData sends it to fetch the price tiers.
     */
    private String memberFuseId;

    /**
     * Shown in the title and copied into WXCallBack.memberName when an order is placed.
     */
    private String memberFuseName;

    /**
     * Coupons returned for the selected tier, filled by availableCoupon and passed to the coupon
     * picker. It stays null until the first successful coupon response.
     */
    ArrayList<CouponsBean> couponsBeanArrayList;

    FuseMemberPriceRecyclerAdapter fuseMemberPriceRecyclerAdapter;

    /**
     * Coupon chosen in the picker, or null. availableCoupon clears it whenever the tier changes,
     * and setPrice derives couponId and the discount from it.
     */
    CouponsBean myCouponsBean;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same list object.
     */
    List<FuseMemberListBean> fuseMemberListBeans = new ArrayList<>();


    /**
     * Currently selected tier. It is null until the tier list loads, and openMember does nothing
     * while it is null.
     */
    private FuseMemberListBean fuseMemberListBean;

    private SaveAlipayOrderBean alipayOrderBean;

    /**
     * Order number from the order response; wxPay and the Alipay thread copy it into
     * WXCallBack.outTradeNo.
     */
    String orderNo;

    /**
     * Page size for the coupon request, so only the first page, with one entry, is asked for.
     */
    String size = "1";
    boolean more = false;
    /**
     * Id of the selected tier; it is sent both in the coupon lookup and as the order's
     * customizeMemberFuseId.
     */
    private String customizeMemberFuseId = "";
    /**
     * An empty string means no coupon. Only setPrice sets it to the chosen coupon's id, and
     * availableCoupon resets it.
     */
    private String couponId = "";
    private String remark;

    /**
     * Message.what value that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Channel label sent with the order, decided by the Alipay radio button at the moment
     * openMember runs.
     */
    private String payWay;


    @Override
    protected int initLayout() {
        // The flag is added before the layout id is returned, so the content draws under a
        // translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_fuse;
    }

    @Override
    protected void initView() {
        // The extras are read here because initTitle, loadData and openMember rely on these
        // fields.
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        memberFuseId = getIntent().getStringExtra("memberFuseId");
        memberFuseName = getIntent().getStringExtra("memberFuseName");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);
        setUserInformation();
    }


    /**
     * TODO：设置用户信息
     */
    private void setUserInformation() {
        // Reads the user data cached in JGApplication; an empty avatar URL falls back to a bundled
        // logo.
        UserDetailsBean.DataBean userInformation = JGApplication.getUserTypeBean().getData();
        if (StringUtils.isNotEmpty(userInformation.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, userInformation.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText("姓名：" + userInformation.getName());
        mTvPhone.setText("电话：" + userInformation.getPhone());
    }


    /**
     * TODO：加载支付页面的全部数据(网络接口)
     */
    private void loadData() {
        // The access token is sent as a bearer Authorization header only when one is stored; every
        // request in this class follows the same pattern.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("memberFuseId", memberFuseId);

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getFuseModelDetail")).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so the tier list stays empty and openMember cannot
                // place an order.
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                FuseMemberPriceListBean fuseMemberPriceListBean = JSON.parseObject(response, FuseMemberPriceListBean.class);
                // Only code "000" counts as success; any other code leaves the previous list and
                // selection untouched.
                if ("000".equals(fuseMemberPriceListBean.getCode())) {
                    fuseMemberListBeans.clear();
                    fuseMemberListBeans.addAll(fuseMemberPriceListBean.getData());
                    // The first tier is preselected so that customizeMemberFuseId, the remark and
                    // the price are always set before the user can pay; with an empty list nothing
                    // is selected and openMember returns without placing an order.
                    if (fuseMemberListBeans.size() > 0) {
                        fuseMemberListBean = fuseMemberListBeans.get(0);
                        fuseMemberListBean.setSelection(true);
                        remark = fuseMemberListBean.getDesc();
                        customizeMemberFuseId = fuseMemberListBean.getId();
                        mTvRemark.setText(remark);
                        fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();
                        //请求后台，判断是否有可用的优惠券
                        availableCoupon();
                    }
                }
            }
        });
    }

    private void availableCoupon() {
        // The previous coupon and its labels are cleared before the price is recomputed, so a
        // coupon picked for an earlier tier is never applied to a new one. A tier priced at 99.0,
        // for example, then shows ￥99.0 with an empty coupon line.
        myCouponsBean = null;
        couponId = "";
        mTvCoupon.setText("点击选择优惠券》");
        mTvReducedPrice.setText("");
        mTvCouponPrice.setText("");
        setPrice();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customizeMemberFuseId", customizeMemberFuseId);
        // Page "0" with the size field asks for the first page of coupons for the selected tier
        // only.
        hashMap.put("page", "0");
        hashMap.put("size", size);
        LogUtils.i(hashMap.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getAvailableCoupons")).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("可用的优惠券" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("可用的优惠券" + response);
                CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                // A response without data is ignored, and the coupon row keeps its previous
                // visibility.
                if (couponsListBean == null || couponsListBean.getData() == null) {
                    return;
                }
                couponsBeanArrayList = couponsListBean.getData().getContent();
                // The coupon row and the coupon price row appear only when at least one coupon is
                // returned, and are hidden otherwise.
                if (couponsBeanArrayList.size() > 0) {
                    mLlCoupon.setVisibility(View.VISIBLE);
                    mRlCouponPrice.setVisibility(View.VISIBLE);
                } else {
                    mLlCoupon.setVisibility(View.GONE);
                    mRlCouponPrice.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // The same "2" check as in openMember, so the title and the endpoint always agree on
        // renewal versus a new membership.
        if ("2".equals(type)) {
            mTvTitleMiddle.setText("续费" + memberFuseName);
        } else {
            mTvTitleMiddle.setText("开通" + memberFuseName);
        }

        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // WeChat is the default payment channel until the user taps the Alipay row.
        mRbWeChat.setChecked(true);
        // The adapter must exist before loadData runs, because its response calls
        // notifyDataSetChanged on it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    private void setMemberPriceRecyclerAdapter() {
        fuseMemberPriceRecyclerAdapter = new FuseMemberPriceRecyclerAdapter(mActivity, fuseMemberListBeans);
        mRecyclerViewOrderStyle.setAdapter(fuseMemberPriceRecyclerAdapter);
        // A tap first clears every selection flag so that exactly one tier is marked. It then
        // stores the new tier id and refetches coupons, which also resets the chosen coupon and
        // the displayed price.
        fuseMemberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (FuseMemberListBean bean : fuseMemberListBeans) {
                bean.setSelection(false);
            }
            fuseMemberListBean = fuseMemberListBeans.get(position);
            fuseMemberListBean.setSelection(true);
            customizeMemberFuseId = fuseMemberListBean.getId();
            availableCoupon();
            fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(fuseMemberListBean.getDesc());
        });
    }

    @Override
    protected void initBundle() {
    }

    @OnClick({R.id.id_btn_open_member, R.id.id_ll_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_open_member:
                //TODO: 支付
                if (!mCbPermissionSetting.isChecked()) {
                    ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
                    return;
                }
                openMember();
                break;
            case R.id.id_ll_coupon:
                // Passes the current coupon list, which is still null if no coupon response has
                // arrived. The picker's choice comes back through onActivityResult under
                // CLIP_COUPONS.
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponsBeanArrayList", couponsBeanArrayList);
                UiManager.startActivityForResult(mActivity, CouponMemberActivity.class, bundle, CLIP_COUPONS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data for the coupon request are used. The coupon amount shows
        // after "已减", the prompt text is cleared, and setPrice recomputes the total and couponId.
        if (data != null && requestCode == CLIP_COUPONS) {
            myCouponsBean = (CouponsBean) data.getSerializableExtra("couponsBean");
            mTvReducedPrice.setText("已减" + myCouponsBean.getAmountOfMoney());
            mTvCoupon.setText("");
            mLlCoupon.setVisibility(View.VISIBLE);
            setPrice();
        }
    }

    @BindView(R.id.id_tv_reduced_price)
    TextView mTvReducedPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;

    private void setPrice() {
        // Posted to the UI thread because it updates views. The price is the selected tier's
        // priceDisc, or 0 when none is selected, and the coupon amount is myCouponsBean's amount,
        // or 0. The payable figure is CalcUtils.sub(price, couponsPrice); a tier at 99.0 with a
        // 10.0 coupon shows ￥99.0 and -￥10.0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double price = 0;
                if (fuseMemberListBean != null) {
                    price = fuseMemberListBean.getPriceDisc();
                    mTvTotalPrice.setText("￥" + price);
                }

                double couponsPrice = 0;
                if (myCouponsBean != null) {
                    couponsPrice = myCouponsBean.getAmountOfMoney();
                    couponId = myCouponsBean.getId();
                    mTvCouponPrice.setText("-￥" + couponsPrice);
                }
                Double resultPrice = CalcUtils.sub(price, couponsPrice);
                LogUtils.i("" + resultPrice);
                mTvRealPrice.setText("￥" + resultPrice);

                // Both source amounts are published to static WXCallBack fields, not the computed
                // difference.
                WXCallBack.memberPrice = price;
                WXCallBack.amountOfMoney = couponsPrice;
            }
        });
    }

    /**
     * Returns true at the first coupon whose selection flag is set, false when none is set; it
     * iterates couponsBeanArrayList directly.
     */
    private boolean isSelect() {
        for (CouponsBean couponsBean : couponsBeanArrayList) {
            LogUtils.i("" + couponsBean.getSelection());
            if (couponsBean.getSelection()) {
                return true;
            }
        }
        return false;
    }

    /**
     * TODO：开通会员
     */
    private void openMember() {
        if (fuseMemberListBean == null) {
            return;
        }
        // These WXCallBack fields are set before the login and double-click checks, so they change
        // even when no order is sent.
        WXCallBack.memberIntroduce = fuseMemberListBean.getDesc();
        WXCallBack.memberName = memberFuseName;
        // Returns false when the user is not logged in, which stops the order with the given
        // message.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再购买会员。")) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The order's payWay label follows the Alipay radio button; anything else is recorded as
        // WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        hashMap.put("customizeMemberFuseId", customizeMemberFuseId);
        hashMap.put("couponId", couponId);
        hashMap.put("payWay", payWay);
        // Prices travel as the string form of the doubles, so 99.0 is sent as "99.0".
        hashMap.put("priceDisc", "" + fuseMemberListBean.getPriceDisc());
        hashMap.put("priceOrig", "" + fuseMemberListBean.getPriceOrig());
        // User fields come from SharedPreferences through SPUtils and default to "" when they are
        // absent.
        hashMap.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
        hashMap.put("userName", (String) SPUtils.get(mActivity, "name", ""));
        hashMap.put("userPhone", (String) SPUtils.get(mActivity, "phone", ""));
        LogUtils.i(hashMap.toString());
        String url = "";
        // Renewal orders go to a separate endpoint and are the only ones that carry memberNo.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renewFuse");
            hashMap.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/applyMemberFuse");
        }
        // With no network a toast is shown and no request is made; any exception from the toast
        // call is only printed.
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
        postFormBuilder.url(url).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("下单接口" + response);
                // On code "000" the data field is the order number. It is kept in orderNo and
                // passed to the prepay call for whichever radio button is checked when the
                // response arrives. Other codes are ignored, and exceptions thrown while branching
                // are printed.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                try {
                    if ("000".equals(baseBean.getCode())) {
                        orderNo = baseBean.getData();
                        if (mRbAlipay.isChecked()) {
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

    /**
     * TODO: 支付宝 支付
     */
    private void payZfbPrepay(String orderNo) {
        // Asks the server for Alipay payment data for the order, with memberWay fixed at "2". On
        // code "000" the data string goes directly to alipay.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("memberWay", "2");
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay")).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    alipay(baseBean.getData());
                }
            }
        });
    }

    /**
     * TODO：微信 支付
     */
    private void payWxPrepay(String orderNo) {
        // The WeChat counterpart of payZfbPrepay: same parameters and network guard, and on code
        // "000" the data string, a JSON payload, goes to wxPay.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("memberWay", "2");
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay")).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    wxPay(baseBean.getData());
                }
            }
        });
    }

    /**
     * TODO：微信支付
     */
    private void wxPay(String data) {
        // The API object is created without an app id; the app id for the request comes from the
        // server payload parsed into WxPayBean.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        // The order number and mark are stored on WXCallBack before the request leaves, so they
        // are already set when WeChat reports back.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value that the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        // sendReq only hands the request to the WeChat app; this class does not receive the
        // payment outcome.
        msgApi.sendReq(req);
    }

    /**
     * TODO：支付宝支付
     */
    private void alipay(String data) {
        // A null data string does nothing. payV2 blocks until the Alipay flow ends, so it runs on
        // a new thread, and its result map returns through mHandler tagged with SDK_PAY_FLAG.
        if (data != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // The order number is copied to WXCallBack.outTradeNo only after payV2 has
                        // returned.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付宝支付结果的处理
     */
    private Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor while the activity is being
        // constructed, so it binds to that thread's looper and handleMessage runs there, where
        // views and toasts can be used.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // IntentTypeBus(1) is also received by Event in this class, which finishes
                        // this screen; WXPayEntryActivity is started afterwards to show the
                        // result.
                        EventBus.getDefault().post(new LoginInBus(1));
                        EventBus.getDefault().post(new IntentTypeBus(1));
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));

                    } else {
                        // Any status other than "9000" shows a failure toast and calls
                        // dealFailOrder.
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


    /**
     * Tapping either payment row checks its radio button, and openMember only asks whether the
     * Alipay button is checked. The agreement line becomes a clickable link that opens the
     * agreement in MyWebActivity.
     */
    @Override
    protected void initListener() {
        //微信支付
        findViewById(R.id.id_ll_we_chat).setOnClickListener(v -> mRbWeChat.setChecked(true));
        //支付宝支付
        findViewById(R.id.id_ll_alipay).setOnClickListener(v -> mRbAlipay.setChecked(true));

        // The text is 15 characters long and 《 sits at index 7, so spans from 7 to 15 (end
        // exclusive) cover exactly 《会员服务协议》. Editing the text means moving both span ranges.
        String str1 = "请您阅读并同意《会员服务协议》";
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(str1);

        //获取到文字“《会员服务协议》”
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The double-click guard keeps a fast second tap from opening the agreement page
                // twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://service.example/brokepaperapi//membershipServiceAgreement.html")
                );
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the link text
        // does not react.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, in initTitle, so any call closes
        // the screen.
        finish();
    }


    @Override
    protected boolean registerEventBus() {
        // Returning true opts this activity into EventBus, which Event needs in order to receive
        // IntentTypeBus.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntentTypeBus intentTypeBus) {
        // Type 1, which this class posts after an Alipay success, closes the screen; other types
        // are ignored.
        switch (intentTypeBus.getType()) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }
}
