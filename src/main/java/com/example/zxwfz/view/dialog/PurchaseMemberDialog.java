/*
 * A general input dialog with an editable content field and four controls: sure, cancel, center
 * and a close icon. Everything is built in the constructor, so the setters can change texts,
 * visibility, gravity, hint, input type and editability before or after show(). getContentTxt
 * reads the entry back trimmed. Each control sends its click to its own optional listener, passing
 * the dialog. No control dismisses by itself, so every listener must call dismiss() when it wants
 * the dialog closed. Touches outside the dialog do close it.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;

/**
 * 购买会员对话框
 * 内容,确定,取消
 */
public class PurchaseMemberDialog extends Dialog implements View.OnClickListener {
    View view;
    /**
     * mCure is the cancel button (id id_tv_dialog_cancel) and mCenter is a third, middle button.
     */
    TextView mCure, mSure, mCenter;
    /**
     * An EditText, so the content area can take user input that getContentTxt later reads.
     */
    EditText mContentEt;
    ImageView mClose;
    Context mContext;
    /**
     * The four listeners are independent. Each stays null until set, and a null one makes its
     * control do nothing on click.
     */
    OnSureButtonClickListener OnSureButtonClickListener;
    OnCureButtonClickListener OnCureButtonClickListener;
    OnCenterButtonClickListener OnCenterButtonClickListener;
    OnCloseButtonClickListener OnCloseButtonClickListener;

    public PurchaseMemberDialog(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_purchase_member, null);
        mContentEt = view.findViewById(R.id.id_tv_dialog_content);
        mSure = view.findViewById(R.id.id_tv_dialog_sure);
        mCenter = view.findViewById(R.id.id_tv_dialog_center);
        mCure = view.findViewById(R.id.id_tv_dialog_cancel);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mSure.setOnClickListener(this);
        mCure.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // Requested before the content view is set, because window features cannot be requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        //点击外围DIALOG消失
        setCanceledOnTouchOutside(true);
        //设置底层透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        //系统Dialog弹出之后，获得焦点之后，背景会变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //修改背景明亮度
        params.dimAmount = 0.4f;
        win.setAttributes(params);
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE for the cancel button.
     */
    public void setCure(int visibility) {
        mCure.setVisibility(visibility);
    }

    public void setCenter(int visibility) {
        mCenter.setVisibility(visibility);
    }

    /**
     * Takes Gravity constants, such as Gravity.CENTER, to place the text inside the content field.
     */
    public void setContentGravity(int gravity) {
        mContentEt.setGravity(gravity);
    }

    public void setCenterTxt(String centerTxt) {
        mCenter.setText(centerTxt);
    }

    /**
     * Passing false stops the user from editing while the text stays visible.
     */
    public void setContentEnable(boolean enable) {
        mContentEt.setEnabled(enable);
    }

    public void setContentHint(String hint) {
        mContentEt.setHint(hint);
    }

    /**
     * Leading and trailing whitespace is removed, so an entry of "  12 " returns "12".
     */
    public String getContentTxt() {
        return mContentEt.getText().toString().trim();
    }

    /**
     * Makes the field visible and moves the cursor to the end. For "abc" the selection is placed
     * at 3. contentTxt must not be null, since its length is read.
     */
    public void setContentTxt(String contentTxt) {
        mContentEt.setVisibility(View.VISIBLE);
        mContentEt.setText(contentTxt);
        mContentEt.setSelection(contentTxt.length());
    }

    public void setCloseVisible(int visibility) {
        mClose.setVisibility(visibility);
    }


    /**
     * Takes InputType values, such as a numeric type, to change the keyboard and the accepted
     * characters.
     */
    public void setContentInputType(int inputType) {
        mContentEt.setInputType(inputType);
    }

    public void setCureTxt(String curetext) {
        mCure.setText(curetext);
    }

    public void setYesTxt(String yestext) {
        mSure.setText(yestext);
    }

    @Override
    public void onClick(View v) {
        // Only these four ids are handled. Each click goes only to its own listener, and nothing
        // here dismisses the dialog.
        if (v.getId() == R.id.id_tv_dialog_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else if (v.getId() == R.id.id_tv_dialog_cancel) {
            if (OnCureButtonClickListener != null) {
                OnCureButtonClickListener.OnCureButtonClickListener(this);
            }
        } else if (v.getId() == R.id.id_tv_dialog_center) {
            if (OnCenterButtonClickListener != null) {
                OnCenterButtonClickListener.OnCenterButtonClickListener(this);
            }
        } else if (v.getId() == R.id.id_iv_generality_close) {
            if (OnCloseButtonClickListener != null) {
                OnCloseButtonClickListener.OnCloseButtonClickListener(this);
            }
        }
    }

    /**
     * Each callback receives the dialog itself, so a handler can read getContentTxt and then
     * dismiss.
     */
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(PurchaseMemberDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(PurchaseMemberDialog dialog);
    }

    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(PurchaseMemberDialog dialog);
    }

    public interface OnCloseButtonClickListener {
        void OnCloseButtonClickListener(PurchaseMemberDialog dialog);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener OnSureButtonClickListener) {
        this.OnSureButtonClickListener = OnSureButtonClickListener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener OnCureButtonClickListener) {
        this.OnCureButtonClickListener = OnCureButtonClickListener;
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener OnCenterButtonClickListener) {
        this.OnCenterButtonClickListener = OnCenterButtonClickListener;
    }

    public void setOnCloseButtonClickListener(OnCloseButtonClickListener OnCloseButtonClickListener) {
        this.OnCloseButtonClickListener = OnCloseButtonClickListener;
    }
}
