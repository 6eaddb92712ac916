/*
 * Lets a signed-in user change their password from three input fields: the original, the new one
 * and a repeat of the new one. Each field has an eye icon that switches between masked and plain
 * text. The submit button goes through onViewClicked, which calls getInputContent to snapshot the
 * fields, checks them in a fixed order, and then calls commit to post the old and new password to
 * the server. On a "000" reply the local session is torn down and a dialog leads to logInAgain,
 * which closes this screen and opens LoginActivity.
 */
package com.example.zxwfz.ui.activity.setup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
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
 * 修改密码
 */

public class ChangePaswordActivity extends MyBaseActivity implements View.OnClickListener{

    /**
     * Injected by ButterKnife from the layout returned by initLayout, so these views are null
     * until binding has run.
     */
    @BindView(R.id.id_et_original_password)
    ClearWriteEditText mEtOriginalPassword;//原密码
    @BindView(R.id.id_et_news_password)
    ClearWriteEditText mEtNewsPassword;//新密码
    @BindView(R.id.id_et_again_password)
    ClearWriteEditText mEtAgainPassword;   //再次输入
    @BindView(R.id.id_iv_original_password)
    ImageView mIvOriginalPassword;//原密码前面的图标
    @BindView(R.id.id_iv_news_password)
    ImageView mIvNewsPassword;//新密码前面的图标
    @BindView(R.id.id_iv_again_password)
    ImageView mIvAgainPassword; //再次输入图标

    /**
     * Trimmed snapshots of the three fields, refreshed only by getInputContent when submit is
     * pressed. commit reads mOldStr and mNewPswStr from here, so they must be filled before it
     * runs.
     */
    private String mNewPswStr;
    private String mOldStr;
    private String mAgainPswStr;
    //默认密码不可见
    private boolean IsOriginalSee =false;//原密码
    /**
     * Each flag records whether its field currently shows plain text. It must flip together with
     * that field's input type and icon, or the next tap will do the opposite of what the icon
     * shows.
     */
    private boolean IsNewsSee =false;//新密码
    private boolean IsAgainSee =false;//再次输入密码

