/*
 * A square ViewGroup with a central add button and menu items spaced evenly on a circle around it.
 * Items keep their circle positions from onLayout; expanding and collapsing only animate their
 * translation between the centre and those positions, while the button rotates up to 45 degrees.
 * Each item's own touch listener sees events first, and an ACTION_UP while expanded collapses the
 * menu.
 */
package com.example.zxwfz.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zxwfz.view.more.KickBackAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 环形菜单：点击中间按钮，菜单项从中心弹出排成一圈；点击（抬起）菜单项后收起
 */
public class ArcMenu extends ViewGroup {

    private static final int DURATION = 300;

    private final ImageView mControl;
    private final List<View> mItems = new ArrayList<>();
    /**
     * The target state, flipped at the start of switchState, so it already holds the new state
     * while the animation runs.
     */
    private boolean mExpanded;
    /**
     * Kept so a new toggle can cancel it, and so onLayout does not override an animation in
     * progress.
     */
    private ValueAnimator mAnimator;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mControl = new ImageView(context);
        mControl.setImageResource(android.R.drawable.ic_input_add);
        mControl.setOnClickListener(v -> switchState());
        addView(mControl);
    }

    /**
     * 添加菜单项，listener 收到菜单项的触摸事件
     */
    public void addItem(View item, View.OnTouchListener listener) {
        // The caller's result is returned unchanged; collapsing happens after the listener has
        // seen the event.
        item.setOnTouchListener((v, event) -> {
            boolean handled = listener.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP && mExpanded) {
                switchState();
            }
            return handled;
        });
        // New items match the current state: visible when expanded, invisible when collapsed.
        item.setVisibility(mExpanded ? VISIBLE : INVISIBLE);
        mItems.add(item);
        // Index 0 places items before mControl in drawing order, so the button is drawn on top.
        addView(item, 0);
    }

    private void switchState() {
        mExpanded = !mExpanded;
        // The new animation starts from its own start value, not from where the cancelled one
        // stopped; a cancelled collapse still runs its end listener, but the mExpanded check keeps
        // it from hiding items that are expanding again.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mExpanded) {
            KickBackAnimator kickBack = new KickBackAnimator();
            kickBack.setDuration(DURATION);
            // KickBackAnimator serves as the TypeEvaluator for 0 to 1 and must yield Float values
            // for the cast in the update listener; collapsing uses a plain float animation.
            mAnimator = ValueAnimator.ofObject(kickBack, 0f, 1f);
            for (View item : mItems) {
                item.setVisibility(VISIBLE);
            }
        } else {
            mAnimator = ValueAnimator.ofFloat(1f, 0f);
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mExpanded) {
                        for (View item : mItems) {
                            item.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> applyProgress((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    /**
     * @param progress 0 全部收在中心，1 完全展开
     */
    private void applyProgress(float progress) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (View item : mItems) {
            // Each item is pulled toward the centre by (1 - progress) of its offset: an item laid
            // out 100 px right of centre sits at the centre at 0, 50 px out at 0.5, and in place
            // at 1.
            item.setTranslationX((centerX - (item.getLeft() + item.getRight()) / 2f) * (1 - progress));
            item.setTranslationY((centerY - (item.getTop() + item.getBottom()) / 2f) * (1 - progress));
        }
        // The button turns from 0 to 45 degrees as the menu opens.
        mControl.setRotation(45 * progress);
    }

    /**
     * The largest measured width or height among all children, button included, so it is only
     * meaningful after the children have been measured.
     */
    private int maxChildSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            size = Math.max(size, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Room for four item sizes plus the larger padding pair: 48 px items with 16 px padding on
        // each side ask for 48 * 4 + 32 = 224 px, which resolveSize then fits to the parent's
        // spec.
        int size = maxChildSize() * 4 + Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        int centerX = getPaddingLeft() + width / 2;
        int centerY = getPaddingTop() + height / 2;
        // Keeps every item inside the content box: 192 px of content and 48 px items give (192 -
        // 48) / 2 = 72 px from the centre to each item's centre.
        float radius = (Math.min(width, height) - maxChildSize()) / 2f;
        layoutCentered(mControl, centerX, centerY);
        int count = mItems.size();
        for (int i = 0; i < count; i++) {
            // 从正上方开始顺时针均匀排列
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            // With four items the angles are -90°, 0°, 90° and 180°, placing them top, right,
            // bottom and left, since screen y grows downward.
            layoutCentered(mItems.get(i), (int) (centerX + radius * Math.cos(angle)), (int) (centerY + radius * Math.sin(angle)));
        }
        // The resting translation is reapplied only when no animation is running; otherwise the
        // next animation frame sets it.
        if (mAnimator == null || !mAnimator.isRunning()) {
            applyProgress(mExpanded ? 1f : 0f);
        }
    }

    private static void layoutCentered(View child, int x, int y) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Right and bottom are written as left + w and top + h so odd sizes keep their full
        // extent: x 100 and w 49 give 76 to 125.
        child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
    }
}
