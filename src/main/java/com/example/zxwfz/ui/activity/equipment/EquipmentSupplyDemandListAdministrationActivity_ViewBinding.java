/*
 * Binds the equipment supply and demand management activity's views and click handlers in the form
 * ButterKnife uses. The constructor assigns six views to the activity's fields. It then gives the
 * type row and the selection-state row debounced listeners that call the activity's onViewClicked.
 * unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentSupplyDemandListAdministrationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the check in unbind relies on that.
     */
    private EquipmentSupplyDemandListAdministrationActivity target;

    /**
     * The two row views are kept here only so unbind can remove their listeners.
     */
    private View typeLayoutView;
    private View selectionStateLayoutView;

    public EquipmentSupplyDemandListAdministrationActivity_ViewBinding(EquipmentSupplyDemandListAdministrationActivity target) {
        // Uses the activity's decor view as the root, so any view in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentSupplyDemandListAdministrationActivity_ViewBinding(final EquipmentSupplyDemandListAdministrationActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup fail at once, and the quoted
        // string names the field in the error.
        target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
        target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
        target.mRecyclerViewSupplyEquipment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_equipment, "field 'mRecyclerViewSupplyEquipment'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.id_tv_select_type, "field 'mTvSelectType'", TextView.class);
        target.mIvSelectType = Utils.findRequiredViewAsType(source, R.id.id_iv_select_type, "field 'mIvSelectType'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_rl_select_type, "method 'onViewClicked'");
        typeLayoutView = view;
        // Repeated quick taps are dropped, and the row itself is passed on so onViewClicked can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
        selectionStateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentSupplyDemandListAdministrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws before it touches anything.
        this.target = null;

        target.mTvSelectSelectionState = null;
        target.mIvSelectSelectionState = null;
        target.mRecyclerViewSupplyEquipment = null;
        target.mSmartRefreshLayout = null;
        target.mTvSelectType = null;
        target.mIvSelectType = null;

        // The listeners hold the activity, so they are cleared before the row views are released.
        typeLayoutView.setOnClickListener(null);
        typeLayoutView = null;
        selectionStateLayoutView.setOnClickListener(null);
        selectionStateLayoutView = null;
    }
}
