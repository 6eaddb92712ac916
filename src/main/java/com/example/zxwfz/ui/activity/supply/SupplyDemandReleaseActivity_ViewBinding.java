/*
 * Binds the views of SupplyDemandReleaseActivity from a root view into the activity's fields,
 * attaches click listeners to seven of them, and reverses both steps on unbind. All clicks, from
 * the province, city, district, classification and unit texts, the video image and the release
 * button, go to the one method target.onViewClicked(View), which has to branch on the view it is
 * given. The number unit text is stored in the field mNumUnitTv. Every lookup is required, so the
 * layout must already be set when the constructor runs, and unbind works only once.
 */
package com.example.zxwfz.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

/**
 * Implements ButterKnife's Unbinder; the object returned from binding is what the activity calls
 * to release its views.
 */
public class SupplyDemandReleaseActivity_ViewBinding implements Unbinder {
	/**
	 * Kept until unbind and set to null there, which is how a repeated unbind is detected.
	 */
	private SupplyDemandReleaseActivity target;

	/**
	 * One field per view with a click listener, held only so unbind can detach it; views that only
	 * fill fields are not stored here.
	 */
	private View view2131231071;
	private View view2131231096;
	private View view2131231099;
	private View view2131231102;
	private View view2131231108;
	private View view2131231116;
	private View view2131231187;

	public SupplyDemandReleaseActivity_ViewBinding(SupplyDemandReleaseActivity target) {
		// Searches from the window's decor view, so the ids must belong to the activity's current
		// content.
		this(target, target.getWindow().getDecorView());
	}

	public SupplyDemandReleaseActivity_ViewBinding(final SupplyDemandReleaseActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws IllegalStateException when the id is missing or the view
		// has another class; the quoted text names the field in that message.
		target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", RadioButton.class);
		target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", RadioButton.class);
		target.mRgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_supply_demand, "field 'mRgSupplyDemand'", RadioGroup.class);
		// For views that are both a field and a click source, the view is looked up once, cast for
		// the field and remembered for unbind.
		view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
		target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
		view2131231108 = view;
		// The debouncing listener ignores a click that comes before clicks are re-enabled on the
		// main thread, so a rapid double tap reaches onViewClicked once; it captures target, so it
		// must be detached in unbind.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
		target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
		view2131231099 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
		target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
		view2131231102 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
		view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
		target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
		view2131231096 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
		view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mNumUnitTv' and method 'onViewClicked'");
		target.mNumUnitTv = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mNumUnitTv'", TextView.class);
		view2131231116 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
		view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
		target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
		view2131231071 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
		target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
		// The release button has no activity field; it is looked up only to attach its click
		// listener.
		view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
		view2131231187 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		SupplyDemandReleaseActivity target = this.target;
		// Taking target and setting it to null before anything else makes a second call throw
		// rather than touch cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After unbind, the activity's view fields all read null.
		target.mRbSupply = null;
		target.mRbDemand = null;
		target.mRgSupplyDemand = null;
		target.mTvProvince = null;
		target.mTvCity = null;
		target.mTvDistrict = null;
		target.mEtTitle = null;
		target.mTvClassification = null;
		target.mEtNumber = null;
		target.mNumUnitTv = null;
		target.recyclerView = null;
		target.mEtSupplyDemandDetails = null;
		target.mIvVideoUrl = null;
		target.mEtContacts = null;
		target.mEtContactNumber = null;

		// Each listener is removed before its view reference is dropped, so a view that lives on
		// no longer keeps the activity reachable through the listener.
		view2131231108.setOnClickListener(null);
		view2131231108 = null;
		view2131231099.setOnClickListener(null);
		view2131231099 = null;
		view2131231102.setOnClickListener(null);
		view2131231102 = null;
		view2131231096.setOnClickListener(null);
		view2131231096 = null;
		view2131231116.setOnClickListener(null);
		view2131231116 = null;
		view2131231071.setOnClickListener(null);
		view2131231071 = null;
		view2131231187.setOnClickListener(null);
		view2131231187 = null;
	}
}
