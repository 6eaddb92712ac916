package com.elvaza.framelibrary.banner;

import android.view.View;

/**
 * Click on a banner page; position is the index in the {@link IBannerAdapter}.
 */
public interface OnItemClickListener {

    /**
     * position is already the real page index, from 0 to getCount() - 1.
     */
    void itemClick(View view, int position);
}
