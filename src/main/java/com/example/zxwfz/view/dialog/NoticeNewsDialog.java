/*
 * A centered, dimmed dialog with an editable text box, a confirm button and several close targets,
 * all built in the constructor. The setters adjust the text box before or after show. Confirm
 * hands the dialog itself to the listener and does not close it, so the listener decides whether
 * to read the text and dismiss. Every other registered click closes the dialog.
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

public class NoticeNewsDialog extends Dialog  implements View.OnClickListener{
    Context mContext;
    View view;
    EditText mContentEt;
    TextView mTvDialogSure;
    ImageView mClose;
    /**
     * Optional; with none set, confirm does nothing.
     */
    OnSureButtonClickListener OnSureButtonClickListener;

    public NoticeNewsDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * Called from the constructor. requestWindowFeature must run before the content view is set,
     * because Android rejects feature requests once content has been added.
     */
    public void initView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.layout_notice_news_dialog, null);
        mContentEt = (EditText)view.findViewById(R.id.id_tv_dialog_content);
        mTvDialogSure = (TextView)view.findViewById(R.id.id_tv_dialog_sure);
        mClose = (ImageView) view.findViewById(R.id.id_iv_generality_close);
        mTvDialogSure.setOnClickListener(this);
        view.findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(this);
        mClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);

        /*设置无标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*设置内容显示*/
        getWindow().setContentView(view);
        /*触摸外面时弹窗消失*/
        setCanceledOnTouchOutside(true);
        /*设置window背景*/
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        /*获取window*/
        Window window = getWindow();
        /*获取属性*/
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Replaces any window flags with only the dim flag; 0.4 is the dim strength on a 0 to 1
        // scale.
        layoutParams.flags= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = (float)0.4;
        window.setAttributes(layoutParams);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentGravity(int contentGravity){
        mContentEt.setGravity(contentGravity);
    }

    public void setContentEnable(boolean enable){
        mContentEt.setEnabled(enable);
    }

    public void setContentHint(String hint){
        mContentEt.setHint(hint);
    }

    /**
     * trim removes only characters up to U+0020, so the two full-width spaces added by
     * setContentTxt stay in the returned text.
     */
    public String getContentTxt(){
        return mContentEt.getText().toString().trim();
    }

    public void setContentTxt(String content){
        mContentEt.setVisibility(View.VISIBLE);
        // The two full-width spaces indent the first line, but the cursor position below ignores
        // them: for "abc" the text has 5 characters and the cursor sits at 3, before the last two.
        mContentEt.setText("　　" + content );
        mContentEt.setSelection(content.length());
    }

    /**
     * Takes a View visibility constant such as View.GONE; the surrounding close container keeps
     * its click listener.
     */
    public void setCloseVisible(int visible){
        mClose.setVisibility(visible);
    }

    public void setContentInputType(int type){
        mContentEt.setInputType(type);
    }

    @Override
    public void onClick(View v) {
        // Confirm is the only id that does not dismiss; cancel, the close icon and its container
        // all fall through to dismiss.
        if (v.getId() == R.id.id_tv_dialog_sure){
            if (OnSureButtonClickListener != null){
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        }else{
            dismiss();
        }

    }

    /**
     * 确定监听
     */
    public  interface OnSureButtonClickListener {
        public void OnSureButtonClickListener(NoticeNewsDialog freeGrantDialog);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.OnSureButtonClickListener = onSureButtonClickListener;
    }
}
