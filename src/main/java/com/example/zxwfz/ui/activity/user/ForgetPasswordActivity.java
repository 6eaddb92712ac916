/*
 * Resets a forgotten password using an SMS code. Tapping the send-code label reads and checks the
 * phone number, then shows a swipe captcha; only when the captcha succeeds does getCode start a
 * countdown on that label and post the phone number with a TOTP check code. A successful reply
 * stores a serial in mServiceCodeStr and a timeId on JGApplication. The commit button reads the
 * fields again, checks them, requires that serial, and posts to resetPassword, closing the screen
 * on code "000". The countdown's remaining time lives on JGApplication, so a countdown still
 * running when this screen opens is resumed.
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
import java.util.Map;

import okhttp3.Call;

/**
 * Also serves as the View.OnClickListener for the title bar's left item, which closes the screen.
 */
public class ForgetPasswordActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_psw_phone_et)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.forget_psw_send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.forget_psw_code_et)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.forget_password_see_iv)
    ImageView mSeePwdIv;
    @BindView(R.id.forget_psw_new_et)
    ClearWriteEditText mPswEt;
    @BindView(R.id.forget_psw_bt)
    Button mCommitBt;
    /**
     * Whether the new password is shown as plain text; false means the masked input type, and only
     * the eye icon branch changes it.
     */
    private boolean IsSee = false;
    /**
     * Trimmed field values, refreshed by getInputContent just before each validation, so they are
     * never stale at check time.
     */
    private String mPhoneStr;
    private String mUserCodeStr;
    private String mPswStr;
    /**
     * Serial returned by the SMS endpoint in getCode and sent as verifySerial; it stays null until
     * a request answers "000", and the commit branch refuses to submit without it.
     */
    private String mServiceCodeStr;
    /**
     * Replaced by a new timer on every countDown call.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void initTitle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("找回密码")
                .setLeftTextOrImageListener(this);
        // A value of 60 * 1000 = 60000 ms is the full period; any other value means an earlier
        // countdown is still running, so it resumes with the time left, e.g. 42000 ms continues
        // from there in 1000 ms steps.
        if (JGApplication.millisUntilFinished != 60 * 1000) {
            countDown();
        }
    }

    /**
     * Builds the timer on the send-code label from the shared remaining time, ticking every 1000
     * ms; called from initView and from getCode.
     */
    private void countDown() {
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBundle() {
    }

    /**
     * Each branch first returns on a rapid repeat tap, so one gesture cannot send two requests or
     * flip the eye twice.
     */
    @OnClick({R.id.forget_password_see_iv, R.id.forget_psw_bt, R.id.forget_psw_send_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password_see_iv://显示影藏密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Changing the input type can move the caret, so each branch places it at the
                // length of the trimmed text.
                if (IsSee) {
                    IsSee = false;
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    // Adding the visible-password variation shows the characters while keeping the
                    // text class.
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                }
                break;
            case R.id.forget_psw_bt://立即修改
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Fills all three fields, so later checks and getFindPsw use what is on screen
                // now.
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空！");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确！");
                    return;
                }
                if (TextUtils.isEmpty(mUserCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "新密码不能为空！");
                    return;
                }
                // The allowed length is 6 to 14 characters after trimming: 5 is rejected here, 14
                // passes, 15 is rejected by the next check.
                if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "确认密码长度过短!");
                    return;
                }
                if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "确认密码长度过长!");
                    return;
                }
                // Checked after the field checks, so the user first sees input errors; it passes
                // only after a getCode reply with "000".
                if (TextUtils.isEmpty(mServiceCodeStr)) {
                    mCodeEt.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "请获得正确的验证码！");
                    return;
                }
                getFindPsw();
                break;
            case R.id.forget_psw_send_code_tv://发送验证码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空！");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确！");
                    return;
                }
                //验证滑动拼图
                final SwipeCaptchaViewDialog swipeCaptchaViewDialog = new SwipeCaptchaViewDialog(this);
                // getCode runs only from this success callback; mPhoneStr was already filled by
                // getInputContent above, and getCode sends that value.
                swipeCaptchaViewDialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                swipeCaptchaViewDialog.show();
                break;
        }
    }

    /**
     * 网络请求找回密码
     */
    private void getFindPsw() {
        // verifyCode is the code the user typed, and verifySerial pairs it with the serial from
        // the earlier SMS request.
        Map<String, String> params = new HashMap<>();
        params.put("password", mPswStr);
        params.put("phone", mPhoneStr);
        params.put("verifyCode", mUserCodeStr);
        params.put("verifySerial", mServiceCodeStr);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The bearer header is added only when an access token is non-empty; otherwise the form is
        // posted without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/resetPassword"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Failures are only logged, so the user sees no message and the screen stays
                    // open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("找回密码" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("找回密码" + response.toString());
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Only "000" shows a toast and closes the screen; any other code is
                        // ignored without feedback.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort("修改成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * 网络请求获取验证码
     */
    private void getCode() {
        // The countdown starts before the network check, so the label keeps counting even if the
        // method returns early below.
        countDown();
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneStr);
        params.put("verify", "1");
        // Sends the timeId saved from an earlier reply when there is one; the first request goes
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.timeId)) {
            params.put("timeId", JGApplication.timeId);
        }
        // A fresh TOTP value is generated for each request.
        params.put("checkCode", TOTP.generateMyTOTP());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // Any exception from the toast is printed and swallowed; either way the method returns
            // without sending.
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获得验证码" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        VerificationCodeBean bean = JSON.parseObject(response, VerificationCodeBean.class);
                        // On "000" the serial and the timeId are kept, the timeId on JGApplication
                        // so later requests can send it; otherwise the server's message is shown
                        // and mServiceCodeStr keeps its previous value.
                        if ("000".equals(bean.getCode())) {
                            mServiceCodeStr = bean.getData().getFfId();
                            JGApplication.timeId = bean.getData().getTimeId();
                        } else {
                            ToastUtil.showLong(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads all three fields whichever button was pressed; trimming means text of spaces only
     * counts as empty.
     */
    private void getInputContent() {
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
    }


    /**
     * Only the title bar's left item uses this listener, since every other view is handled by
     * onViewClicked.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
