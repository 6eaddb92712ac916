// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * The library's RefreshLayout has many more members, such as finishRefresh and
 * setOnRefreshListener; only setPrimaryColorsId is here.
 */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
