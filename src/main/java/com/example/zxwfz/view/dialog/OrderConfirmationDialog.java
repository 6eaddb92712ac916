/*
 * A centered confirmation dialog whose layout, click wiring and window styling are all set up in
 * the constructor. The sure button calls the registered listener and leaves closing to it. The
 * close icon and the surrounding close area dismiss the dialog directly.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.example.zxwfz.R;

public class OrderConfirmationDialog extends Dialog implements View.OnClickListener {
    View view;
    Context mContext;
    ImageView mClose;
    Button mIvDialogSure;
    /**
     * Shares its name with the interface type. It stays null until set, and the sure button then
     * does nothing.
     */
    OnSureButtonClickListener OnSureButtonClickListener;

    public OrderConfirmationDialog(Context context) {
        super(context);
        this.mContext = context;
        // Views exist as soon as the object is built, so setCloseVisible can be called before
        // show().
        initView(context);
    }

    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_order_confirmation_dialog, null);
        mIvDialogSure = view.findViewById(R.id.id_iv_dialog_sure);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mIvDialogSure.setOnClickListener(this);
        mClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);
        // Must run before the content view is set; Android rejects window feature requests after
        // content has been added.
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

    public void setCloseVisible(int visibility) {
        mClose.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The sure button never dismisses; the listener receives the dialog so it can close it
        // when it is done.
        if (v.getId() == R.id.id_iv_dialog_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else {
            dismiss();
        }
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(OrderConfirmationDialog dialog);
    }


    public void setOnSureButtonClickListener(OnSureButtonClickListener OnSureButtonClickListener) {
        this.OnSureButtonClickListener = OnSureButtonClickListener;
    }

}
