/*
 * Looks up the views of SupplyDemandModificationActivity inside a root view, stores them in the
 * activity's fields and attaches click listeners, then undoes all of that on unbind. Every
 * clickable view, including the release button that has no field, forwards to the single
 * target.onViewClicked(View), so that method must tell the sources apart by the view it receives.
 * The constructor must run after the activity's layout is in place, because every lookup is
 * required and fails on a missing or wrongly typed view. unbind may be called only once; it clears
 * the fields and detaches each listener attached here.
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
 * Implements ButterKnife's Unbinder, so the activity releases its views by calling unbind on this
 * object.
 */
public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
	 */
	private SupplyDemandModificationActivity target;

	/**
	 * Each of these seven fields keeps one view that received a click listener, so unbind can
	 * remove that listener later; views that only fill activity fields are not kept here.
	 */
	private View view2131231071;
	private View view2131231096;
	private View view2131231099;
	private View view2131231102;
	private View view2131231108;
	private View view2131231116;
	private View view2131231187;

	public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
		// Uses the window's decor view as the search root, so every id below must exist somewhere
		// in the activity's current content.
		this(target, target.getWindow().getDecorView());
	}

	public SupplyDemandModificationActivity_ViewBinding(final SupplyDemandModificationActivity target, View source) {
		this.target = target;

		View view;
		// Each findRequiredViewAsType call throws IllegalStateException, naming the field from the
		// quoted description, when the id is absent or the view is not of the requested class.
		target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", RadioButton.class);
		target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", RadioButton.class);
		target.mRgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_supply_demand, "field 'mRgSupplyDemand'", RadioGroup.class);
		// Views that are both a field and a click source are found once as a plain View, then cast
		// for the field and kept for unbind.
		view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
		target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
		view2131231108 = view;
		// DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
		// main thread, so a quick double tap does not reach onViewClicked twice; the listener
		// captures target, which is why unbind must detach it.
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
		view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvNumUnit' and method 'onViewClicked'");
		target.mTvNumUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvNumUnit'", TextView.class);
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
		// The release button is bound only for its click, so no activity field receives it and the
		// description names just the method.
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
		SupplyDemandModificationActivity target = this.target;
		// Reading and nulling target first makes a second unbind throw instead of running against
		// views that were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields means any later access to these views from the activity gets null.
		target.mRbSupply = null;
		target.mRbDemand = null;
		target.mRgSupplyDemand = null;
		target.mTvProvince = null;
		target.mTvCity = null;
		target.mTvDistrict = null;
		target.mEtTitle = null;
		target.mTvClassification = null;
		target.mEtNumber = null;
		target.mTvNumUnit = null;
		target.recyclerView = null;
		target.mEtSupplyDemandDetails = null;
		target.mIvVideoUrl = null;
		target.mEtContacts = null;
		target.mEtContactNumber = null;

		// Listeners are removed before the stored views are dropped, so a view that outlives the
		// activity no longer holds it through the anonymous listener.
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
