/*
 * Builds a text input with a character counter: an EditText fills the frame, and a TextView pinned
 * to the bottom-right sits on top of it, each inset by 5 dp. Every constructor calls init, which
 * styles both children and attaches a TextWatcher. On each edit, the watcher rewrites the counter
 * as "length/max". setMaxLength installs a LengthFilter, so typed text cannot go past the limit
 * the counter shows.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.zxwfz.R;

/**
 * Text input with a character counter shown in the bottom-right corner.
 */
public class CusNumEditText extends FrameLayout {
    private EditText mEdText;
    private TextView mNumText;
    /**
     * This default is already set when init runs, because field initializers execute after super()
     * returns and before the constructor body.
     */
    private int maxLength = 15;
    private Context mContext;

    public CusNumEditText(Context context) {
        super(context);
        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mEdText = new EditText(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setChildMargin(params);
        mEdText.setLayoutParams(params);
        mEdText.setBackgroundResource(R.color.white);

        mEdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEdText.setTextColor(mContext.getResources().getColor(R.color.gray3));
        mEdText.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        // The watcher is already non-null here, since field initializers run before init is
        // called.
        mEdText.addTextChangedListener(watcher);
        mEdText.setGravity(Gravity.LEFT);
        setMaxLength(maxLength);

        mNumText = new TextView(mContext);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        setChildMargin(numParams);
        mNumText.setLayoutParams(numParams);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumText.setTextColor(mContext.getResources().getColor(R.color.red_ec1010));
        // This is the initial counter text; with the default limit it reads "0/15".
        mNumText.setText("0/" + maxLength);
        addView(mEdText);
        addView(mNumText);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The counter counts the whole current text, so typing "abc" with a limit of 15 shows
            // "3/15".
            mNumText.setText(charSequence.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public EditText getmEdText() {
        return mEdText;
    }

    public void setmEdText(EditText mEdText) {
        this.mEdText = mEdText;
    }

    /**
     * Replaces the EditText's whole filter array with one LengthFilter, so any filter set earlier
     * is dropped; mEdText must already exist.
     */
    public void setMaxLength(int max) {
        this.maxLength = max;
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void setChildMargin(FrameLayout.LayoutParams params) {
        params.leftMargin = dip2px(5);
        params.topMargin = dip2px(5);
        params.rightMargin = dip2px(5);
        params.bottomMargin = dip2px(5);
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 15 dp gives 15*2+0.5 = 30.5, truncated to 30.
     */
    private int dip2px(float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
