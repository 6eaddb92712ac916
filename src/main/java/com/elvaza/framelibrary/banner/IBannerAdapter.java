package com.elvaza.framelibrary.banner;

import android.view.View;

/**
 * Supplies the pages of a {@link BannerView}. convertView is a page view that left the screen and
 * may be reused, or null.
 */
public interface IBannerAdapter {

    /**
     * Number of real pages; 0 or 1 turns off both the loop and the dots.
     */
    int getCount();

    View getView(int position, View convertView);
}
