/*
 * Cuts a jigsaw piece out of the image as currently drawn and slides it horizontally over the
 * view. createCaptcha picks the hole, builds the piece path and copies the image under it into
 * mPieceBitmap; onDraw paints a dark hole at the target and the piece at mSwipeValue on the hole's
 * row. matchCaptcha compares the clamped offset with the hole's x.
 */
package com.elvaza.framelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * Slide-puzzle captcha: {@link #createCaptcha()} cuts a piece out of the shown image at a random
 * place, the piece starts at the left edge and moves with {@link #setCurrentSwipeValue(int)}, and
 * {@link #matchCaptcha()} reports whether it was dropped on its hole.
 */
public class SwipeCaptchaView extends AppCompatImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random mRandom = new Random();
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strict tolerance either side of the hole, under 9 pixels at density 3.
     */
    private final float mMatchDeviation;
    private OnCaptchaMatchCallback mOnCaptchaMatchCallback;

    private Path mPiecePath;
    private Bitmap mPieceBitmap;
    private int mPieceSize;
    private int mTargetX;
    private int mTargetY;
    private int mSwipeValue;
    private boolean mCreatePending;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatchDeviation = 3 * getResources().getDisplayMetrics().density;
        mShadowPaint.setColor(0x99000000);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mOutlinePaint.setColor(Color.WHITE);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        mOnCaptchaMatchCallback = callback;
    }

    /**
     * Picks a new hole position and cuts the piece from the current image. Waits for the layout
     * when the view has no size yet.
     */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero; the flag makes onSizeChanged retry.
        if (width == 0 || height == 0) {
            mCreatePending = true;
            return;
        }
        mCreatePending = false;
        if (getDrawable() == null) {
            return;
        }
        // Worked example for a 400x200 view: mPieceSize 50 and knob 12.
        mPieceSize = Math.min(width, height) / 4;
        int knob = mPieceSize / 4;
        // The hole lies right of the piece's start so that the two never overlap.
        int minX = mPieceSize + knob * 2;
        // With those numbers minX is 74 and maxX 337, so mTargetX falls in 74..336; the piece
        // bitmap is 62 wide, so the largest swipe, 338, reaches every hole.
        int maxX = width - mPieceSize - knob - 1;
        // nextInt needs a positive bound, so the span is at least 1; on a view too small for the
        // range the hole sits at minX.
        mTargetX = minX + mRandom.nextInt(Math.max(1, maxX - minX));
        // For 400x200 the bound is 126, giving mTargetY 12..137, so the top knob and the bottom
        // edge stay inside the view.
        mTargetY = knob + mRandom.nextInt(Math.max(1, height - mPieceSize - knob * 2));

        mPiecePath = new Path();
        // Square body plus a knob on its top and right edges, each a circle of radius knob centred
        // on the edge; WINDING fills overlaps as one shape.
        mPiecePath.addRect(0, 0, mPieceSize, mPieceSize, Path.Direction.CW);
        mPiecePath.addCircle(mPieceSize / 2f, 0, knob, Path.Direction.CW);
        mPiecePath.addCircle(mPieceSize, mPieceSize / 2f, knob, Path.Direction.CW);
        mPiecePath.setFillType(Path.FillType.WINDING);

        Bitmap content = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The ImageView's own drawing goes into an offscreen bitmap, so the piece matches the
        // shown scale and position without this class's overlays.
        super.onDraw(new Canvas(content));
        mPieceBitmap = Bitmap.createBitmap(mPieceSize + knob, mPieceSize + knob, Bitmap.Config.ARGB_8888);
        Canvas pieceCanvas = new Canvas(mPieceBitmap);
        // The top knob reaches knob pixels above the square, so the path moves down by knob to fit
        // the bitmap, mPieceSize + knob on each side.
        pieceCanvas.translate(0, knob);
        pieceCanvas.clipPath(mPiecePath);
        // Shifting the copy by the target makes the clipped area show the image under the hole.
        pieceCanvas.drawBitmap(content, -mTargetX, -mTargetY, null);
        content.recycle();

        mSwipeValue = 0;
        invalidate();
    }

    /**
     * Moves the piece back to the left edge.
     */
    public void resetCaptcha() {
        mSwipeValue = 0;
        invalidate();
    }

    /**
     * The furthest the piece can be moved, in pixels.
     */
    public int getMaxSwipeValue() {
        return mPieceBitmap == null ? getWidth() : getWidth() - mPieceBitmap.getWidth();
    }

    public void setCurrentSwipeValue(int value) {
        mSwipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public void matchCaptcha() {
        if (mOnCaptchaMatchCallback == null || mPieceBitmap == null) {
            return;
        }
        if (Math.abs(mSwipeValue - mTargetX) < mMatchDeviation) {
            mOnCaptchaMatchCallback.matchSuccess(this);
        } else {
            mOnCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCreatePending) {
            post(this::createCaptcha);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPieceBitmap == null) {
            return;
        }
        int knob = mPieceSize / 4;
        canvas.save();
        canvas.translate(mTargetX, mTargetY);
        canvas.drawPath(mPiecePath, mShadowPaint);
        canvas.restore();

        canvas.save();
        // The bitmap's top is knob above the square, as in createCaptcha; moving down by knob
        // again lines the outline up with the square.
        canvas.translate(mSwipeValue, mTargetY - knob);
        canvas.drawBitmap(mPieceBitmap, 0, 0, null);
        canvas.translate(0, knob);
        canvas.drawPath(mPiecePath, mOutlinePaint);
        canvas.restore();
    }
}
