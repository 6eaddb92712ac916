/*
 * Shows an enterprise introduction page by loading the URL passed as companyDetails into a
 * WebView, with JavaScript, DOM storage, zoom and mixed content turned on. initView first
 * registers the fragment's view with the enclosing ViewPagerForScrollView, if one was given, then
 * configures the WebView and loads the URL. Because it loads companyDetails, it relies on
 * initBundle having run first. Links with the tel: scheme open the phone dialer, and every other
 * link loads inside the WebView.
 */
package com.example.zxwfz.ui.fragment.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ViewPagerForScrollView;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;

public class CardEnterpriseIntroductionFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mClauseWebview;
    private String companyDetails;
    /**
     * These two are set only by the three-argument constructor and are not kept in the arguments.
     * A fragment recreated by the system therefore has a null pager and skips the registration.
     */
    ViewPagerForScrollView mViewPager;
    int position;

    /**
     * Keeps the URL in the arguments Bundle so it survives the system recreating the fragment.
     */
    public CardEnterpriseIntroductionFragment(String companyDetails) {
        Bundle args = new Bundle();
        args.putString("companyDetails", companyDetails);
        setArguments(args);
    }

    /** The system's constructor when it restores the page; companyDetails comes back with the arguments. */
    public CardEnterpriseIntroductionFragment() {
    }

    public CardEnterpriseIntroductionFragment(String companyDetails, ViewPagerForScrollView mViewPager, int position) {
        this(companyDetails);
        this.mViewPager = mViewPager;
        this.position = position;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_enterprise_introduction;
    }

    @Override
    protected void initBundle() {
        companyDetails = getArguments().getString("companyDetails");
    }

    @Override
    protected void initView() {
        setViewPagerForScrollView();
        // Wide-viewport mode together with overview mode lays the page out at its own width and
        // then fits it to the screen.
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setDomStorageEnabled(true);
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);
        mClauseWebview.setHorizontalScrollBarEnabled(false);
        mClauseWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mClauseWebview.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        mClauseWebview.getSettings().setSupportZoom(true);
        //使用内置缩放机制
        mClauseWebview.getSettings().setBuiltInZoomControls(true);

        // Pages are always loaded from the network and never from the WebView cache.
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        // android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mClauseWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mClauseWebview.setInitialScale(30); //100代表不缩放
        final DisplayMetrics metrics = new DisplayMetrics();
        int mDensityDpi = metrics.densityDpi;
        // The default zoom depends on density: high density uses FAR, medium uses MEDIUM, and any
        // other density uses CLOSE.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // companyDetails is loaded as a URL, not as HTML content.
        mClauseWebview.loadUrl(companyDetails);
        mClauseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("tel:")) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    // 自己已经处理完了这次tel,所以这里不需要执行了
                    // 告诉引擎这个拨号我已经处理了，所以这里返回true，不需让引擎进行处理了
                    view.reload();
                    return true;
                }
                // Any URL other than tel: returns false, so the WebView navigates to it itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(url);
            }
        });
    }

    private void setViewPagerForScrollView() {
        if (null != mViewPager) {
            // Hands mView to the pager under this page's position.
            mViewPager.setObjectForPosition(mView, position);
        }
    }

    /**
     * There is nothing to fetch here, because all content comes from the URL loaded in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
