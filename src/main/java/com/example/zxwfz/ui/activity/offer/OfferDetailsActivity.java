/*
 * Loads an offer's detail page from the url extra into a WebView, with a progress bar and a share
 * button. The page runs with JavaScript, DOM storage and a bridge object named "android".
 * shouldOverrideUrlLoading splits links three ways: tel: links open the dialer, links to another
 * host leave for an outside app, and same-host links stay in the view. The title-bar back button
 * and the hardware back key both step back through page history before closing. Sharing hands the
 * share strings to ShareActivity and sets static fields on WXCallBack first.
 */
package com.example.zxwfz.ui.activity.offer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.JavaInterface;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.UiManager;

/**
 * 报价详情：网页展示报价内容，右上角分享
 */
public class OfferDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * All six are read from Intent extras in initView. url is both the page loaded and the host
     * that in-view navigation is held to.
     */
    private String url, detailsId, shareDesc, shareTitle, shareUrl, shareType;

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        detailsId = getIntent().getStringExtra("detailsId");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareType = getIntent().getStringExtra("shareType");
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setLeftTextOrImageListener(this)
                .setRightImageRes1(R.mipmap.icon_details_share)
                .setRightImage1Listener(this);
    }

    @Override
    protected void initData() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript must stay on for the page to reach the "android" bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Every load bypasses the cache, so reopening the screen always fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        // HTTP resources inside an HTTPS page are blocked rather than loaded.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.addJavascriptInterface(new JavaInterface(mActivity), "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again whenever a later load reports less than
                // 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击拨打电话
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                String host = Uri.parse(url).getHost();
                // Example: with the url extra on host A, a link on host A returns false and loads
                // here. A link on host B, or one with no host, is sent to ACTION_VIEW instead.
                if (host == null || !host.equals(Uri.parse(OfferDetailsActivity.this.url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.i(url);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(url);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 分享报价
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("shareType", shareType);
        // WXCallBack's static fields are set before ShareActivity starts, so whatever reads them
        // afterwards sees this offer's id and module type.
        WXCallBack.detailsId = detailsId;
        WXCallBack.moduleType = "1";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history; otherwise the activity
        // handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.title_right_imageview1:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
            default:
                break;
        }
    }
}
