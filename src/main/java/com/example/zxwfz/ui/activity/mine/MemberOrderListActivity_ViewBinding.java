/*
 * Binds the three views that the activity declares with @BindView by looking each one up by id in
 * a root view and assigning it to the matching field, and sets those fields back to null on
 * unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberOrderListActivity_ViewBinding implements Unbinder {
    private MemberOrderListActivity target;

    @UiThread
    public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type.
        target.mRecyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order, "field 'mRecyclerViewOrder'", RecyclerView.class);
        target.mRecyclerViewFuseOrder = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_fuse_order, "field 'mRecyclerViewFuseOrder'", RecyclerView.class);
        target.mSmartRefreshLayoutOrder = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_order, "field 'mSmartRefreshLayoutOrder'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberOrderListActivity target = this.target;
        // A second unbind call throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewOrder = null;
        target.mRecyclerViewFuseOrder = null;
        target.mSmartRefreshLayoutOrder = null;
    }
}
