/*
 * Shows a share screen that sends a link with a title and description to a WeChat chat, WeChat
 * moments, a QQ chat or QQ zone, and draws a QR code of the link for signed-in users. initView
 * reads the share type, link, title and description from the launching Intent. initData fills any
 * empty value from the application config, then from string resources, then from a built-in
 * address carrying the stored "name" preference, and shows or hides the QR panel by share type.
 * onResume picks between the QR image and a login prompt each time the screen returns. Taps go
 * through onViewClicked, which sets WXCallBack.shareTarget and calls the matching share method; QQ
 * results come back through onActivityResult into ShareListener.
 */
package com.example.zxwfz.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.RefreshBus;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.ConfigSystem;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.utlis.share.SaveShareResultUtil;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.wxapi.WxShareUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Bound by ShareActivity_ViewBinding, which also routes clicks on the four share labels and
     * the hint label to onViewClicked.
     */
    @BindView(R.id.share_wx_tv)
    TextView mWxTv;
    @BindView(R.id.share_wxcircle_tv)
    TextView mWxCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView mQQTv;
    @BindView(R.id.share_qzone_tv)
    TextView mQZoneTv;

    @BindView(R.id.share_zxing_ll)
    LinearLayout mZXingLl;
    @BindView(R.id.share_zxing_iv)
    ImageView mZXingIv;
    @BindView(R.id.share_hint_tv)
    TextView mHintTv;

    /**
     * 分享到qq空间/qq好友所需的参数
     */
    private Tencent mTencent;
    /**
     * Link sent to every target and encoded in the QR code; it comes from the "shareUrl" extra or
     * the default built in initData.
     */
    private String shareUrl;//分享的路径
    /**
     * Passed to QQ as the thumbnail address; WeChat shares use a bundled bitmap instead.
     */
    public static final String SHARE_IOCN = "https://manager.share-host.example/web/icon/brokepaper/brokepaperLogo.png";

    /**
     * "0" shows the QR panel and "1" hides it; null or empty becomes "0" in initData, and any
     * other value leaves the layout's visibility unchanged.
     */
    private String mShareType;

    // 自定义二维码宽和高
    private int QR_WIDTH = 200;
    /**
     * Pixel size of the generated QR bitmap; createQRImage sizes its pixel array from both, 200 ×
     * 200 = 40000 entries.
     */
    private int QR_HEIGHT = 200;
    /**
     * Last QR bitmap drawn, replaced on each onResume while logged in.
     */
    private Bitmap bitmap;
    private String memberID;
    private String shareTitle = "";
    private String shareDesc = "";

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // Any extra may be absent and leave its field null; initData supplies the fallbacks, so it
        // must run after these reads.
        mShareType = getIntent().getStringExtra("shareType");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");

        // 设置标题
        TitleBuilderView siBuilder = new TitleBuilderView(this);
        // The back arrow's click goes to onClick, which finishes the activity.
        siBuilder
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("分享")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

        // When the config is null, only the string resources serve as fallback for title and
        // description.
        ConfigSystem class_systemBean = JGApplication.getConfigSystem();
        // A caller-supplied title wins; the config value is used only when the extra was empty.
        if(class_systemBean!=null&&TextUtils.isEmpty(shareTitle)){
            shareTitle = class_systemBean.getData().getShareTitle();
        }

        // This second check also catches an empty title coming from the config.
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = getResources().getString(R.string.txt_shareTitle);
        }

        if(class_systemBean!=null&&TextUtils.isEmpty(shareDesc)){
            shareDesc = class_systemBean.getData().getShareDesc();
        }
        if(TextUtils.isEmpty(shareDesc)){
            shareDesc = getResources().getString(R.string.txt_shareDesc);
        }

        // The default link appends the stored "name" preference; with none stored, the query ends
        // at "name=" with an empty value.
        if (TextUtils.isEmpty(shareUrl)) {
            String manager = (String) SPUtils.get(JGApplication.context, "name", "");
            if (StringUtils.isNotEmpty(manager)) {
                shareUrl = "https://api.share-host.example/sample_brokepaperapi//appShare.html?name=" + manager;
            } else {
                shareUrl = "https://api.share-host.example/sample_brokepaperapi//appShare.html?name=";
            }
        }

        // With no type given the QR panel stays visible.
        if (TextUtils.isEmpty(mShareType)) {
            mShareType = "0";
        }
        switch (mShareType) {
            case "0":
                mZXingLl.setVisibility(View.VISIBLE);
                break;
            case "1":
                mZXingLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives QQ share outcomes; only a completed share is recorded through SaveShareResultUtil,
     * while cancel and error just show a toast.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showShort(ShareActivity.this, "分享被取消");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showShort(ShareActivity.this, "分享成功");
            SaveShareResultUtil.share(ShareActivity.this);

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showShort(ShareActivity.this, "分享出错");
        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * Handles only the title bar's back image; the share labels are routed through onViewClicked
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview: {
                finish();
                break;
            }
            default: {

            }
        }


    }

    @OnClick({R.id.share_wx_tv, R.id.share_wxcircle_tv, R.id.share_qq_tv, R.id.share_qzone_tv, R.id.share_hint_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wx_tv:
                // Each share branch sets the static WXCallBack.shareTarget before starting the
                // share, so the label is already in place when the share call runs.
                WXCallBack.shareTarget = "微信好友";
                wechatShare(0);
                break;
            case R.id.share_wxcircle_tv:
                WXCallBack.shareTarget = "微信朋友圈";
                wechatShare(1);
                break;
            case R.id.share_qq_tv:
                WXCallBack.shareTarget = "QQ好友";
                qqShare();
                break;
            case R.id.share_qzone_tv:
                WXCallBack.shareTarget = "QQ空间";
                qzoneShare();
                break;
            case R.id.share_hint_tv:
                // The hint text doubles as state: onResume sets this prompt only when no access
                // token exists, so only then does a tap open LoginActivity; taps while it reads
                // "扫一扫" do nothing.
                if ("登录生成专属二维码".equals(mHintTv.getText().toString())) {
                    startActivity(new Intent(ShareActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 微信分享
     */
    private void wechatShare(int flag) {
        // Flag 0 sends to a chat and 1 to moments; any other flag sends nothing but still records
        // the share and finishes.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
        switch (flag) {
            case 0:
                // The first two branches pass shareDesc before shareTitle and the last passes them
                // the other way round; which branch runs depends on the static
                // WXCallBack.moduleType.
                if (WXCallBack.moduleType == "14") {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else if (WXCallBack.moduleType == "5") {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareTitle, shareDesc, bmp);
                }
                break;
            case 1:
                if (WXCallBack.moduleType == "14") {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else if (WXCallBack.moduleType == "5") {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareTitle, shareDesc, bmp);
                }
                break;
        }

        // Records the share and closes the screen right after handing off, without waiting for a
        // result from WeChat.
        SaveShareResultUtil.share(this);
        finish();
    }

    /**
     * qq分享
     */
    private void qqShare() {
        Bundle bundle = new Bundle();
        // A new Tencent instance is created on each tap; the field keeps the latest one.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareDesc);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", SHARE_IOCN);
        // ShareListener gets the outcome; onActivityResult also forwards results to a fresh
        // ShareListener through Tencent.onActivityResultData.
        mTencent.shareToQQ(this, bundle, new ShareListener());
    }


    // 通过 QQ 分享并自动打开 QQ 空间
    private void qzoneShare() {
        Bundle bundle = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        bundle.putInt("cflag", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareDesc);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", SHARE_IOCN);

        mTencent.shareToQQ(this, bundle, new ShareListener());
    }

    // 使用 zxing 生成图片二维码
    public void createQRImage(String url) {
        try {

            // Null or empty input returns early and leaves the ImageView unchanged.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // UTF-8 hint so non-ASCII characters in the link are encoded as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            // Row-major layout: pixel (x, y) lands at y * QR_WIDTH + x, e.g. (3, 2) goes to 2 *
            // 200 + 3 = 403.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become opaque black, unset ones opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // Stride QR_WIDTH matches the row-major layout of the array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // 显示到一个ImageView上面
            mZXingIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any encoding failure only prints the stack trace; the ImageView keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000002 posts RefreshBus(0) and closes the screen; every other result goes
        // to the QQ SDK.
        if (requestCode == 1000002) {
            EventBus.getDefault().post(new RefreshBus(0));
            finish();
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity with a token swaps the prompt
        // for a fresh QR code.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mHintTv.setText("扫一扫");
            mZXingIv.setVisibility(View.VISIBLE);
            // The link passes through StringUtils.appand before encoding.
            createQRImage(StringUtils.appand(shareUrl));
        } else {
            mZXingIv.setVisibility(View.GONE);
            mHintTv.setText("登录生成专属二维码");
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }
}
