/*
 * Builds a small dimmed popup with an editable text field, a sure button and several close
 * controls. The constructor inflates the layout and sets up the window. The setters change the
 * field's text, hint, gravity, enabled state and input type, and show or hide the close icon. The
 * sure button passes the dialog to the registered listener and leaves it open, so the caller reads
 * getContentTxt and dismisses it. Every other wired control dismisses the dialog directly.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;

public class TipsLogInDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    View view;
    EditText mContentEt;//内容
    TextView mTvDialogSure;
    ImageView mClose;

    OnSureButtonClickListener OnSureButtonClickListener;

    public TipsLogInDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_tips_log_in_dialog, null);
        mContentEt = view.findViewById(R.id.id_tv_dialog_content);
        mTvDialogSure = view.findViewById(R.id.id_tv_dialog_sure);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mTvDialogSure.setOnClickListener(this);
        view.findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(this);
        mClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);
        // This must come before setContentView on the window below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        setCanceledOnTouchOutside(true);
        //设置对话框背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置灰度的值, 0为完全不变暗, 1为全暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount takes effect only while FLAG_DIM_BEHIND is set; 0.4f gives a partial dim.
        params.dimAmount = 0.4f;

        // Edits to params are applied only when they are written back with setAttributes.
        window.setAttributes(params);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setContentGravity(int gravity) {
        mContentEt.setGravity(gravity);
    }

    public void setContentEnable(boolean s) {
        mContentEt.setEnabled(s);
    }

    /**
     * 设置内容hint
     */
    public void setContentHint(String hint) {
        mContentEt.setHint(hint);
    }

    /**
     * 获取内容
     */
    public String getContentTxt() {
        // Returns the trimmed text, so a field that holds only spaces gives an empty string.
        return mContentEt.getText().toString().trim();
    }

    /**
     * 设置内容
     */
    public void setContentTxt(String txt) {
        // This also makes the field visible and puts the cursor at the end of the text. txt must
        // not be null, because length() is called on it.
        mContentEt.setVisibility(View.VISIBLE);
        mContentEt.setText(txt);
        mContentEt.setSelection(txt.length());
    }

    /**
     * 设置关闭按钮隐藏和显示
     */
    public void setCloseVisible(int visibility) {
        mClose.setVisibility(visibility);
    }

    public void setContentInputType(int type) {
        mContentEt.setInputType(type);
    }


    @Override
    public void onClick(View v) {
        // Only the sure button keeps the dialog open. The cancel text, the close icon and its
        // surrounding layout all fall through to dismiss.
        if (v.getId() == R.id.id_tv_dialog_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * dialog的点击listener
     */
    public interface OnSureButtonClickListener {
        /**
         * Receives the dialog itself, so the handler can read its text and dismiss it.
         */
        void OnSureButtonClickListener(TipsLogInDialog dialog);
    }

    /**
     * 注册listener
     */
    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        // With no listener registered, the sure button does nothing and the dialog stays open.
        this.OnSureButtonClickListener = onSureButtonClickListener;
    }
}
