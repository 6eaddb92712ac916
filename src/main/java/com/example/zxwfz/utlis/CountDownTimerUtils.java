/*
 * A CountDownTimer that drives a resend-code TextView. While it runs, it disables the view, shows
 * the remaining seconds and copies the remaining time into JGApplication.millisUntilFinished. On
 * finish, it re-enables the view and resets that shared value to 60000 ms.
 */
package com.example.zxwfz.utlis;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.zxwfz.config.JGApplication;

public class CountDownTimerUtils extends CountDownTimer
{
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mTextView.setClickable(false);
        // Whole seconds come from integer division, so 45900 ms shows "45秒后可重发".
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
        JGApplication.millisUntilFinished = millisUntilFinished;
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The span covers the first two characters, which are both digits at 10 seconds or more;
        // below that it colors one digit and 秒.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish()
    {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        JGApplication.millisUntilFinished = 1000 * 60;
    }
}
