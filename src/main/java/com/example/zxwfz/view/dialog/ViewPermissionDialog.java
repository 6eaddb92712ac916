/*
 * Shows a no-permission notice with a message, contact-service, share and purchase-member buttons,
 * and a close icon. Views exist only after onCreate runs on first show. So setMessage and
 * setBtnShareVisibility store their values in fields and apply them at once if the views already
 * exist, and init applies the stored values when it finds the views. Each button calls the
 * matching Callback method if one is set and then dismisses. Touching outside does not cancel the
 * dialog.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.utils.StringUtils;

/**
 * 功能描述：系统消息界面：暂无查看权限Dialog
 */
public class ViewPermissionDialog extends Dialog implements View.OnClickListener {
    //提示信息
    private TextView mTvMessage;
    //底部的两个按钮
    private Button mBtnContactService;
    private Button mBtnShare;
    //最下面的一个购买会员按钮
    private Button mBtnPurchaseMember;
    //关闭Dialog
    private ImageView mIvClose;

    //文本信息
    private String message;
    //是否显示分享按钮
    private boolean showBtnShare;

    public ViewPermissionDialog(Context context) {
        super(context);
    }

    public ViewPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ViewPermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 设置message
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
        // A null or empty message is stored but not shown, so the layout's own text stays in
        // place.
        if (StringUtils.isNotEmpty(message) && mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    /**
     * 是否显示分享按钮
     * @param show
     */
    public void setBtnShareVisibility(boolean show) {
        showBtnShare = show;
        shoeBtn();
    }

    /**
     * Does nothing before onCreate, because mBtnShare is still null then. showBtnShare defaults to
     * false, so the share button is GONE unless it was set true.
     */
    private void shoeBtn() {
        if (mBtnShare != null) {
            if (showBtnShare) {
                mBtnShare.setVisibility(View.VISIBLE);
            } else {
                mBtnShare.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, and the views can be found only
        // after the content is set. That is why init and setListener follow in this order.
        setContentView(R.layout.dialog_layout_view_permission);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
        setListener();
    }

    private void init() {
        mIvClose = (ImageView) findViewById(R.id.id_tv_close);
        mTvMessage = (TextView) findViewById(R.id.id_tv_message);
        mBtnContactService = (Button) findViewById(R.id.id_btn_contact_service);
        mBtnShare = (Button) findViewById(R.id.id_btn_share);
        mBtnPurchaseMember = (Button) findViewById(R.id.id_btn_purchase_member);
        // Applies values that were set before the dialog was first shown.
        shoeBtn();

        if (StringUtils.isNotEmpty(message) && mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    private void setListener() {
        mIvClose.setOnClickListener(this);
        mBtnContactService.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnPurchaseMember.setOnClickListener(this);
    }

    /**
     * Close only dismisses the dialog. The other three buttons call the callback first, so the
     * callback runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_close:
                dismiss();
                break;
            case R.id.id_btn_contact_service:
                if (callback != null) {
                    callback.contactService();
                }
                dismiss();
                break;
            case R.id.id_btn_share:
                if (callback != null) {
                    callback.share();
                }
                dismiss();
                break;
            case R.id.id_btn_purchase_member:
                if (callback != null) {
                    callback.purchaseMember();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface Callback {

        /**
         * 联系客服
         */
        void contactService();

        /**
         * 分享
         */
        void share();

        /**
         * 购买会员
         */
        void purchaseMember();
    }

    /**
     * Null until setCallback runs; with no callback set, each button just dismisses the dialog.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
