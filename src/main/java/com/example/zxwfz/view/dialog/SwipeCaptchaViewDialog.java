/*
 * Wraps a slider captcha in a dialog. Dragging the SeekBar passes its progress to the captcha
 * view, and releasing the bar asks the view to match. A match disables the bar, dismisses the
 * dialog and notifies the success listener. A miss shows a retry toast, resets the captcha and
 * moves the bar back to zero. The views are built in the constructor, and the image and puzzle are
 * created 100 ms later. The refresh icon regenerates the puzzle, and the close icon dismisses
 * without notifying anyone.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.view.SwipeCaptchaView;

public class SwipeCaptchaViewDialog extends Dialog {
    private Context mContext;
    private View mContentView;

    private SwipeCaptchaView mSwipeCaptchaView;
    private ImageView mCureIv;
    private ImageView mRefreshIv;
    private SeekBar mSeekBar;

    OnSuccessClickListener OnSuccessClickListener;

    public SwipeCaptchaViewDialog(Context context, int themeResId) {
        // R.style.custom_dialog is used whatever themeResId is passed in.
        super(context, R.style.custom_dialog);
        mContext = context;
        initView(context);
    }

    public SwipeCaptchaViewDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_slide_code, null);
        mSwipeCaptchaView = (SwipeCaptchaView) mContentView.findViewById(R.id.swipeCaptchaView);
        mSeekBar = (SeekBar) mContentView.findViewById(R.id.dragBar);
        mCureIv = (ImageView) mContentView.findViewById(R.id.dialog_slide_code_cure);
        mRefreshIv = (ImageView) mContentView.findViewById(R.id.dialog_slide_code_refresh);
        // requestWindowFeature has to come before the content view is set, so it runs after the
        // views are found but before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(mContentView);
        setCanceledOnTouchOutside(true);
        //设置回调
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                // The bar is disabled first so that no further drag can change the swipe value
                // after a match.
                mSeekBar.setEnabled(false);//禁止滑动
                dismiss();
                if (OnSuccessClickListener != null) {
                    OnSuccessClickListener.OnSuccessClickListener();
                }
            }

            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                Toast.makeText(mContext, "您有80%的可能是机器人,请重新验证!", Toast.LENGTH_SHORT).show();
                // The captcha and the bar are reset together so the bar's progress and the view's
                // swipe value both start from zero on the next try.
                swipeCaptchaView.resetCaptcha();
                mSeekBar.setProgress(0);
            }
        });
        //seekBar被滑动
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is read from the view at the start of each touch rather than once,
                // so the bar's range follows the captcha's current maximum.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());//设置最大值
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //判断是否正确
                mSwipeCaptchaView.matchCaptcha();
            }
        });
        //延时初始化图片
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeCaptchaView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_slide_code));
                mSwipeCaptchaView.createCaptcha();
            }
        }, 100);
        //关闭
        mCureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //刷新
        mRefreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新设置验证图片
                mSwipeCaptchaView.setImageBitmap(
                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_slide_code));
                // 重新生成验证码
                mSwipeCaptchaView.createCaptcha();
                // 验证码复原
                mSwipeCaptchaView.resetCaptcha();
                // 重置 SeekBar
                mSeekBar.setProgress(0);
            }
        });
    }

    /**
     * 滑块验证成功回调
     */
    public interface OnSuccessClickListener {
        void OnSuccessClickListener();
    }

    /**
     * 注册listener
     */
    public void setOnSuccessClickListener(OnSuccessClickListener onItemSuccessClickListener) {
        // With no listener registered, a match still dismisses the dialog.
        this.OnSuccessClickListener = onItemSuccessClickListener;
    }
}
