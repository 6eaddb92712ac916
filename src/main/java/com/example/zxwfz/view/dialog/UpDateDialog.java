/*
 * Builds a title-less dialog with a text field and up to three buttons, all set up in the
 * constructor. Callers set texts and visibility, then register one listener per button. onClick
 * picks the listener by the clicked view id and passes this dialog to it. No button dismisses the
 * dialog by itself, so a listener must call dismiss when it is done. A button with no listener
 * does nothing when clicked.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zxwfz.R;

public class UpDateDialog extends Dialog implements View.OnClickListener  {
    Context mContext;
    View view;
    EditText mContentEt;

    TextView mSure;
    TextView mCure,mCenter;

    /**
     * Each field is named after its own interface type and holds the listener for one button. It
     * stays null until the matching setter runs.
     */
    OnSureButtonClickListener OnSureButtonClickListener;
    OnCureButtonClickListener OnCureButtonClickListener;
    OnCenterButtonClickListener OnCenterButtonClickListener;

    public UpDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView(context);
    }

    public UpDateDialog(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * The window feature is requested before setContentView, because Android rejects it once
     * content exists. Dimming with amount 0.4 darkens what lies behind the dialog. WRAP_CONTENT is
     * applied last so the window fits the inflated view.
     */
    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_up_date, null);
        mContentEt =  view.findViewById(R.id.id_tv_dialog_content);
        mSure =  view.findViewById(R.id.id_tv_dialog_sure);
        mCenter =  view.findViewById(R.id.id_tv_dialog_center);
        mCure =  view.findViewById(R.id.id_tv_dialog_cancel);

        mSure.setOnClickListener(this);
        mCure.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        // 去掉dialog头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // 点击外部区域关闭dialog
        this.setCanceledOnTouchOutside(true);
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

    //设置取消按钮显示或隐藏
    public void setCure(int status) {
        // Takes the View visibility constants; for example, View.GONE leaves only the sure and
        // center buttons.
        mCure.setVisibility(status);
    }

    /**
     * Same visibility constants as setCure, applied to the middle button.
     */
    public void setCenter(int status) {
        mCenter.setVisibility(status);
    }

    //设置提示内容
    public void setContentTxt(String str) {
        // str must not be null, since its length places the cursor at the end of the text. An
        // empty string leaves the cursor at 0.
        mContentEt.setVisibility(View.VISIBLE);
        mContentEt.setText(str);
        mContentEt.setSelection(str.length());
    }
    public void setCureTxt(String str) {
        mCure.setText(str);
    }
    public void setYesTxt(String str) {
        mSure.setText(str);
    }

    @Override
    public void onClick(View v) {
        // Dispatching on the view id lets this one listener serve all three buttons. For example,
        // a click on id_tv_dialog_cancel reaches only OnCureButtonClickListener.
        switch (v.getId()) {
            case R.id.id_tv_dialog_sure:
                if(OnSureButtonClickListener != null){
                    OnSureButtonClickListener.OnSureButtonClickListener(this);
                }
                break;
            case R.id.id_tv_dialog_cancel:
                if(OnCureButtonClickListener != null){
                    OnCureButtonClickListener.OnCureButtonClickListener(this);
                }
                break;
            case R.id.id_tv_dialog_center:
                if(OnCenterButtonClickListener != null){
                    OnCenterButtonClickListener.OnCenterButtonClickListener(this);
                }
                break;
            default:
                break;
        }
    }

    /*
     *  设置确定按钮点击监听
     * */
    public void setOnSureButtonClickListener(UpDateDialog.OnSureButtonClickListener onItemClickListener) {
        this.OnSureButtonClickListener = onItemClickListener;
    }

    /*
     *  设置取消按钮点击监听
     * */
    public void setOnCureButtonClickListener(UpDateDialog.OnCureButtonClickListener onItemClickListener) {
        this.OnCureButtonClickListener = onItemClickListener;
    }
    /*
     *  设置中间按钮点击监听
     * */
    public void setOnCenterButtonClickListener(UpDateDialog.OnCenterButtonClickListener onItemClickListener) {
        this.OnCenterButtonClickListener = onItemClickListener;
    }

    /**
     * Each interface receives the dialog, so the handler can dismiss it or read its field.
     */
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(UpDateDialog dialog);
    }
    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(UpDateDialog dialog);
    }
    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(UpDateDialog dialog);
    }
}
