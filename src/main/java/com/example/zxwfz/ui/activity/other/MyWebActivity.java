/*
 * Loads a URL from the intent into an in-app WebView under a title bar that shows the intent's
 * "name", with a progress bar above the page while it loads. initView reads the extras and builds
 * the title bar, and initData then configures the WebView and loads the stored URL. Telephone
 * links open the phone dialer instead of loading. Both the hardware back key and the title's back
 * icon step back through the WebView's history before leaving the activity.
 */
package com.example.zxwfz.ui.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;

public class MyWebActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.progressbar)
    ProgressBar mClausePb;
    @BindView(R.id.webview)
    WebView mClauseWebview;
    /**
     * Set in initView from the "url" extra and read once by initData, so initView must run first.
     */
    private String adUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        String adTitle = getIntent().getStringExtra("name");
        adUrl = getIntent().getStringExtra("url");
        // The title builder is given this activity as its listener, so clicks on its back icon
        // land in onClick below.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(adTitle)
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setDomStorageEnabled(true);
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);
        mClauseWebview.setHorizontalScrollBarEnabled(false);
        mClauseWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mClauseWebview.getSettings().setJavaScriptEnabled(true);
        mClauseWebview.getSettings().setSupportZoom(true);
        mClauseWebview.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every load go to the network rather than to the WebView cache.
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//混合模式需要 API 21（安卓5.0）及以上
            // With NEVER_ALLOW, an HTTPS page will not load HTTP subresources.
            mClauseWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mClauseWebview.setInitialScale(30);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int mDensity = displayMetrics.densityDpi;
        // Picks the default zoom from screen density: 240 dpi gets FAR, 160 dpi gets MEDIUM, and
        // every other density, such as 320 or 480, falls through to CLOSE.
        if (mDensity == 240) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mClauseWebview.loadUrl(adUrl);

        mClauseWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only once progress reaches 100. Any lower value shows it again
                // and updates its fill, so a value of 45 shows the bar at 45.
                if (newProgress == 100) {
                    mClausePb.setVisibility(View.GONE);
                } else {
                    mClausePb.setVisibility(View.VISIBLE);
                    mClausePb.setProgress(newProgress);
                }
            }
        });
        mClauseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击拨打电话
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    // Returning true stops the WebView from trying to load the tel: URL itself,
                    // and reload refreshes the current page.
                    view.reload();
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

    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is history; only on the first page does
        // the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mClauseWebview.canGoBack()) {
            mClauseWebview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                // Mirrors the back key: steps back in the page history if it can, and otherwise
                // closes the activity.
                if (mClauseWebview.canGoBack()) {
                    mClauseWebview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
            default:
        }
    }
}
