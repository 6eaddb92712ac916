/*
 * Shows the signed-in user's avatar, name and phone, loads a list of price models from the server,
 * and lets the user pick one model and a payment channel before placing an open or renew order.
 * initView reads the intent extras and fills the user header. initData builds the adapter over
 * memberListBeanList and then calls loadData, which fills that same list and preselects its first
 * entry into memberListBean. On the open button, openMember copies the selected model into the
 * WXCallBack statics, posts the order and stores the returned orderNo. It then branches on the
 * Alipay radio button to payZfbPrepay and alipay, where the result comes back on a worker thread
 * through mHandler, or to payWxPrepay and wxPay, which sends a WeChat SDK request.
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
import com.example.zxwfz.adapter.member.MemberPriceRecyclerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.PayResult;
import com.example.zxwfz.entity.SaveAlipayOrderBean;
import com.example.zxwfz.entity.WxPayBean;
import com.example.zxwfz.entity.member.MemberListBean;
import com.example.zxwfz.entity.member.MemberPriceListBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * description:会员公司开通
 */
public class OpenMemberCompanyActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The bound fields are not private so that OpenMemberCompanyActivity_ViewBinding can assign
     * them directly by id.
     */
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_ib_return)
    ImageView mIbReturn;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_title_middle)
    TextView mTvTitleMiddle;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    /**
     * The adapter holds the same list instance as memberListBeanList, which is only mutated in
     * place (clear, addAll, selection flags) and never reassigned, so notifyDataSetChanged always
     * shows current data.
     */
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    /**
     * type comes from the "moduleType" extra; "2" selects the renew title and endpoint, and any
     * other value, including null, takes the open path. memberNo is only sent on the renew path,
     * and foreignId only when it is non-empty.
     */
    private String type, memberNo, foreignId;
    /**
     * The message what value used to route the Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    //商户网站唯一订单号
    String orderNo;
    /**
     * Label posted as the payWay form field, chosen from the Alipay radio button each time an
     * order is placed.
     */
    private String payWay;
    /**
     * Only assigned from the first model in loadData; item clicks update the remark view directly
     * and leave this field unchanged.
     */
    private String remark;
    /**
     * The currently selected price model. It stays null until loadData receives a non-empty list,
     * and while it is null openMember returns without doing anything.
     */
    private MemberListBean memberListBean;
    private SaveAlipayOrderBean alipayOrderBean;


    @Override
    protected int initLayout() {
        // Makes the status bar translucent so that the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_company;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Missing extras read as null; both the "2".equals(type) checks and the
        // isNotEmpty(foreignId) check accept null.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);
        setUserInformation();
    }

    /**
     * 用户信息
     */
    private void setUserInformation() {
        // Precondition: the user details cached in JGApplication and their data are already
        // present, since they are dereferenced without a check.
        LogUtils.i(JGApplication.getUserTypeBean().toString());
        UserDetailsBean.DataBean dataBean = JGApplication.getUserTypeBean().getData();
        // An empty avatar URL falls back to the bundled icon; both branches pass the same 250
        // argument, so the rounded look stays the same either way.
        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        // String concatenation turns a null name or phone into the text "null" after the label.
        mTvName.setText("姓名：" + dataBean.getName());
        mTvPhone.setText("电话：" + dataBean.getPhone());
    }

    /**
     * 加载网络数据
     */
    private void loadData() {
        // These query values are the same ones openMember posts as categoryId and memberType, so
        // the listed models and the order use one category and member type.
        HashMap<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", "321");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The bearer header is only added when a token exists; otherwise the request goes out
        // without Authorization. All four requests in this class follow the same rule.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failure is only logged: the list stays empty, memberListBean stays null, and
                // the open button then does nothing.
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // Any code other than "000" leaves the previous list and selection untouched.
                if ("000".equals(memberPriceListBean.getCode())) {
                    // clear followed by addAll keeps the list instance that the adapter was built
                    // with.
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    // The first model is preselected and its description shown. For example, with
                    // three models returned, index 0 is marked selected and its desc fills
                    // mTvRemark until the user taps another row.
                    if (memberListBeanList.size() > 0) {
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        if ("2".equals(type)) {
            mTvTitleMiddle.setText("续费名片会员");
        } else {
            mTvTitleMiddle.setText("开通名片会员");
        }
        // The activity itself is the listener, and onClick finishes on any view, so only the back
        // button should be registered with this.
        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // WeChat is the default channel: unless the user checks Alipay, openMember sends payWay
        // "微信" and calls payWxPrepay.
        mRbWeChat.setChecked(true);
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    /**
     * 会员价格适配器
     */
    private void setMemberPriceRecyclerAdapter() {
        // The adapter is created over the still-empty shared list before loadData runs, so the
        // network callback only needs to notify it.
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Single selection: every flag is cleared and then the tapped one is set. position indexes
        // memberListBeanList directly, so adapter positions must follow list order.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean bean : memberListBeanList) {
                bean.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
        });
    }


    @Override
    protected void initListener() {
        //点击微信
        findViewById(R.id.id_ll_we_chat).setOnClickListener(view -> mRbWeChat.setChecked(true));
        //点击支付宝
        findViewById(R.id.id_ll_alipay).setOnClickListener(view -> mRbAlipay.setChecked(true));

        // The text has 15 characters, and 《 sits at index 7, so the range 7 to 15 covers 《会员服务协议》,
        // brackets included.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您阅读并同意《会员服务协议》");
        //开始不包含，结束包含
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Ignores a rapid second tap so that the agreement page is not opened twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://member.example/agreement/"));
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The same range is colored so that the tappable part stands out from the prompt.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(builder);
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The order is only attempted after the agreement checkbox is ticked; otherwise the same
        // prompt text is shown as a toast.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    /**
     * Requires memberListBean to be set, which happens only after loadData returned at least one
     * price model; before that it returns without placing an order.
     */
    private void openMember() {
        if (memberListBean == null) {
            return;
        }
        // The WXCallBack statics are filled before the login check, so they hold this model's
        // description and discounted price even when no order is placed; amountOfMoney is reset to
        // 0.00.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "名片会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0.00;
        // Returns without ordering whenever the login check reports false.
        boolean loggedIn = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再购买会员。");
        if (!loggedIn) {
            return;
        }
        // The double-tap guard runs after the login check, so a quick second tap cannot post a
        // duplicate order.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (mRbAlipay.isChecked()) {
            //支付宝
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        map.put("categoryId", "1");
        // The numbers become strings by concatenation; for example a duration of 12 is posted as
        // "12".
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", "321");
        map.put("modelId", memberListBean.getId() + "");
        map.put("payWay", payWay);
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        if(StringUtils.isNotEmpty(foreignId)){
            map.put("foreignId", foreignId);
        }
        String url;
        // Renewing posts to /member/renew and adds memberNo; every other type posts to
        // /member/apply without it.
        if ("2".equals(type)) {
            //续费
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        } else {
            //开通
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        LogUtils.i(map.toString());
        // When offline, a toast is shown and no order is posted; a failure while showing the toast
        // is only printed.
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
        postFormBuilder.url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                // On code "000" the data string is the order number. It is stored in orderNo
                // before prepay because wxPay and alipay read the field rather than the argument.
                BaseBean baseBaseBean = JSON.parseObject(response, BaseBean.class);
                // Exceptions thrown by the prepay calls are printed and swallowed; the parse just
                // above sits outside this try.
                try {
                    if ("000".equals(baseBaseBean.getCode())) {
                        orderNo = baseBaseBean.getData();
                        if (mRbAlipay.isChecked()) {
                            payZfbPrepay(baseBaseBean.getData());
                        } else {
                            payWxPrepay(baseBaseBean.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void payZfbPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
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
        // On success the response data is the Alipay order string, which is passed unchanged to
        // alipay.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                BaseBean alipayBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(alipayBean.getCode())) {
                    alipay(alipayBean.getData());
                }

            }
        });

    }

    private void payWxPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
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
        // On success the response data is a JSON string holding the WeChat pay parameters, which
        // wxPay parses.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                BaseBean wxPayBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(wxPayBean.getCode())) {
                    wxPay(wxPayBean.getData());
                }
            }
        });

    }

    private void wxPay(String s) {
        // The API is created without an app id; the request below carries the appId returned by
        // the server.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(s, WxPayBean.class);
        // outTradeNo and mark are set before sendReq so that they are in place when the payment
        // result is handled.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";

        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // WeChat Pay app payments take this fixed package value; the other fields come straight
        // from the prepay response.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        iwxapi.sendReq(request);
    }

    @Override
    public void onClick(View view) {
        // Finishes the activity for any registered view; only the back button is registered.
        finish();
    }

    /**
     * Created during activity construction on the main thread, so messages run on the main looper,
     * where finish, startActivity and Toast may be called.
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
                    // Only a status of "9000" takes the success branch; any other value, including
                    // null, counts as failure.
                    String resultStatus = payResult.getResultStatus();
                    // mark is reset to "0" whatever the outcome.
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功(需要依赖服务端的异步通知。)
                        EventBus.getDefault().post(new LoginInBus(1));
                        // On success a LoginInBus(1) event is posted, then this screen finishes
                        // and WXPayEntryActivity is opened.
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // Failure shows a toast and then calls dealFailOrder.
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

    private void alipay(final String payInfo) {
        // A null order string does nothing: no thread is started and no result is delivered.
        if (payInfo != null) {
            try {
                // 赋值商户网站唯一订单号
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread;
                        // true asks the SDK to show its loading indicator.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // outTradeNo is set on the worker thread after payment returns and before
                        // the result is posted to the main thread.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 支付宝支付是阻塞式的，请通过异步方式调用支付接口
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
