/*
 * Attaches a debounced click listener to each of the four administration rows, and each listener
 * forwards the tapped view to onViewClicked so the activity can switch on its id. No activity
 * fields are assigned here. The four row views are kept only so unbind can remove their listeners.
 * findRequiredView throws if any id is missing, so the layout must contain all four rows. unbind
 * clears target first and throws if it is called again.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class AdministratorsActivity_ViewBinding implements Unbinder {
  private AdministratorsActivity target;

  /**
   * Row views are cached here, not on the activity, because unbind needs them to remove listeners.
   */
  private View llOfferAdministrationView;

  private View llFuelSupplyDemandAdministrationView;

  private View llCircleAdministrationView;

  private View llFuelEquipmentSupplyDemandAdministrationView;

  public AdministratorsActivity_ViewBinding(AdministratorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdministratorsActivity_ViewBinding(final AdministratorsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_ll_offer_administration, "method 'onViewClicked'");
    llOfferAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one activity method tell the four rows apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_fuel_supply_demand_administration, "method 'onViewClicked'");
    llFuelSupplyDemandAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle_administration, "method 'onViewClicked'");
    llCircleAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_fuel_equipment_supply_demand_administration, "method 'onViewClicked'");
    llFuelEquipmentSupplyDemandAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field directly without a local copy, because no activity fields need clearing
    // after target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener's anonymous class refers to the activity, so removing it releases that
    // reference.
    llOfferAdministrationView.setOnClickListener(null);
    llOfferAdministrationView = null;
    llFuelSupplyDemandAdministrationView.setOnClickListener(null);
    llFuelSupplyDemandAdministrationView = null;
    llCircleAdministrationView.setOnClickListener(null);
    llCircleAdministrationView = null;
    llFuelEquipmentSupplyDemandAdministrationView.setOnClickListener(null);
    llFuelEquipmentSupplyDemandAdministrationView = null;
  }
}