    /**
     * Layout resource that the base activity inflates for this screen.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_change_pasword;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // The title bar's left-image listener is this activity, so a tap on the back arrow arrives
        // in onClick at the bottom and finishes the screen.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改密码")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Dispatches the submit button and the three eye icons. Each branch first asks
     * NoDoubleClickUtils, so a quick second tap is ignored and cannot toggle a field back or send
     * a second request.
     */
    @OnClick({R.id.forget_psw_bt,R.id.id_iv_original_password, R.id.id_iv_news_password, R.id.id_iv_again_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_original_password:  //原密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // TYPE_CLASS_TEXT combined with the password variation masks the text, and
                // combined with the visible-password variation shows it. The flag and the icon
                // follow the same state.
                if (IsOriginalSee) {
                    IsOriginalSee = false;
                    mEtOriginalPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor at the trimmed text length. For "abc12" that is 5, the end
                    // of the text. With trailing spaces, as in "abc12  ", the full length is 7, so
                    // the cursor lands at 5, before the spaces.
                    mEtOriginalPassword.setSelection(mEtOriginalPassword.getText().toString().trim().length());
                    mIvOriginalPassword.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsOriginalSee = true;
                    mIvOriginalPassword.setImageResource(R.mipmap.icon_eye_open);
                    mEtOriginalPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtOriginalPassword.setSelection(mEtOriginalPassword.getText().toString().trim().length());
                }
                break;
            case R.id.id_iv_news_password:  //新密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Same toggle as for the original password, applied to the new-password field, its
                // flag and its icon.
                if (IsNewsSee) {
                    IsNewsSee = false;
                    mEtNewsPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtNewsPassword.setSelection(mEtNewsPassword.getText().toString().trim().length());
                    mIvNewsPassword.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsNewsSee = true;
                    mIvNewsPassword.setImageResource(R.mipmap.icon_eye_open);
                    mEtNewsPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtNewsPassword.setSelection(mEtNewsPassword.getText().toString().trim().length());
                }
                break;
            case R.id.id_iv_again_password:  //再次输入密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Same toggle again, applied to the confirmation field.
                if (IsAgainSee) {
                    IsAgainSee = false;
                    mEtAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtAgainPassword.setSelection(mEtAgainPassword.getText().toString().trim().length());
                    mIvAgainPassword.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsAgainSee = true;
                    mIvAgainPassword.setImageResource(R.mipmap.icon_eye_open);
                    mEtAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtAgainPassword.setSelection(mEtAgainPassword.getText().toString().trim().length());
                }
                break;
            case R.id.forget_psw_bt:  //修改密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
               // Snapshot the fields first, so every check below sees the current text rather than
               // text from an earlier tap.
               getInputContent();
                // Checks run in order: old, then new, then confirm. Each is tested for empty and
                // then for a trimmed length from 6 to 14 inclusive, and finally new and confirm
                // must match. The first failure shakes its field, shows a toast and returns before
                // any network call. For example, an old password "abc12" has length 5 and stops
                // here as too short.
                if (TextUtils.isEmpty(mOldStr)) {
                    mEtOriginalPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "旧密码不能为空!");
                    return;
                }
                if (mOldStr.length() < 6) {
                    mEtOriginalPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "旧密码长度过短!");
                    return;
                }
                // The bounds are inclusive: 14 characters pass, 15 are rejected.
                if (mOldStr.length() > 14) {
                    mEtOriginalPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "旧密码长度过长!");
                    return;
                }
                if (TextUtils.isEmpty(mNewPswStr)) {
                    mEtNewsPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "新密码不能为空!");
                    return;
                }
                if (mNewPswStr.length() < 6) {
                    mEtNewsPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "新密码长度过短!");
                    return;
                }
                if (mNewPswStr.length() > 14) {
                    mEtNewsPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "新密码长度过长!");
                    return;
                }
                if (TextUtils.isEmpty(mAgainPswStr)) {
                    mEtAgainPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "确认密码不能为空!");
                    return;
                }
                if (mAgainPswStr.length() < 6) {
                    mEtAgainPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "确认密码长度过短!");
                    return;
                }
                if (mAgainPswStr.length() > 14) {
                    mEtAgainPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "确认密码长度过长!");
                    return;
                }
                // Only the new and confirm values are compared, case-sensitively. Nothing here
                // compares the old password with the new one.
                if (!mNewPswStr.equals(mAgainPswStr)) {
                    mEtNewsPassword.setShakeAnimation();
                    mEtAgainPassword.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "两次密码输入不一致!");
                    return;
             }
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a form POST with oldPassword and password. The Authorization header is added only when
     * the application holds a non-empty access token. The reply arrives later in one of the two
     * callbacks below.
     */
    private void commit() {

        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", mOldStr);
        params.put("password", mNewPswStr);
        // Logs just the key set, so the password values are not written to the log.
        LogUtils.i(params.keySet().toString());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/changePassword"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request error only a toast is shown. The fields and the session
                        // stay as they were, so the user can submit again.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "修改吗密码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // The reply is parsed into BaseBean, and only its code decides which
                        // branch runs.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // On "000" the session is cleared before the dialog appears:
                            // subscribers get LoginInBus(2), preferences are cleared, the push
                            // account is unbound, the tokens and user type are emptied, and
                            // notifications are cancelled. So the user is already signed out even
                            // if the dialog is dismissed.
                            EventBus.getDefault().post(new LoginInBus(2));
                            SPUtils.clear(mActivity);
                            PushFactory.unbindAccount();
                            PushFactory.setDoNotDisturb();
                            JGApplication.setAccess_token("");
                            JGApplication.setUserTypeBean(null);
                            JGApplication.setRefresh_token("");
                            cancelNotification();
                            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                            generalDialog.setContentTxt("密码修改成功，请重新登录");
                            // setCure receives View.GONE. Only the yes button's listener goes on
                            // to logInAgain; the cure listener just dismisses the dialog.
                            generalDialog.setCure(View.GONE);
                            generalDialog.setYesTxt("确定");
                            generalDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                logInAgain();
                            });
                            generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                            generalDialog.show();

                        } else {
                            // Any other code shows the server's message and leaves the session and
                            // the fields untouched.
                            ToastUtil.showShort(ChangePaswordActivity.this, baseBean.getMessage());
                        }
                    }
                });
    }
    /**
     * Finishes this activity and then starts LoginActivity from it. The new screen opens with the
     * original and new passwords no longer on the back stack.
     */
    private void logInAgain() {
        finish();
        Intent intent = new Intent();
        intent.setClass(mActivity, LoginActivity.class);
        startActivity(intent);
    }
    public void cancelNotification(){
        // Uses the application context to reach NotificationManager and cancels every notification
        // this app has posted.
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Trimming means leading and trailing spaces do not count toward the 6 to 14 range and are not
     * sent to the server.
     */
    private void getInputContent() {
        mOldStr = mEtOriginalPassword.getText().toString().trim();
        mNewPswStr = mEtNewsPassword.getText().toString().trim();
        mAgainPswStr = mEtAgainPassword.getText().toString().trim();
    }

    /**
     * Back arrow from the title bar. It simply closes the screen without sending anything.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
