/*
 * Application subclass that keeps process-wide state in static fields and sets up shared
 * libraries. Android calls attachBaseContext and then onCreate. onCreate publishes this instance
 * as the static context, installs the OkHttp client used by OkHttpUtils and creates the
 * notification channel. Push registration and the WeChat API are set up only when init() is called
 * later, so their statics stay null until then. Tokens are persisted through SPUtils with the
 * static context, while the user, config and membership beans live only in memory.
 */
package com.example.zxwfz.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.zxwfz.R;
import com.example.zxwfz.entity.ConfigSystem;
import com.example.zxwfz.entity.MemberShowBean;
import com.example.zxwfz.entity.user.UserDetailsBean;
import com.example.zxwfz.utlis.http.TokenInterceptor;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class JGApplication extends BaseApplication {
    /**
     * Assigned in onCreate and null before it. The token accessors and init() read it, so they
     * work only after the application has been created.
     */
    public static JGApplication context;
    private static final String JCHAT_CONFIGS = "JChat_configs";

    public static String Tips_Name = "/废纸圈/propaganda/";

    public static String timeId = "";

    public JGApplication() {
    }

    /**
     * Returns the instance published by onCreate, or null if called earlier. The synchronized
     * modifier guards only this read, not the write in onCreate.
     */
    public static synchronized JGApplication getInstance() {
        return context;
    }

    static {
        // Runs when the class is loaded, which happens as the application object is instantiated.
        // That means these default header and footer creators are registered before any
        // SmartRefreshLayout in the app is built. The lambda parameter named context shadows the
        // static field.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            //指定为经典Header，默认是 贝塞尔雷达Header
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer，默认是 BallPulseFooter
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    /**
     * Builds a directory path under the app-specific external files directory. The trailing slash
     * lets callers append a file name directly.
     */
    public String SDPATH() {
        return getExternalFilesDir("") + "/uploadImage/zxwWastepaper/Images/";
    }

    public static int IMAGE_ITEM_ADD = -1;

    public static int indext;

    public static long millisUntilFinished = 60 * 1000;

    private HttpProxyCacheServer proxy;

    /**
     * Casts the application context, so it works only when this class is the manifest's
     * application. The proxy is created on the first call, and the same instance is returned
     * afterwards.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        JGApplication app = (JGApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy(context)) : app.proxy;
    }

    private HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }

    /**
     * Reads the stored value under the key refresh_token, giving an empty string when nothing was
     * saved. It relies on the static context set in onCreate.
     */
    public static String getRefresh_token() {
        return SPUtils.get(context, "refresh_token", "");
    }

    public static void setRefresh_token(String refresh_token) {
        SPUtils.put(context, "refresh_token", refresh_token);
    }

    public static String getAccess_token() {
        return SPUtils.get(context, "access_token", "");
    }

    public static void setAccess_token(String access_token) {
        SPUtils.put(context, "access_token", access_token);
    }

    /**
     * Held only in memory: null until setUserTypeBean is called, and gone after the process dies.
     */
    private static UserDetailsBean userTypeBean;

    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean mUserTypeBean) {
        userTypeBean = mUserTypeBean;
    }


    private static ConfigSystem configSystem;

    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem mConfigSystem) {
        configSystem = mConfigSystem;
    }

    private static MemberShowBean memberShowBean;

    public static MemberShowBean getMemberShowBean() {
        return memberShowBean;
    }

    public static void setMemberShowBean(MemberShowBean mMemberShowBean) {
        memberShowBean = mMemberShowBean;
    }

    /**
     * 是否开启主页面
     */
    public boolean mainOpen = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes the instance before the remaining setup, so anything those steps reach through
        // the static field finds it set.
        context = this;
        setOkHttpUtils();
        createNotificationChannel();
    }

    /**
     * Not called from onCreate. A caller must invoke it after the application is created, because
     * initCloudChannel is passed the static context.
     */
    public void init() {
        initview();
        initCloudChannel(context);
    }

    private void initCloudChannel(final Context applicationContext) {
        //初始化阿里推送
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The registration outcome is only logged; neither callback retries or notifies other
        // code.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.i("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //小米
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为
        HuaWeiRegister.register(this);
        //VIVO
        VivoRegister.register(applicationContext);
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }


    private void createNotificationChannel() {
        // 只有8.0以上才需要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "1";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, "notification channel", importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Android reads this as a leading delay followed by alternating on and off times: wait
            // 100 ms, vibrate 200, pause 300, vibrate 400, pause 500, vibrate 400, pause 300,
            // vibrate 200, pause 400.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
        // Runs on every API level, outside the version check, so the push factory is initialised
        // during onCreate. initCloudChannel calls init again when init() runs.
        PushServiceFactory.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * 初始化OKHttp
     */
    private void setOkHttpUtils() {
        // Both timeouts are 10000 ms, or ten seconds. With redirects disabled, a 3xx response
        // reaches the caller unchanged instead of being followed.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)//设置超时时间
                .readTimeout(10000L, TimeUnit.MILLISECONDS)//设置读取超时时间
                .addInterceptor(new TokenInterceptor())//设置token
                .followRedirects(false)//禁止重定向
                .followSslRedirects(false)//禁止https与http之间的重定向
                .build();
        // Every request made through OkHttpUtils from here on shares this client and its
        // TokenInterceptor.
        OkHttpUtils.initClient(client);
    }


    /**
     * Constant
     */

    public static int allUnReadMsgCount;


    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    //微信
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI WX_API;

    /**
     * WX_API stays null until this runs via init(). The created API is registered with the same
     * app id before use.
     */
    private void initview() {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        WX_API = WXAPIFactory.createWXAPI(this, WECHAT_APPID);

        // 将应用的appId注册到微信
        WX_API.registerApp(WECHAT_APPID);
    }
}
