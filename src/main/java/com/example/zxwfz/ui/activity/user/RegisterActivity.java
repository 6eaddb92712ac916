/*
 * Runs a phone-number registration screen: the user enters a phone number, requests an SMS code,
 * then submits the phone number, password and code to create an account. A send-code tap first
 * shows a swipe-captcha dialog, and only its success callback calls getCode. getCode starts the
 * send-code countdown, posts the request, and on success stores the returned ffId in data and the
 * returned timeId in JGApplication. register later posts the phone number, password, typed code
 * and that stored ffId; on code "000" it logs in with the same phone number and password. Both
 * click paths read the inputs through getInputContent before validating them.
 */
package com.example.zxwfz.ui.activity.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.VerificationCodeBean;
import com.example.zxwfz.utlis.CountDownTimerUtils;
import com.example.zxwfz.utlis.LogInUtils;
import com.example.zxwfz.utlis.TOTP;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.SwipeCaptchaViewDialog;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.CheckFormatUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Implements View.OnClickListener only for the title bar's back image; every other tap on this
 * screen goes through onViewClicked.
 */
public class RegisterActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_et_phone)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.id_tv_send_code)
    TextView mSendCodeTv;
    @BindView(R.id.id_et_register_code)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.id_iv_register_password_see)
    ImageView mSeePwdIv;
    @BindView(R.id.id_et_register_psw)
    ClearWriteEditText mPswEt;
    @BindView(R.id.id_btn_register_commit)
    Button mCommitBt;

    private String mPhoneStr;//手机号
    private String mPswStr;//密码
    private String mUserCodeStr;//用户输入验证码

    /**
     * True while the password is shown as plain text; it starts false to match the masked input
     * and closed-eye icon.
     */
    private boolean IsSee = false;
    /**
     * Verification serial (ffId) from the last successful getCode response, sent by register as
     * verifySerial; it stays null until such a response arrives.
     */
    private String data;//验证码 id
    /**
     * Replaced by a new timer on every countDown call.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("注册")
                .setLeftTextOrImageListener(this);
        // Any stored remaining time other than 60000 ms restarts the countdown on the send-code
        // text from that value. For example, 42000 gives a 42-second countdown that ticks every
        // 1000 ms.
        if (JGApplication.millisUntilFinished != 60000) {
            countDown();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title's left image is handled here, and it closes the screen.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
        }
    }

    /**
     * Builds the timer on mSendCodeTv from the remaining time shared in JGApplication, so each
     * screen counts down from the same value.
     */
    private void countDown() {
        //按剩余时间倒计时，每隔1000ms执行一次onTick()方法
        mCountDownTimerUtils =new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }


    @OnClick({R.id.id_tv_login, R.id.id_btn_register_commit, R.id.id_tv_send_code, R.id.id_iv_register_password_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_login:
                finish();
                break;
            case R.id.id_btn_register_commit:
                // Drops a tap that NoDoubleClickUtils reports as a repeat, so a fast double tap
                // sends one registration at most.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Refreshes all three input fields, so the checks below see the current trimmed
                // text.
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }
                // After trimming, the password must be 6 to 14 characters, inclusive. "abc12" (5)
                // is rejected as too short, and a 15-character password as too long.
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
                register();
                break;
            case R.id.id_tv_send_code:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                // The captcha dialog gates the SMS request: getCode runs only from its success
                // listener, so closing the dialog sends nothing.
                SwipeCaptchaViewDialog swipeCaptchaViewDialog = new SwipeCaptchaViewDialog(this);
                swipeCaptchaViewDialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                swipeCaptchaViewDialog.show();
                break;
            case R.id.id_iv_register_password_see:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Switches between password and visible-password input types and swaps the eye
                // icon to match. The cursor is then moved to the end; the trimmed length is never
                // larger than the text length, so the index stays in range.
                if (IsSee) {
                    IsSee = false;
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                }
                break;
            default:
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Sends the typed code together with the serial stored by getCode, so the code is checked
        // against the matching SMS request.
        HashMap<String, String> params = new HashMap<>();
        params.put("password", mPswStr);
        params.put("phone", mPhoneStr);
        params.put("verifyCode", mUserCodeStr);
        params.put("verifySerial", data);
        // With no network, the method shows a long toast and returns without sending anything.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token exists; its value is "bearer" joined directly to
        // the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The path is resolved to a full address by InterfaceUrl, and the form parameters are
        // posted as the request body.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/reg")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so the user sees no message.
                LogUtils.i("注册" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // "000" shows the server message and logs in right away with the newly registered
                // credentials, passing 3 as the last argument. "409" only shows the message, and
                // any other code is ignored.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    //使用注册的手机号和密码登录
                    LogInUtils.login(mActivity, mPhoneStr, mPswStr, 3);
                } else if ("409".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    /**
     * 获得验证码
     */
    private void getCode() {
        // The countdown starts before the network check and the request, so it runs even when no
        // request is sent.
        countDown();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhoneStr);
        // verify is always "0". timeId is sent only when an earlier response has stored one, and
        // checkCode comes from TOTP.generateMyTOTP.
        params.put("verify", "0");
        if (StringUtils.isNotEmpty(JGApplication.timeId)) {
            params.put("timeId", JGApplication.timeId);
        }
        params.put("checkCode", TOTP.generateMyTOTP());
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获得验证码" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                VerificationCodeBean verificationCodeBean = JSON.parseObject(response, VerificationCodeBean.class);
                if ("000".equals(verificationCodeBean.getCode())) {
                    // On success, ffId is stored for register and timeId is kept in JGApplication
                    // for the next code request. Any other code shows the server message.
                    data = verificationCodeBean.getData().getFfId();
                    JGApplication.timeId = verificationCodeBean.getData().getTimeId();
                }
                else {
                    ToastUtil.showLong(mActivity, verificationCodeBean.getMessage());
                }
            }
        });
    }

    /**
     * Trims surrounding whitespace, so a password padded with spaces is checked and sent without
     * them.
     */
    public void getInputContent() {
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
    }

}
