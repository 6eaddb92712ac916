/*
 * Finds the report screen's description field and reason list in the root view, stores them in
 * SupplyDemandReportActivity, and wires the submit button to the no-argument onViewClicked. The
 * button is kept only so unbind can detach its listener; unbind also clears both fields and throws
 * if called a second time.
 */
package com.example.zxwfz.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class SupplyDemandReportActivity_ViewBinding implements Unbinder {
	private SupplyDemandReportActivity target;

	private View view2131230939;

	public SupplyDemandReportActivity_ViewBinding(SupplyDemandReportActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SupplyDemandReportActivity_ViewBinding(final SupplyDemandReportActivity target, View source) {
		this.target = target;

		View view;
		target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.id_et_remark, "field 'mEtReleaseContent'", EditText.class);
		target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
		view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
		view2131230939 = view;
		// The debounced listener drops a rapid second tap on submit before it reaches
		// onViewClicked, which has its own double-click check as well.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		SupplyDemandReportActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtReleaseContent = null;
		target.mReportLv = null;

		view2131230939.setOnClickListener(null);
		view2131230939 = null;
	}
}
