/*
 * Sizes the pager to the height of the current page's registered root view, so it can sit inside a
 * scroll view. Pages register through setObjectForPosition, and selecting a page stores its index
 * and requests layout so onMeasure measures the new page.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 放在 ScrollView 中的 ViewPager，高度随当前页内容变化
 */
public class ViewPagerForScrollView extends ViewPager {

    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int current;

    public ViewPagerForScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        // When no view is registered for the current page, the incoming height spec is used
        // unchanged.
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full content height, which then
            // becomes an exact height for the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 登记每一页的根布局，用于测量该页的高度
     */
    public void setObjectForPosition(View view, int position) {
        // Registering the same position again replaces the earlier view.
        mChildrenViews.put(position, view);
        // Only the page on screen needs a new layout; other pages are measured once they are
        // selected.
        if (position == current) {
            requestLayout();
        }
    }
}
