package com.danikula.videocache;

/**
 * Page events of a {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext is true when the list moved forward.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * Scrolling settled on a page; isBottom is true for the last item.
     */
    void onPageSelected(int position, boolean isBottom);
}
