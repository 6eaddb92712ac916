/*
 * Login screen that checks the phone and password fields in order before handing them to
 * LogInUtils.login. The checks are: double-tap guard, phone, password, then network. Each failed
 * check stops the tap, and the phone or password checks also shake the field at fault. The
 * register and forgot-password links open their screens on top of this one, so backing out of them
 * returns here.
 */
package com.example.zxwfz.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.utlis.LogInUtils;
import com.example.zxwfz.view.ClearWriteEditText;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.CheckFormatUtil;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;

/**
 * Login screen: phone and password, then LogInUtils.login, which finishes this screen on success.
 * The only way to reach registration and password reset.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Phone and password inputs found in initView. onClick reads them and can shake either one.
     */
    private ClearWriteEditText mPhoneEt;
    private ClearWriteEditText mPswEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mPhoneEt = findViewById(R.id.id_et_phone);
        mPswEt = findViewById(R.id.id_et_password);
    }

    @Override
    protected void initTitle() {
        // The activity is the back icon's listener, so that tap arrives in onClick as
        // title_left_imageview.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_login).setOnClickListener(this);
        findViewById(R.id.id_tv_register).setOnClickListener(this);
        findViewById(R.id.id_tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.id_tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.id_btn_login:
                // When the utility reports a double click, the tap is dropped before any
                // validation runs.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Both values are trimmed, so whitespace-only input counts as empty, and a
                // password is sent without leading or trailing spaces.
                String phone = mPhoneEt.getText().toString().trim();
                String password = mPswEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !CheckFormatUtil.isPhoneNumberValid(phone)) {
                    mPhoneEt.setShakeAnimation();
                    // Empty input gets the "cannot be empty" message. A non-empty number that
                    // isPhoneNumberValid rejects gets the format message.
                    ToastUtil.showShort(this, TextUtils.isEmpty(phone) ? "手机号不能为空!" : "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }
                // Checked last, so input errors are reported even while offline.
                if (!NetUtils.isNetAvailable(this)) {
                    ToastUtil.showShort(this, "网络不可用，请检查网络");
                    return;
                }
                // Only reached after every check above has passed.
                LogInUtils.login(this, phone, password, 0);
                break;
            default:
        }
    }
}
