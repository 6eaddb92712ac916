/*
 * Contact-support screen that shows a support picture and lets the user copy the support phone
 * number or open the dialer with it. initTitle reads the number and picture from the app's system
 * configuration and falls back to the custom_phone string resource when the number is empty. Both
 * copyNumber and the call handler use that stored number, so initTitle has to run before either
 * tap does anything useful. The back image finishes the activity.
 */
package com.example.zxwfz.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class CustomerServiceActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_copy_number)
    TextView mTvCopyNumber;
    @BindView(R.id.id_tv_call_now)
    TextView mTvCallNow;
    @BindView(R.id.id_iv_customer_service_pic)
    ImageView id_iv_customer_service_pic;

    /**
     * Holds either the configured number or, when that number is empty, the custom_phone string
     * resource.
     */
    private String customerServicePhone;


    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("联系客服").setLeftTextOrImageListener(this);
        customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(customerServicePhone)){
            customerServicePhone=getString(R.string.custom_phone);
        }
        // The picture address comes from the same configuration object as the phone number.
        ImageLoaderManager.loadImage(mActivity,JGApplication.getConfigSystem().getData().getCustomerServicePic(),id_iv_customer_service_pic);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // setFlags replaces the paint's whole flag set with the underline flag, so both text views
        // end up with exactly that flag.
        mTvCallNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvCopyNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Registered only as the title's back-image listener, so it finishes without checking the
        // id.
        finish();
    }
    @OnClick({R.id.id_tv_copy_number, R.id.id_tv_call_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_copy_number:
                copyNumber();
                break;
            case R.id.id_tv_call_now:
                // The call path passes the same stored number as the copy path.
                CallPhoneUtils.DIALPhone(mActivity, customerServicePhone);
                break;
        }
    }

    //复制文字
    public void copyNumber() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", customerServicePhone);
        //将ClipData内容放到系统剪贴板
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mActivity," 已复制",Toast.LENGTH_SHORT).show();
    }
}
