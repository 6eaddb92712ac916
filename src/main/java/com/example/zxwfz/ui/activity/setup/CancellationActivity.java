/*
 * Runs the account cancellation screen: a WebView shows the cancellation statement, and a form
 * takes the verification code, the password and a reason, under the masked phone number. Tapping
 * the send-code view opens a swipe captcha, and only a passed captcha calls getCode. getCode
 * starts the countdown and requests an SMS code, and a successful reply stores the serial in data.
 * Submitting checks the password and that data is set, asks for confirmation, and only then does
 * Cancellation post the form. The static JGApplication fields carry the countdown remainder,
 * timeId and tokens between screens, and a successful cancellation clears the stored login state
 * and swaps the form for the success view.
 */
package com.example.zxwfz.ui.activity.setup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.config.PushFactory;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.VerificationCodeBean;
import com.example.zxwfz.utlis.CountDownTimerUtils;
import com.example.zxwfz.utlis.TOTP;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.SwipeCaptchaViewDialog;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 账号注销
 */
public class CancellationActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    WebView mClauseWebview;
    @BindView(R.id.id_et_phone)
    TextView mPhoneEt;
    @BindView(R.id.id_tv_send_code)
    TextView mSendCodeTv;
    @BindView(R.id.id_et_cancellation_code)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.id_et_cancellation_psw)
    ClearWriteEditText mPswEt;
    @BindView(R.id.id_et_reasons_cancellation)
    EditText mEtReasonsCancellation;
    @BindView(R.id.id_btn_cancellation_commit)
    Button mCommitBt;
    @BindView(R.id.id_apply_succeeded)
    ScrollView mApplySucceeded;
    @BindView(R.id.id_ll_logout_succeeded)
    LinearLayout mLlLogoutSucceeded;
    /**
     * Phone number read from SPUtils in initTitle and sent as phone in both requests; it stays
     * null until initTitle runs.
     */
    String username;
    /**
     * Serial (ffId) returned by a "000" reply to the code request; it stays empty until then, and
     * the commit branch stops while it is empty.
     */
    private String data;
    /**
     * Drives the countdown shown on mSendCodeTv; countDown replaces it with a new timer on each
     * call.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Trimmed snapshots taken by getInputContent; Cancellation sends these values, not the live
     * view text, so they hold what the fields contained at the moment of the commit tap.
     */
    private String mPswStr;
    private String remarks;
    private String mUserCodeStr;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("账号注销").setLeftTextOrImageListener(this);
        // Any value in JGApplication.millisUntilFinished other than 60000 is treated as an
        // unfinished countdown, so the send-code timer resumes from that remainder instead of
        // leaving the view tappable.
        if (JGApplication.millisUntilFinished != 60000) {
            countDown();
        }
        setWebViewSettings();
    }

    /**
     * Configures the statement WebView for zoom and no caching, picks a default zoom from the
     * screen density, loads the statement page and keeps link taps inside the view.
     */
    private void setWebViewSettings() {
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);
        mClauseWebview.setHorizontalScrollBarEnabled(false);
        mClauseWebview.getSettings().setJavaScriptEnabled(true); //设置WebView是否支持JavaScript
        //开启/关闭webview中的缩放
        mClauseWebview.getSettings().setSupportZoom(true);
        mClauseWebview.getSettings().setBuiltInZoomControls(true);
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mClauseWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The argument is a percentage, so the page first renders at 30 percent scale.
        mClauseWebview.setInitialScale(30);//30%
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 一定多dpi进行适配   适配很多的设备 以及屏幕的尺寸
        int mDensity = metrics.densityDpi;
        // Exact density match only: 240 dpi gives FAR, 160 dpi gives MEDIUM, and any other value,
        // such as 320 or 480, falls through to CLOSE.
        if (mDensity == 240) { // 240
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mClauseWebview.loadUrl("https://app-server.example/paperapi//cancellationStatement.html");
        mClauseWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link is handed to the dialer, and the page is reloaded; any other URL is
                // loaded in this same WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload(); // 点击电话号码后跳转到外部拨打电话的界面，返回时刷新一下页面
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the URL has been handled here, so it does
                // not load it a second time itself.
                return true;
            }
        });
    }

    private void countDown() {
        // Counts down from the shared remainder, ticking every 1000 ms.
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        //开始倒计时
        mCountDownTimerUtils.start();
    }

    @Override
    protected void initTitle() {
        username = SPUtils.get(this, "username", "");
        // The mask keeps characters 0–2 and 8–10, so the name must be at least 11 characters; for
        // example, 12345678901 is shown as 123****901.
        if (StringUtils.isNotEmpty(username)) {
            // 手机号中间四位打码显示
            mPhoneEt.setText("注销账号：" + username.substring(0, 3) + "****" + username.substring(8, 11));
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Registered only as the title bar's left listener in initView, so any click here simply
     * closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @OnClick({R.id.id_btn_cancellation_commit, R.id.id_tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_send_code:
                // Repeated rapid taps are dropped before either a captcha or a dialog is opened.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                // The SMS request is gated behind the swipe captcha: getCode runs only from its
                // success callback, so closing the captcha sends nothing.
                SwipeCaptchaViewDialog swipeCaptchaViewDialog = new SwipeCaptchaViewDialog(this);
                swipeCaptchaViewDialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                swipeCaptchaViewDialog.show();
                break;
            case R.id.id_btn_cancellation_commit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                // Checks run in order (empty, shorter than 6, longer than 14) on the trimmed
                // password, so a 5-character entry reports too short and a 15-character entry
                // reports too long; the code field itself is not checked here.
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }
                if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过短!");
                    return;
                }
                if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过长!");
                    return;
                }
                // Blocks submission until a code request has returned a serial, even if the user
                // has typed a code.
                if (StringUtils.isEmpty(data)) {
                    ToastUtil.showShort(this, "请获得验证码!");
                    return;
                }
                // Cancellation runs only from the confirm button; cancel just dismisses the
                // dialog.
                GeneralDialog mSureDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                mSureDialog.setTitle("注销账号");
                mSureDialog.setContentTxt("注销后无法恢复，失去所有权限。是否注销?");
                mSureDialog.setYesTxt("确定");
                mSureDialog.setCureTxt("取消");
                mSureDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    Cancellation();
                });
                mSureDialog.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {
                    @Override
                    public void OnCureButtonClickListener(GeneralDialog dialog) {
                        dialog.dismiss();
                    }
                });
                mSureDialog.show();
                break;
        }

    }

    /**
     * 获取EditText的值
     */
    public void getInputContent() {
        // Copies trimmed text from the three inputs into fields; it must run before validation or
        // Cancellation, because they read only these fields.
        mPswStr = mPswEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
        remarks = mEtReasonsCancellation.getText().toString().trim();
    }

    /**
     * 获得验证码
     */
    private void getCode() {
        // The countdown starts before the network check, so it runs even when the request is then
        // abandoned offline.
        countDown();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", username);
        //注销账戶
        map.put("verify", "2");
        // timeId is sent only once an earlier reply has stored one in JGApplication.
        if (StringUtils.isNotEmpty(JGApplication.timeId))
            map.put("timeId", JGApplication.timeId);
        // checkCode is a fresh TOTP value, computed for each request.
        map.put("checkCode", TOTP.generateMyTOTP());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged, so data stays as it was and the user sees no
                        // message.
                        LogUtils.i("获得验证码" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        VerificationCodeBean bean = JSON.parseObject(response, VerificationCodeBean.class);
                        // Only code "000" counts as success; it stores the serial for submission
                        // and saves timeId for the next code request.
                        if ("000".equals(bean.getCode())) {
                            data = bean.getData().getFfId();
                            JGApplication.timeId = bean.getData().getTimeId();
                        } else {
                            ToastUtil.showLong(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 注销账号
     */
    private void Cancellation() {
        // Posts the password, phone, reason, typed code and the serial from getCode; it assumes
        // getInputContent and getCode have already filled these fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("password", mPswStr);
        map.put("phone", username);
        map.put("remarks", remarks);
        map.put("verifyCode",mUserCodeStr);
        map.put("verifySerial", data);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // A bearer header is added only when an access token is stored.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userRemove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("注册" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On success, listeners receive LoginInBus(2), stored preferences and push
                        // binding are cleared, the tokens and user type are reset in
                        // JGApplication, all notifications are cancelled, and the form is hidden
                        // in favour of the success layout.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showLong(mActivity, bean.getMessage());
                            EventBus.getDefault().post(new LoginInBus(2));
                            SPUtils.clear(mActivity);
                            PushFactory.unbindAccount();
                            PushFactory.setDoNotDisturb();
                            JGApplication.setAccess_token("");
                            JGApplication.setUserTypeBean(null);
                            JGApplication.setRefresh_token("");
                            cancelNotification();
                            mApplySucceeded.setVisibility(View.GONE);
                            mLlLogoutSucceeded.setVisibility(View.VISIBLE);
                        } else {
                            // Any other code shows the server message and leaves the form in place
                            // so the user can retry.
                            ToastUtil.showLong(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    //清除app所有的通知栏通知
    public void cancelNotification() {
        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //清除所有notification
        notifyManager.cancelAll();
    }
}
