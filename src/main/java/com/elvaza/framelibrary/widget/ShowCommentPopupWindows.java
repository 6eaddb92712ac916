/*
 * Shows a bottom-style comment input popup that slides in, keeps the keyboard up and counts down
 * from a 50-character limit. The constructor sizes the popup from the display, inflates the layout
 * and attaches a TextWatcher that refreshes the remaining-count label and trims over-long input.
 * The send button hands the trimmed text and the stored Type to the caller's OnItemClickListener.
 * show focuses the input field; dismiss clears text and hint before closing.
 */
package com.elvaza.framelibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvaza.framelibrary.R;
import com.elvaza.framelibrary.utils.ToastUtil;

public class ShowCommentPopupWindows extends PopupWindow {

    Activity mContext;
    EditText commentEdit;
    TextView mControlInputTv;


    public ShowCommentPopupWindows(Activity context) {
        mContext = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Full display width and one sixth of its height, e.g. a 1920 px tall display gives a 320
        // px popup.
        int width = display.getWidth();
        int height = display.getHeight() * 1 / 6;
        // The content starts shifted down by the popup's own height and slides up to its final
        // place over 500 ms.
        TranslateAnimation inAnimation = new TranslateAnimation(0, 0, height, 0);
        inAnimation.setDuration(500);

        View contentView = View.inflate(context, R.layout.dialog_input_comment, null);
        setHeight(height);
        setWidth(width);
        setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体外部可点击
        setOutsideTouchable(true);
        update();
        // 激活点击事件
        setTouchable(true);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        setContentView(contentView);
        contentView.setAnimation(inAnimation);
        contentView.startAnimation(inAnimation);
        setSoftInputMode(INPUT_METHOD_NEEDED);
        // The keyboard is kept visible and the window resizes above it; this later call sets the
        // mode that stays in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE //弹出键盘
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentEdit = (EditText) contentView.findViewById(R.id.commentEdit);
        mControlInputTv = contentView.findViewById(R.id.id_tv_circle_release_input_num);
        // The initial label shows the full 50 characters remaining.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + 50 + "</font>字"));
        commentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            // 最大输入长度
            private int MAX_LENGTH = 50;
            // 剩余长度
            private int Rest_Length = 50;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Shows the count computed after the previous edit, before this change lands.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Remaining = 50 minus the current length, e.g. 12 characters give 38; a paste
                // past the limit makes it negative.
                Rest_Length = MAX_LENGTH - commentEdit.getText().length() ;
            }

            @Override
            public void afterTextChanged(Editable s) {

                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));

                //获取光标位置
                editStart = commentEdit.getSelectionStart();
                editEnd = commentEdit.getSelectionEnd();
                // Over the limit, a toast is shown and the range from one before the selection
                // start to the selection end is deleted, e.g. cursor at 51 with no selection
                // removes index 50.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(context, "你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelction = editStart;
                    commentEdit.setText(s);
                    commentEdit.setSelection(tempSelction);

                }

            }
        });
        commentEdit.setHint("评论：(限制50字)");

        Button commentButton = (Button) contentView.findViewById(R.id.commentButton);

        // Sends the clicked view, the trimmed text and Type; a listener must be set before the
        // button is pressed, since it is called directly.
        commentButton.setOnClickListener(clickedView -> {
            //获得编辑信息

            OnItemClickListener.onItemClick(clickedView, commentEdit.getText().toString().trim(), Type);


        });

    }


    public void setHint(String hint) {
        commentEdit.setHint(hint);
    }

    public void setReply(String reply) {

        // e.g. "A" gives the hint "回复：A (限制50字)".
        commentEdit.setHint("回复：" + reply + " (限制50字)");

    }


    /**
     * item点击事件
     */
    OnItemClickListener OnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String msg, int Type);
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }

    /**
     * Opaque value set by the caller and returned unchanged through onItemClick.
     */
    int Type;

    public void setType(int type) {

        Type = type;
    }

    public void show(View parent, int gravity, int x, int y) {
        // Calling show while already visible is ignored.
        if (!this.isShowing()) {

            // Resets the activity window to full opacity before showing.
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
            showAtLocation(parent, gravity, x, y);
            // Focusing the field lets the always-visible soft input mode raise the keyboard.
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
        }
    }


    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        // Text and hint are both cleared, so the constructor's default hint is gone on the next
        // show unless setHint or setReply is called again.
        commentEdit.setText("");
        commentEdit.setHint("");
        super.dismiss();
    }
}
