/*
 * Runs an ordered start-up: the config request, then consent, then start, then either openMain
 * directly or a login whose outcome arrives as a LoginInBus event. A failed or refused config
 * request closes this screen, and so does a declined agreement. State passes through JGApplication
 * and SharedPreferencesHelper, and the stored username and password decide whether login is tried.
 */
package com.example.zxwfz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.ConfigSystem;
import com.example.zxwfz.utlis.LogInUtils;
import com.example.zxwfz.utlis.SharedPreferencesHelper;
import com.example.zxwfz.view.dialog.TipsDialog;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * The launcher: loads the system config (and the upload settings it carries), asks for consent
 * when the config's privacy agreement is newer than the one agreed to, starts the SDKs, logs in
 * again with stored credentials, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_SYSTEM_GET)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(SplashActivity.this, "网络不可用，请检查网络");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                // Only code "000" counts as success; any other shows the server's message and
                // closes this screen.
                if (!"000".equals(configSystem.getCode())) {
                    ToastUtil.showShort(SplashActivity.this, configSystem.getMessage());
                    finish();
                    return;
                }
                // Stored before consent, so they are kept even if the agreement is then declined.
                JGApplication.setConfigSystem(configSystem);
                SharedPreferencesHelper.saveUploadAddress(configSystem.getData().getUploadAddress());
                SharedPreferencesHelper.saveUploadProjectName(configSystem.getData().getUploadProjectName());
                consent(configSystem.getData().getPrivacyAgreementCode());
            }
        });
    }

    private void consent(int privacyAgreementCode) {
        // A stored code at or above the config's means that agreement was already accepted: stored
        // 3 against config 3 skips the dialog, against 4 shows it.
        if (SharedPreferencesHelper.getPrivacyAgreementCode() >= privacyAgreementCode) {
            start();
            return;
        }
        TipsDialog tipsDialog = new TipsDialog(this);
        tipsDialog.setOnAgreeButtonClickListener(new TipsDialog.OnAgreeButtonClickListener() {
            @Override
            public void OnAgreeButtonClickListener() {
                // Saving the config's code keeps the dialog away until the config reports a higher
                // one.
                SharedPreferencesHelper.savePrivacyAgreementCode(privacyAgreementCode);
                tipsDialog.dismiss();
                start();
            }

            @Override
            public void OnNoAgreeButtonClickListener() {
                // Declining saves nothing, so the dialog comes back on the next launch.
                finish();
            }
        });
        tipsDialog.show();
    }

    private void start() {
        // Reached only after consent is settled, on either path.
        JGApplication.getInstance().init();
        String username = SPUtils.get(this, "username", "");
        String password = SPUtils.get(this, "password", "");
        // With stored credentials the activity registers for LoginInBus before logging in so the
        // event cannot be missed; otherwise MainActivity opens at once.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            openMain();
            return;
        }
        // where 1: a network failure opens MainActivity itself; success and a refused password
        // both post LoginInBus(1).
        EventBus.getDefault().register(this);
        LogInUtils.login(this, username, password, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus loginInBus) {
        // Any LoginInBus, whatever its payload, opens MainActivity.
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
