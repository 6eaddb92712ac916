/*
 * Settings screen that shows the app version, a login or logout label chosen from the stored
 * access token, and a personalized-recommendation switch whose position changes only after the
 * server accepts the new status. Clicks on the setting rows all reach onViewClicked, which opens
 * other screens, starts an update check, clears the cache on a worker thread that reports back
 * through handler, or logs the user out. Logout clears stored preferences, the push binding, the
 * tokens and notifications, then opens the login screen. LoginInBus events received in Event
 * refresh the label. The confirmed switch state lives in myPersonalizedRecommendationStatus and is
 * mirrored in SPUtils under "personalizedRecommendationStatus".
 */
package com.example.zxwfz.ui.activity.setup;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.UpdateManagerUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.CacheDataManager;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SetActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by SetActivity_ViewBinding from the layout ids named in each
     * annotation.
     */
    @BindView(R.id.my_update_hint_tv)
    TextView mVersionTv;
    @BindView(R.id.my_custom_set_loginout_tv)
    TextView mLoginOutTv;
    @BindView(R.id.id_tv_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.id_switch_personalized_recommendation)
    Switch mSwitchPersonalizedRecommendation;

    /**
     * Last switch state, read from preferences or confirmed by the server. The switch is reset to
     * it on every click and changes only in a successful response.
     */
    private boolean myPersonalizedRecommendationStatus;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Defaults to false when nothing is stored, for example after logout, since logout clears
        // all preferences.
        myPersonalizedRecommendationStatus = SPUtils.get(mActivity, "personalizedRecommendationStatus", false);
        mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
    }

    @Override
    protected void initTitle() {
        // The back item's clicks go to onClick in this class, which closes the screen.
        TitleBuilderView builder = new TitleBuilderView(this);
        builder.setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设置")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        setLoginOutTv();
        // The label and version are set here, after the views are bound, and the label is
        // refreshed again by Event when login state changes.
        mVersionTv.setText(PackageUtils.getVersionName(mActivity));
    }

    /**
     * 设置按钮文本
     */
    private void setLoginOutTv() {
        //根据用户账号token判断是否显示退出登录按钮
        if (!TextUtils.isEmpty(JGApplication.getAccess_token())) {
            mLoginOutTv.setText("退出登录");
        } else {
            mLoginOutTv.setText("登录");
        }
    }

    @Override
    protected void initListener() {
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // elsewhere in this class never start a new request.
        mSwitchPersonalizedRecommendation.setOnClickListener(view -> {
            mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
            // When againJudgeLogin returns false nothing is sent, and the switch stays at the
            // restored position.
            if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再修改信息。")) {
                // The new state is the inverse of the last confirmed state, not the switch's own
                // checked flag. The click's own flip is undone above, and the server call below
                // is what makes the change stick.
                personalizedRecommendationStatus(!myPersonalizedRecommendationStatus);
            }

        });
    }

    /**
     * 设置推荐状态
     */
    private void personalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
        // The status goes out as a form field: true becomes "1" and false becomes "0".
        HashMap<String, String> map = new HashMap<>();
        if (personalizedRecommendationStatus) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }

        // With no network the request is never sent and the stored state is left as it was. The
        // switch keeps showing the last confirmed position.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // A failing toast is only printed, so the early return still happens.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        // The header is left off when no token is stored. Its value is the text "bearer" followed
        // directly by the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/personalizedRecommendationStatus"))
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged. The switch and the stored flag keep the
                        // previous confirmed value.
                        LogUtils.i("注册" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only code "000" counts as success. Any other code leaves the field, the
                        // preferences and the switch unchanged and shows no message.
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            // The field is updated before it is saved and shown, so the next click
                            // inverts the new value. For example, with a stored false, a tap sends
                            // "1", and success sets the field to true and turns the switch on.
                            myPersonalizedRecommendationStatus = personalizedRecommendationStatus;
                            SPUtils.put(SetActivity.this.mActivity, "personalizedRecommendationStatus", myPersonalizedRecommendationStatus);
                            mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);

                            ToastUtil.showShort(SetActivity.this.mActivity, bean.getMessage());

                            // Turning recommendations on ends do-not-disturb, so pushes come again;
                            // turning them off silences pushes all day.
                            if (personalizedRecommendationStatus) {
                                PushFactory.closeDoNotDisturbMode();
                            } else {
                                PushFactory.setDoNotDisturb();
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on the clicked view's id. Each of the eleven listed ids has its own case below.
     */
    @OnClick({R.id.fragment_my_change_psw_rl, R.id.fragment_my_feedback_rl,
            R.id.fragment_my_aboutus_rl, R.id.fragment_my_user_terms_rl, R.id.fragment_my_qualification_publicity_rl,
            R.id.fragment_me_update_rl, R.id.my_custom_set_loginout_tv, R.id.fragment_my_privacy_policy_rl,
            R.id.id_ll_clear_cache, R.id.fragment_my_authority_rl, R.id.fragment_cancellation_terms_rl
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_change_psw_rl:
                //修改密码
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再修改密码。")) {
                    startActivity(new Intent(mActivity, ChangePaswordActivity.class));
                }
                break;
            case R.id.fragment_my_feedback_rl:
                //意见反馈
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.fragment_my_aboutus_rl:
                //关于我们
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.fragment_my_user_terms_rl:
                // The three web entries share MyWebActivity and pass the page title under "name"
                // and the page address under "url".
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "用户服务协议")
                        .putExtra("url", "https://api.host.example/brokepaperapi//userConsentTerms.html"));
                break;
            case R.id.fragment_my_qualification_publicity_rl:
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "资质公示")
                        .putExtra("url", "https://api.host.example/brokepaperapi//qualificationPublicity.html"));
                break;
            case R.id.fragment_my_privacy_policy_rl:
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "隐私协议")
                        .putExtra("url", "https://api.host.example/brokepaperapi//privacyPolicy.html"));
                break;
            case R.id.fragment_me_update_rl:
                //更新
                checkUpdate();
                break;
            case R.id.id_ll_clear_cache:
                //清除缓存
                GeneralDialog dialog = new GeneralDialog(this, android.R.style.Theme_InputMethod);
                dialog.setTitleTxt("清楚缓存");
                dialog.setContentTxt("此操作会导致之前浏览记录全部清除，是否确定?");
                dialog.setYesTxt("确定");
                dialog.setCureTxt("取消");
                dialog.setOnSureButtonClickListener(confirmDialog -> {
                    confirmDialog.dismiss();
                    // Clearing and re-measuring run off the main thread, and the result comes back
                    // through handler.
                    new Thread(new clearCache()).start();
                });

                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                dialog.show();
                break;
            case R.id.my_custom_set_loginout_tv:
                // With a stored token, a confirmation dialog guards logout. Without one, the tap
                // goes straight to LoginActivity.
                if (!StringUtils.isEmpty(JGApplication.getAccess_token())) {
                    GeneralDialog builder = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    builder.setContentTxt("确定退出登录？");
                    builder.setYesTxt("确定");
                    builder.setCureTxt("取消");
                    builder.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {
                        @Override
                        public void OnCureButtonClickListener(GeneralDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                    builder.setOnSureButtonClickListener(new GeneralDialog.OnSureButtonClickListener() {
                        @Override
                        public void OnSureButtonClickListener(GeneralDialog dialog) {
                            // This event is posted before anything is cleared. SPUtils.clear then
                            // wipes every stored preference, including the recommendation flag, so
                            // the switch reads false the next time initView runs.
                            EventBus.getDefault().post(new LoginInBus(2));
                            SPUtils.clear(mActivity);
                            // 解绑推送账号
                            PushFactory.unbindAccount();
                            // 设置免打扰模式
                            PushFactory.setDoNotDisturb();
                            // 清除token和信息
                            JGApplication.setAccess_token("");
                            JGApplication.setUserTypeBean(null);
                            JGApplication.setRefresh_token("");
                            // 清除通知消息
                            cancelNotification();
                            // 设置按钮文本,跳转登录页面
                            mLoginOutTv.setText("登录");
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(mActivity, LoginActivity.class);
                            // finish is not called here, so the settings screen stays open beneath
                            // the login screen.
                            startActivity(intent);
                        }
                    });
                    builder.show();
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.fragment_my_authority_rl:
                //权限管理
                if (NoDoubleClickUtils.isDoubleClick()) {
                    // When NoDoubleClickUtils.isDoubleClick reports true, this returns from the
                    // whole method and the screen is not opened.
                    return;
                }
                UiManager.startActivity(mActivity, AuthorityActivity.class);
                break;
            case R.id.fragment_cancellation_terms_rl:
                // 注销协议
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(this.mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    UiManager.startActivity(this.mActivity, CancellationActivity.class);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 清楚缓存
     */
    class clearCache implements Runnable {

        @Override
        public void run() {

            try {
                CacheDataManager.clearAllCache(SetActivity.this.mActivity);

                // Waits one second before measuring the remaining cache size.
                Thread.sleep(1000);
                String cacheSize = CacheDataManager.getTotalCacheSize(SetActivity.this.mActivity);
                // Completion is reported only when the size text starts with "0". Otherwise no
                // toast or label update follows, and any exception is only printed.
                if (cacheSize.startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * uses the main looper and handleMessage may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(mActivity, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    // Shows the freshly measured size in the cache row. This measurement runs on
                    // the main thread.
                    mTvClearCache.setText(CacheDataManager.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 清除通知消息
     */
    public void cancelNotification() {
        // 获取到通知管理器
        NotificationManager mNotificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only push messages.
        mNotificationManager.cancelAll();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The whole update check is handed to UpdateManagerUtils.
        new UpdateManagerUtils(SetActivity.this, 1)
                .Update();
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only for the title bar's back item, so any call closes the
        // screen.
        finish();
    }


    /**
     * Runs on the main thread because it changes the label. Login (1) and logout (2) both re-read
     * the token, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus loginInBus) {
        switch (loginInBus.getLogin()) {
            case 1:
                setLoginOutTv();
                break;
            case 2:
                //退出登陆按钮
                setLoginOutTv();
                break;
            default:
                break;
        }
    }
}
