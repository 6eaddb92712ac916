/*
 * Spaces grid items evenly by sharing each gap between the two neighbouring columns, so every
 * column gets the same total horizontal offset. The span count comes from a GridLayoutManager and
 * is 1 for any other manager. The column is taken as position mod span count, which matches the
 * layout only while each item takes one span.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 网格列表的等间距分隔
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spacing     间距（dp）
     * @param includeEdge 是否在四周边缘也留出间距
     */
    public GridDividerItemDecoration(Context context, int spacing, boolean includeEdge) {
        // Converts dp to px, rounding by adding 0.5 before truncating: 8 dp at density 2.75 gives
        // 22 px.
        this.spacing = (int) (spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 columns, left and right are 30/10, 20/20 and 10/30, so both
            // outer edges and each inner gap (10 + 20) come to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the same example gives 0/20, 10/10 and 20/0: the outer edges are flush
            // and each inner gap is still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The first row gets no top offset here, so spacing appears only between rows.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
