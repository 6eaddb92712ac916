/*
 * A modal explanation dialog listing storage, camera and microphone permissions, with agree and
 * decline buttons. Every constructor runs the same initView. It hides each row whose permissions
 * the Permissions helper reports as already granted to the given context. Agree closes the dialog
 * and then calls the optional listener. Decline only closes it, and touches outside are ignored.
 */
package com.example.zxwfz.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.utils.permissions.Permissions;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnPermissionClickListener onPermissionClickListener;

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView(context);
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    /**
     * Unlike the other dialogs here, this one leaves the window background at its default.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_permission, null);

        TextView mTvNoAgree = view.findViewById(R.id.id_tv_no_agree);
        TextView mTvAgree = view.findViewById(R.id.id_tv_agree);

        mTvNoAgree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        //点击外围DIALOG不消失
        setCanceledOnTouchOutside(false);

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        //系统Dialog弹出之后，获得焦点之后，背景会变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //修改背景明亮度
        params.dimAmount = 0.4f;
        win.setAttributes(params);
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dialog.findViewById can reach these rows only because the inflated view was made the
        // window content above.
        if (Permissions.isHasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            findViewById(R.id.id_ll_storage).setVisibility(View.GONE);
        }

        if (Permissions.isHasPermission(context, Manifest.permission.CAMERA)) {
            findViewById(R.id.id_ll_camera).setVisibility(View.GONE);
        }

        if (Permissions.isHasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            findViewById(R.id.id_ll_record_audio).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_agree:
                // The dialog is dismissed before the listener runs, so the callback starts with
                // the dialog already closed.
                dismiss();
                if (onPermissionClickListener != null) {
                    onPermissionClickListener.OnPermissionClickListener();
                }
                break;
            case R.id.id_tv_no_agree:
                dismiss();
                break;
        }
    }

    /**
     * Returns this, so the listener can be chained onto the constructor before show().
     */
    public PermissionDialog setOnPermissionClickListener(OnPermissionClickListener onPermissionClickListener) {
        this.onPermissionClickListener = onPermissionClickListener;
        return this;
    }

    public interface OnPermissionClickListener {
        void OnPermissionClickListener();
    }
}
