/*
 * Keeps one Matrix from bitmap to view coordinates and one frame rectangle. layoutFrame sets both
 * when a bitmap arrives or the size changes; drags and pinches post-multiply the matrix, and
 * keepFrameCovered then scales and shifts it back so the image fills the frame. onDraw paints
 * through the matrix and dims outside the frame, and getBitmap inverts it to find the bitmap
 * pixels under the frame.
 */
package com.elvaza.framelibrary.widget.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Crop view: a fixed frame of the given aspect ratio in the middle, the picture under it can be
 * dragged and pinched but always covers the frame. {@link #getBitmap} returns the framed part.
 */
public class BitmapClippingView extends View {

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private int mRatioW = 1;
    private int mRatioH = 1;
    private float mLastX;
    private float mLastY;

    public BitmapClippingView(Context context) {
        this(context, null);
    }

    public BitmapClippingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point; keepFrameCovered may then enlarge or
                // shift the result.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the picture with a crop frame of ratioW:ratioH.
     */
    public void setBitmap(Bitmap bitmap, int ratioW, int ratioH) {
        mBitmap = bitmap;
        mRatioW = ratioW;
        mRatioH = ratioH;
        // Does nothing until the view has a size; onSizeChanged runs it again then.
        layoutFrame();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, enlarged if needed to at least minW x minH.
     */
    public Bitmap getBitmap(Context context, int minW, int minH) {
        if (mBitmap == null || mFrame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse takes view coordinates back to bitmap pixels; mapping the frame gives the
        // bitmap area it covers.
        mMatrix.invert(inverse);
        RectF src = new RectF(mFrame);
        inverse.mapRect(src);
        // Rounding and clamping keep the area inside the bitmap and at least 1x1.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(src.width())));
        int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(src.height())));
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        // The larger ratio keeps the aspect: a 300x300 crop with minimum 600x400 scales by 2 to
        // 600x600; with both minimums met the crop is returned as is.
        float scale = Math.max((float) minW / width, (float) minH / height);
        if (scale > 1) {
            return Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    /**
     * Places the largest frame of the ratio that fits with a margin, and scales the picture to
     * just cover it, centred.
     */
    private void layoutFrame() {
        int width = getWidth();
        int height = getHeight();
        if (mBitmap == null || width == 0 || height == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float frameW = width - margin * 2;
        // Width-first fit, falling back to height: on a 1080x1920 view at density 3 (margin 48)
        // with ratio 1:1 the frame is 984x984 at left 48, top 468.
        float frameH = frameW * mRatioH / mRatioW;
        if (frameH > height - margin * 2) {
            frameH = height - margin * 2;
            frameW = frameH * mRatioW / mRatioH;
        }
        mFrame.set((width - frameW) / 2, (height - frameH) / 2, (width + frameW) / 2, (height + frameH) / 2);
        // Cover scale, so both sides reach at least the frame's: a 2000x1000 bitmap in that frame
        // gets 0.984, drawn 1968x984 and centred on the frame.
        float scale = Math.max(frameW / mBitmap.getWidth(), frameH / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
    }

    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // Pinching in can leave the image smaller than the frame; grow enlarges it about the
        // frame's centre until the short side fits, and the bounds are mapped again.
        float grow = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
        if (grow > 1) {
            mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least frame-sized, at most one edge per axis can sit inside the
        // frame; the shift moves it back, e.g. image.left 60 against frame.left 48 gives dx -12.
        if (image.left > mFrame.left) {
            dx = mFrame.left - image.left;
        } else if (image.right < mFrame.right) {
            dx = mFrame.right - image.right;
        }
        if (image.top > mFrame.top) {
            dy = mFrame.top - image.top;
        } else if (image.bottom < mFrame.bottom) {
            dy = mFrame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        // The scale detector sees every event first, so a pinch is tracked while the switch below
        // handles panning.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning only with one finger and no pinch running; the last position is updated
                // either way so the next pan does not jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The anchor moves to whichever of the first two pointers did not lift, so the
                // remaining finger does not jump by the gap between them.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        Path mask = new Path();
        // EVEN_ODD makes the frame a hole in the full-view rectangle, so the mask dims only
        // outside the frame.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(mFrame, Path.Direction.CW);
        canvas.drawPath(mask, mMaskPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
