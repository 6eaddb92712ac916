/*
 * Shows the version name from PackageUtils under a title bar whose back icon closes the screen.
 */
package com.example.zxwfz.ui.activity.setup;

import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.PackageUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        TextView mTvVersion = findViewById(R.id.id_tv_version);
        // The version is read once, when the view is set up, and is not refreshed while the screen
        // stays open.
        mTvVersion.setText("当前版本号：" + PackageUtils.getVersionName(mActivity));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("关于我们")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
