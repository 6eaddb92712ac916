/*
 * Shows a title-less, transparent-background dialog from the trial-membership layout, built
 * entirely in the constructor so it is ready to show once created. A click on either the close
 * icon or the close area around it dismisses the dialog, and touching outside also cancels it.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.zxwfz.R;

/**
 * 功能描述:   试用会员申请dialog
 */


public class TrialMemberDialog extends Dialog implements View.OnClickListener  {
    ImageView mClose;
    Context mContext;
    View view;
    public TrialMemberDialog(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * The window feature has to be requested before the window gets its content view, because
     * Android rejects the request once content exists. setLayout runs last so WRAP_CONTENT sizing
     * applies to the attached view.
     */
    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_trial_member, null);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);

        // 去掉dialog头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // 点击外部区域关闭dialog
        this.setCanceledOnTouchOutside(true);
        // 设置透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取dialog窗口
        Window window = getWindow();
        // 获取窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 背景变暗
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 透明度
        lp.dimAmount = 0.4f;
        // 设置窗口属性
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * status takes the View visibility constants such as View.VISIBLE or View.GONE. It affects
     * only the icon, and the close area keeps its own click listener.
     */
    public void setCloseVisible(int status){
        mClose.setVisibility(status);
    }

    public void setContentTxt(String str) {
    }



    @Override
    public void onClick(View v) {
        dismiss();
    }

}
