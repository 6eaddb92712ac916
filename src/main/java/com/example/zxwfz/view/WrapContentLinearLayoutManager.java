/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and only prints it, so
 * a layout run against adapter data that no longer matches ends early instead of crashing the app.
 */
package com.example.zxwfz.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 捕获 RecyclerView 数据不一致（Inconsistency detected）导致的崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
