/*
 * Shows a consent dialog that embeds the privacy policy page in a WebView and offers two document
 * links plus agree and decline buttons. Every constructor inflates the layout, configures and
 * loads the WebView, and routes all four text views to the single onClick. The two link texts open
 * MyWebActivity with a title and a page address, and quick repeated taps on them are dropped.
 * Decline dismisses the dialog and then notifies the listener. Agree only notifies the listener,
 * so closing the dialog is left to the caller.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnAgreeButtonClickListener onAgreeButtonClickListener;

    public TipsDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView(context);
    }

    protected TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
        TextView mTvConsentClause = (TextView) view.findViewById(R.id.id_tv_consent_clause);
        TextView mPrivacyPolicy = (TextView) view.findViewById(R.id.id_tv_privacy_policy);
        TextView mTvNoAgree = (TextView) view.findViewById(R.id.id_tv_no_agree);
        TextView mTvAgree = (TextView) view.findViewById(R.id.id_tv_agree);
        WebView mWebView = (WebView) view.findViewById(R.id.id_web_view);
        setWebView(mWebView);
        mTvConsentClause.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mTvNoAgree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        // The window feature must be requested before the content view is set, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // Touches outside the dialog do not close it, so the user answers through the buttons.
        setCanceledOnTouchOutside(false);
    }

    private void setWebView(WebView mWebView) {
        mWebView.getSettings().setLoadWithOverviewMode(true);//适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);//适应屏幕
        mWebView.getSettings().setDomStorageEnabled(true);
        // 设置WebView推荐使用的窗口，使html界面自适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDisplayZoomControls(false);
        // 去掉滚动条，保留scrollTo的功能
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
        // 设置WebView属性，能够执行JavaScript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 是否支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 是否支持内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 是否使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        // 允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The privacy-policy link in onClick opens this same address full screen in MyWebActivity.
        mWebView.loadUrl("https://app.example/api//privacyPolicy.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_agree:
                // Agree does not dismiss here; the listener decides what happens to the dialog.
                if (onAgreeButtonClickListener != null) {
                    onAgreeButtonClickListener.OnAgreeButtonClickListener();
                }
                break;
            case R.id.id_tv_consent_clause:
                // A tap that isDoubleClick flags is dropped before startActivity, so rapid taps
                // open the page once.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                mContext.startActivity(new Intent(mContext, MyWebActivity.class)
                        .putExtra("name", "用户服务协议")
                        .putExtra("url", "https://app.example/api//userConsentTerms.html"));
                break;
            case R.id.id_tv_no_agree:
                // The dialog is dismissed before the listener is notified, so the listener runs
                // with it already closed.
                dismiss();
                if (onAgreeButtonClickListener != null) {
                    onAgreeButtonClickListener.OnNoAgreeButtonClickListener();
                }
                break;
            case R.id.id_tv_privacy_policy:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                mContext.startActivity(new Intent(mContext, MyWebActivity.class)
                        .putExtra("name", "隐私协议")
                        .putExtra("url", "https://app.example/api//privacyPolicy.html"));
                break;
        }
    }

    /**
     * Agree and decline callbacks. Only the decline path closes the dialog by itself.
     */
    public interface OnAgreeButtonClickListener {
        void OnAgreeButtonClickListener();

        void OnNoAgreeButtonClickListener();
    }

    /**
     * 注册listener
     */
    public void setOnAgreeButtonClickListener(OnAgreeButtonClickListener onAgreeClickListener) {
        // Register this before the dialog is shown. With no listener, agree does nothing and
        // decline only dismisses.
        this.onAgreeButtonClickListener = onAgreeClickListener;
    }
}
