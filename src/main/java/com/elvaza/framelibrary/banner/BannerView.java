/*
 * Shows a horizontally paging banner whose pages come from an IBannerAdapter, wrapped in
 * LoopAdapter so that with two or more pages the ViewPager sees LOOP copies and starts in the
 * middle. Page changes recolor the dots built by buildPoints. Auto-play is a self-reposting
 * Runnable that start() schedules and stopAutoPlay() cancels. mAutoPlay records whether auto-play
 * is wanted, so a touch pauses it and re-attaching resumes it. setAdapter clears it, so start()
 * must follow.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Looping banner: pages from an {@link IBannerAdapter}, indicator dots at the bottom, optional
 * auto-play and a close button in the top corner (hidden until {@link #seClosetVisibility(int)}).
 */
public class BannerView extends FrameLayout {

    /**
     * Copies of the real pages laid end to end so the pager can keep going in both directions.
     */
    private static final int LOOP = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    private final ImageView mCloseView;
    private IBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mScrollDuration = 3000;
    private Drawable mPointFocusDrawable;
    private Drawable mPointNormalDrawable;
    private int mPointWidth;
    private int mPointHeight;
    private boolean mAutoPlay;

    /**
     * Each run advances one page with the pager's animated scroll and posts itself again, so it
     * keeps going until stopAutoPlay removes it from the view's queue.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            postDelayed(this, mScrollDuration);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPointWidth = mPointHeight = (int) (6 * density);

        GradientDrawable focus = new GradientDrawable();
        focus.setShape(GradientDrawable.OVAL);
        focus.setColor(0xFFFFFFFF);
        mPointFocusDrawable = focus;
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        normal.setColor(0x88FFFFFF);
        mPointNormalDrawable = normal;

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = (int) (8 * density);
        addView(mPointLayout, pointParams);

        mCloseView = new ImageView(context);
        mCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int closeSize = (int) (28 * density);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END);
        closeParams.topMargin = closeParams.rightMargin = (int) (4 * density);
        mCloseView.setVisibility(GONE);
        addView(mCloseView, closeParams);
    }

    /**
     * Replaces the pages and stops auto-play; call {@link #start()} again to resume it.
     */
    public void setAdapter(IBannerAdapter adapter) {
        // Cancels any pending step before the pages change, so a queued setCurrentItem never runs
        // against the new adapter.
        stopAutoPlay();
        mAutoPlay = false;
        mAdapter = adapter;
        // A fresh LoopAdapter each time, so the pager rereads the count and its recycled views
        // start empty.
        mViewPager.setAdapter(new LoopAdapter());
        int count = realCount();
        if (count > 1) {
            // Example: 3 pages give 3000 items and a start at 3 × 500 = 1500, which is real page 0
            // (1500 % 3). A single page is not looped and stays at 0.
            mViewPager.setCurrentItem(count * (LOOP / 2), false);
        }
        buildPoints();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Time in milliseconds each page stays before auto-play moves on.
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    public void start() {
        mAutoPlay = true;
        // Removing first keeps at most one pending step, even when start() is called repeatedly,
        // as dispatchTouchEvent does on each finger lift.
        stopAutoPlay();
        postDelayed(mScrollTask, mScrollDuration);
    }

    public void setPointFocusDrawable(Drawable drawable) {
        mPointFocusDrawable = drawable;
        buildPoints();
    }

    public void setPointNormalDrawable(Drawable drawable) {
        mPointNormalDrawable = drawable;
        buildPoints();
    }

    /**
     * Size of each indicator dot in pixels.
     */
    public void setPointSize(int width, int height) {
        mPointWidth = width;
        mPointHeight = height;
        buildPoints();
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    /**
     * Shows or hides the close button ({@link View#VISIBLE}, {@link View#GONE}, ...).
     */
    public void seClosetVisibility(int visibility) {
        mCloseView.setVisibility(visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only once auto-play was started: ACTION_DOWN pauses it, and UP or CANCEL restarts it
        // with a full delay, so a page never flips under the finger.
        if (mAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancelled the task but left mAutoPlay set, so auto-play resumes
        // here.
        if (mAutoPlay) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void stopAutoPlay() {
        removeCallbacks(mScrollTask);
    }

    private int realCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void buildPoints() {
        mPointLayout.removeAllViews();
        int count = realCount();
        if (count <= 1) {
            return;
        }
        // Gap on each side is half the dot height, at least 1px: 18px dots get 9px on both sides.
        int margin = Math.max(1, mPointHeight / 2);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPointWidth, mPointHeight);
            params.leftMargin = params.rightMargin = margin;
            mPointLayout.addView(point, params);
        }
        updatePoints();
    }

    private void updatePoints() {
        int count = mPointLayout.getChildCount();
        if (count == 0) {
            return;
        }
        // The dot count equals the real page count, so the looped position modulo it is the real
        // page: item 1501 with 3 dots is dot 1.
        int current = mViewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            mPointLayout.getChildAt(i).setBackground(copy(i == current ? mPointFocusDrawable : mPointNormalDrawable));
        }
    }

    /**
     * Each dot gets its own drawable; one instance shared by several views would share its bounds.
     */
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }

    private class LoopAdapter extends PagerAdapter {

        /**
         * Views removed by destroyItem, reused as convertView; poll returns null when empty, which
         * the adapter receives as no view to reuse.
         */
        private final Deque<View> mRecycled = new ArrayDeque<>();

        @Override
        public int getCount() {
            int count = realCount();
            // Loops only with two or more pages; one page stays a single item, and zero gives an
            // empty pager.
            return count > 1 ? count * LOOP : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount is 0 when the real count is 0, so the pager asks for no item and this
            // modulo has a non-zero divisor.
            final int realPosition = position % realCount();
            View view = mAdapter.getView(realPosition, mRecycled.poll());
            // The adapter may return a view still attached elsewhere; it is detached first because
            // addView throws for a view that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Set on every instantiation, so that a reused view reports its new real position.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(v, realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mRecycled.push((View) object);
        }
    }
}
