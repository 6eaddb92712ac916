/*
 * Shows an untitled consent dialog with agree and disagree buttons that forward to listeners set
 * by the caller. It also has a privacy link that opens an in-app web page. The view is inflated
 * and the window configured once in initView, from the constructor, so listeners only need to be
 * set before the user taps. Outside touches do not close it, and the dialog never calls dismiss
 * itself, so closing it is up to the listeners.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;

public class AuthorityDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set before the user can tap disagree, since onClick calls it directly.
     */
    OnNoButtonClickListener onNoButtonClickListener;
    /**
     * Optional; an agree tap with none set does nothing.
     */
    private OnAuthorityClickListener onAuthorityClickListener;
    private Context mContext;

    public AuthorityDialog(Context context) {
        super(context);
        mContext= context;
        initView(context);
    }

    public AuthorityDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext= context;
        initView(context);
    }

    protected AuthorityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext= context;
        initView(context);
    }

    private void initView(Context context) {
       // Inflated with no parent, so the root's own layout attributes are not applied; the window
       // size is set further down instead.
       View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_authority,null);
        TextView noAgreeView = (TextView) view.findViewById(R.id.id_tv_no_agree);
        TextView agreeView = (TextView) view.findViewById(R.id.id_tv_agree);
        noAgreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        /*设置无标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*设置内容显示*/
        getWindow().setContentView(view);
        /*触摸外面时弹窗不消失*/
        setCanceledOnTouchOutside(false);
        /*获取window*/
        Window window=getWindow();
        /*获取属性*/
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Assigning rather than OR-ing replaces any flags the window had with only the dim flag;
        // 0.4 is the dim strength on a 0 to 1 scale.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount=0.4f;
        window.setAttributes(layoutParams);
        // Wrap content on both axes sizes the window to the inflated layout.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Looked up on the dialog, which works because the inflated view is already the window
        // content.
        TextView privacyView = ( TextView)findViewById(R.id.id_tv_privacy);
        privacyView.setOnClickListener(v ->{
            // Taps the helper reports as repeats are dropped, so one tap opens one page.
            if (NoDoubleClickUtils.isDoubleClick()){
                return;
            }
            // The URL is the link's displayed text, so the layout must show a full address; the
            // name extra is a fixed page title.
            mContext.startActivity(new Intent(mContext,MyWebActivity.class)
                .putExtra("name","阿里云隐私政策")
                .putExtra("url",privacyView.getText().toString()));

        });
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled here; the privacy link has its own listener.
        switch (v.getId()) {
            case R.id.id_tv_agree:
                if (onAuthorityClickListener != null) {
                    onAuthorityClickListener.OnAuthorityClickListener();

                }
                break;
            case R.id.id_tv_no_agree:
                onNoButtonClickListener.OnNoButtonClickListener();
                break;
        }
    }

    /**
     * 拒绝监听
     * */
    public interface OnNoButtonClickListener {
        public void OnNoButtonClickListener();
    }
    /**
     * 确定监听
     */
    public interface OnAuthorityClickListener {
        public void OnAuthorityClickListener();
    }

    public void setOnAuthorityClickListener(OnAuthorityClickListener onAuthorityClickListener) {
        this.onAuthorityClickListener = onAuthorityClickListener;
    }


    public void setOnNoButtonClickListener(OnNoButtonClickListener onNoButtonClickListener) {
        this.onNoButtonClickListener = onNoButtonClickListener;
    }
}
