/*
 * Draws its own horizontal bar: a line in the primary colour up to the progress point, the percent
 * text at that point, and a grey line for the rest. onMeasure stores the inner width that every
 * position in onDraw is based on, so drawing relies on a measure pass having run first. Once the
 * text would pass the right edge it is pinned there and the grey part is left out.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.example.zxwfz.R;

/**
 * @Description: 带百分比数字的水平进度条
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private static final int UNREACHED_COLOR = 0xFFD3D6DA;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mReachedColor;
    private final float mBarHeight;
    private final float mTextOffset;
    private int mRealWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(false);
        mReachedColor = getResources().getColor(R.color.colorPrimary);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            // Without an exact height, the view is as tall as its vertical padding plus the taller
            // of the bar and one line of text, capped by the AT_MOST size.
            height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(mBarHeight, mPaint.descent() - mPaint.ascent()));
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }
        setMeasuredDimension(width, height);
        // Inner width between the horizontal paddings; onDraw uses it as the full length of the
        // bar.
        mRealWidth = width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical centre, so both lines are drawn at
        // y = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        // Integer division truncates: progress 37 of max 200 gives 18%. A max of 0 shows 0%
        // instead of dividing by zero.
        int percent = getMax() == 0 ? 0 : getProgress() * 100 / getMax();
        String text = percent + "%";
        float textWidth = mPaint.measureText(text);
        // For example, an inner width of 500 at 18% puts the text at x = 90.
        float progressPosX = mRealWidth * percent / 100f;
        boolean reachedEnd = false;
        // At 98% of 500, x = 490 with text 30 wide would overflow, so the text moves to 470 and
        // the grey part is skipped.
        if (progressPosX + textWidth > mRealWidth) {
            progressPosX = mRealWidth - textWidth;
            reachedEnd = true;
        }
        mPaint.setStrokeWidth(mBarHeight);
        // The reached line stops half the text gap before the text and is not drawn when that
        // point is at or left of 0, as near 0%.
        float endX = progressPosX - mTextOffset / 2;
        if (endX > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }
        mPaint.setColor(mReachedColor);
        // Shifting the baseline by -(descent + ascent) / 2 centres the text on y = 0.
        canvas.drawText(text, progressPosX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (!reachedEnd) {
            mPaint.setColor(UNREACHED_COLOR);
            // The grey line starts half the gap after the end of the text and runs to the inner
            // width.
            canvas.drawLine(progressPosX + mTextOffset / 2 + textWidth, 0, mRealWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
