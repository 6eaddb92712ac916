// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a container for one content view (e.g. a RecyclerView) with a text header and footer. Dragging down
// while the content is at its top refreshes; dragging up or scrolling at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final long ANIMATION_DURATION = 250;
    private static final long FINISH_DELAY = 300;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    /** None, Refreshing or Loading. */
    private RefreshState mState = RefreshState.None;

    private int mSpinner;
    private ValueAnimator mAnimator;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Heights and every other setting are fixed here. None of the library's srl XML
        // attributes, such as header height, primary color or enable flags, are read from attrs.
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mRefreshHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mRefreshFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        if (mPrimaryColors != null) {
            setPrimaryColors(mPrimaryColors);
        }
        setSpinner(0);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mRefreshHeader.getView() && child != mRefreshFooter.getView()) {
            mContent = child;
            mContent.setTranslationY(mSpinner);
            mContent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > oldScrollY && !mDragging && canLoadMore() && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            setNoMoreData(false);
            mRefreshHeader.onStateChanged(this, success ? RefreshState.RefreshFinish : RefreshState.RefreshFailed);
            animateSpinner(0, FINISH_DELAY);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            mRefreshFooter.onStateChanged(this, success ? RefreshState.LoadFinish : RefreshState.LoadFailed);
            animateSpinner(0, FINISH_DELAY);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState != RefreshState.Loading) {
            mRefreshFooter.onStateChanged(this, noMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
        }
        return this;
    }

    private boolean canLoadMore() {
        return mState == RefreshState.None && mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        mRefreshHeader.onStateChanged(this, RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, 0);
        mHandler.post(() -> {
            if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        mState = RefreshState.Loading;
        mRefreshFooter.onStateChanged(this, RefreshState.Loading);
        animateSpinner(-mFooterHeight, 0);
        mHandler.post(() -> {
            if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    /** Whether a drag of dy (down is positive) from the touch-down point should move the header/footer. */
    private boolean shouldStartDrag(float dy) {
        if (mState != RefreshState.None || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        if (dy > mTouchSlop) {
            mPullingDown = true;
            return mContent == null || !mContent.canScrollVertically(-1);
        }
        if (dy < -mTouchSlop) {
            mPullingDown = false;
            return mEnableLoadMore && (mContent == null || !mContent.canScrollVertically(1));
        }
        return false;
    }

    /**
     * Drags are caught only by intercepting touch events. The library also acts as a
     * nested-scrolling parent, which this layout does not do.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev.getY() - mDownY)) {
                    mDragging = true;
                    mDownY += mPullingDown ? mTouchSlop : -mTouchSlop;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev.getY() - mDownY)) {
                    mDragging = true;
                    mDownY += mPullingDown ? mTouchSlop : -mTouchSlop;
                }
                if (mDragging) {
                    onDrag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float dy) {
        if (mPullingDown) {
            setSpinner((int) Math.max(0, Math.min(dy * DRAG_RATE, mHeaderHeight * MAX_DRAG_RATE)));
            mRefreshHeader.onStateChanged(this, mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setSpinner((int) Math.min(0, Math.max(dy * DRAG_RATE, -mFooterHeight * MAX_DRAG_RATE)));
            RefreshState state = mNoMoreData ? RefreshState.NoMoreData
                    : -mSpinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
            mRefreshFooter.onStateChanged(this, state);
        }
    }

    private void onRelease() {
        if (mPullingDown && mSpinner >= mHeaderHeight) {
            startRefresh();
        } else if (!mPullingDown && -mSpinner >= mFooterHeight && canLoadMore()) {
            startLoadMore();
        } else {
            animateSpinner(0, 0);
        }
    }

    private void animateSpinner(int target, long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(animation -> setSpinner((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSpinner == 0 && mState == RefreshState.None) {
                    mRefreshHeader.onStateChanged(SmartRefreshLayout.this, RefreshState.PullDownToRefresh);
                    mRefreshFooter.onStateChanged(SmartRefreshLayout.this, mNoMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
                }
            }
        });
        mAnimator.start();
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        mRefreshHeader.getView().setTranslationY(spinner - mHeaderHeight);
        mRefreshFooter.getView().setTranslationY(spinner + mFooterHeight);
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
    }
}
