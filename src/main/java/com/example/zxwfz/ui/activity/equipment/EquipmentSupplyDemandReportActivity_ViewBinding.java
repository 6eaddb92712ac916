/*
 * Wires EquipmentSupplyDemandReportActivity to its layout. The constructor looks up a remark
 * EditText and a report ListView into the activity's fields, and routes the confirm button's
 * debounced clicks to onViewClicked() with no argument. unbind undoes all of it. Every lookup is
 * required, so a missing id or a wrong view type fails while binding.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class EquipmentSupplyDemandReportActivity_ViewBinding implements Unbinder {
	private EquipmentSupplyDemandReportActivity target;

	private View viewConfirmSubmission;

	public EquipmentSupplyDemandReportActivity_ViewBinding(EquipmentSupplyDemandReportActivity target) {
		// With no root given, lookups run against the activity window's decor view, so the content
		// view must already be set when this constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	public EquipmentSupplyDemandReportActivity_ViewBinding(final EquipmentSupplyDemandReportActivity target, View source) {
		this.target = target;

		View view;
		target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.id_et_remark, "field 'mEtReleaseContent'", EditText.class);
		target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
		view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
		viewConfirmSubmission = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		EquipmentSupplyDemandReportActivity target = this.target;
		// Clearing target first makes a second unbind throw here instead of running again on the
		// nulled button field.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtReleaseContent = null;
		target.mReportLv = null;

		viewConfirmSubmission.setOnClickListener(null);
		viewConfirmSubmission = null;
	}
}
