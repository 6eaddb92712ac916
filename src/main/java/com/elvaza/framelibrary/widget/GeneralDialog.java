/*
 * Builds a small title-and-content dialog from one inflated layout, with up to four clickable
 * controls: mSure, mCure, mCenter and mClose. The constructor inflates the layout, wires every
 * control to the dialog's own onClick and sizes the window, so all setters work right after
 * construction. onClick picks one of four optional callbacks by view id and passes the dialog
 * itself, so the caller decides whether to read the content or dismiss. Visibility setters for
 * mCure and mCenter also switch their divider views.
 */
package com.elvaza.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

public class GeneralDialog extends Dialog implements View.OnClickListener {

    TextView mTitleTv;
    EditText mContentEt;
    TextView mSure;
    TextView mCure;
    TextView mCenter;
    ImageView mClose;
    Context mContext;
    /**
     * Both constructors store the context and build the whole view tree at once, so later setters
     * never see null views.
     */
    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView(context);
    }

    View view;
    /**
     * Divider views next to the buttons; setCure and setCenter show or hide them together with
     * mCure and mCenter.
     */
    View mLeftView, mRigthView;

    public GeneralDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        // The layout is inflated with a null parent, so the root's XML layout parameters do not
        // apply; the window size is set explicitly further down instead.
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_generality,
                null);
        mTitleTv = view.findViewById(R.id.dialog_generality_title);
        mContentEt = view.findViewById(R.id.dialog_generality_content);
        mSure = view.findViewById(R.id.dialog_generality_sure);
        mCenter = view.findViewById(R.id.dialog_generality_center);
        mLeftView = view.findViewById(R.id.dialog_generality_view_left);
        mRigthView = view.findViewById(R.id.dialog_generality_view_right);
        mCure = view.findViewById(R.id.dialog_generality_cure);
        mClose = view.findViewById(R.id.dialog_generality_close);

        // All four controls share the single onClick below, which tells them apart by view id.
        mSure.setOnClickListener(this);
        mCure.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mClose.setOnClickListener(this);


        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setContentView(view);
        this.setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning flags replaces any existing window flags with only FLAG_DIM_BEHIND; a
        // dimAmount of 0.4 dims the screen behind the dialog by 40 percent.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.4f;
        dialogWindow.setAttributes(lp);
        // Wrap-content on both axes sizes the window to the inflated layout.
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置取消
     */
    public void setCure(int Visibility) {
        // The left divider follows the button, so View.GONE removes both and leaves no stray
        // separator.
        mCure.setVisibility(Visibility);
        mLeftView.setVisibility(Visibility);

    }

    /**
     * 设置中间
     */
    public void setCenter(int Visibility) {
        mCenter.setVisibility(Visibility);
        mRigthView.setVisibility(Visibility);

    }

    public void setContentGravity(int gravity) {
        mContentEt.setGravity(gravity);
    }

    public void setCenterTxt(String s) {
        mCenter.setText(s);
    }

    public void setContentEnable(boolean enable) {
        mContentEt.setEnabled(enable);
    }

    public void setContentSize(int size) {
        // TextView.setTextSize with one argument treats the value as sp, so 16 means 16sp.
        mContentEt.setTextSize(size);

    }

    public void setContentHint(String hint) {
        mContentEt.setHint(hint);

    }

    public String getContentTxt() {

        // Returns trimmed text, e.g. "  ok " gives "ok"; whitespace-only input gives "".
        return mContentEt.getText().toString().trim();

    }

    public void setContentTxt(String Txt) {
        // Forces the field visible, then places the cursor after the text, e.g. "abc" puts it at
        // 3.
        mContentEt.setVisibility(View.VISIBLE);
        mContentEt.setText(Txt);
        mContentEt.setSelection(Txt.length());
    }

    public void setTitleTxt(String Txt) {
        mTitleTv.setText(Txt);
    }

    public void setTitleVisible(int Visible) {
        mTitleTv.setVisibility(Visible);
    }

    public void setCloseVisible(int Visible) {
        mClose.setVisibility(Visible);
    }

    public void setContentInputType(int type) {
        mContentEt.setInputType(type);
    }

    public void setCureTxt(String Txt) {
        mCure.setText(Txt);
    }

    public void setYesTxt(String Txt) {
        mSure.setText(Txt);
    }

    public void setTitleColor(int Color) {
        mTitleTv.setTextColor(Color);

    }

    public void setCenterColor(int Color) {
        mCenter.setTextColor(Color);
    }

    public void setYesColor(int Color) {
        mSure.setTextColor(Color);
    }

    public void setCureColor(int Color) {
        mCure.setTextColor(Color);
    }

    public void setCenterBackground(int ResId) {
        mCenter.setBackgroundResource(ResId);
    }

    public void setYesBackground(int ResId) {
        mSure.setBackgroundResource(ResId);
    }

    public void setNoBackground(int ResId) {
        mCure.setBackgroundResource(ResId);
    }

    public void setCloseBackground(int ResId) {
        mClose.setBackgroundResource(ResId);
    }

    @Override
    public void onClick(View view) {
        // A control with no listener set does nothing. The dialog does not dismiss itself here;
        // listeners receive it and can call dismiss or getContentTxt.
        int i = view.getId();
        if (i == R.id.dialog_generality_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);

            }

        } else if (i == R.id.dialog_generality_cure) {
            if (OnCureButtonClickListener != null) {

                OnCureButtonClickListener.OnCureButtonClickListener(this);

            }

        } else if (i == R.id.dialog_generality_center) {
            if (OnCenterButtonClickListener != null) {

                OnCenterButtonClickListener.OnCenterButtonClickListener(this);
            }
        }else if(i == R.id.dialog_generality_close){

            if (OnCloseButtonClickListener != null) {
                OnCloseButtonClickListener.OnCloseButtonClickListener(this);

            }
        }


    }

    /**
     * 确定按钮点击事件
     */
    OnSureButtonClickListener OnSureButtonClickListener;
    /**
     * Callback for mSure; each of the four interfaces has one method that takes the dialog that
     * was clicked.
     */
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(GeneralDialog Dialog);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        // Replaces any earlier listener; passing null makes mSure clicks do nothing.
        OnSureButtonClickListener = onSureButtonClickListener;
    }

    /**
     * 取消点击事件
     */
    OnCureButtonClickListener OnCureButtonClickListener;
    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(GeneralDialog Dialog);
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener onCureButtonClickListener) {
        // Replaces the mCure listener; null disables its callback.
        OnCureButtonClickListener = onCureButtonClickListener;
    }

    /**
     * 中间按钮点击的
     */
    OnCenterButtonClickListener OnCenterButtonClickListener;
    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(GeneralDialog Dialog);
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener onCenterButtonClickListener) {
        // Replaces the mCenter listener; null disables its callback.
        OnCenterButtonClickListener = onCenterButtonClickListener;
    }

    /**
     * 关闭按钮
     */
    OnCloseButtonClickListener OnCloseButtonClickListener;
    public interface OnCloseButtonClickListener {
        void OnCloseButtonClickListener(GeneralDialog Dialog);
    }

    public void setOnCloseButtonClickListener(OnCloseButtonClickListener onCloseButtonClickListener) {
        // Replaces the mClose listener; null disables its callback.
        OnCloseButtonClickListener = onCloseButtonClickListener;
    }
}
