/*
 * Admin menu screen that shows a back-arrow title bar and opens one of four administration list
 * screens, chosen by the row that was tapped. Of the MyBaseActivity hooks, only initLayout and
 * initView do work; the others are empty. Row taps reach onViewClicked through the generated
 * binding, and the title's back image calls onClick, which closes the screen.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.ui.activity.circle.CircleAdministrationListActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListAdministrationActivity;
import com.example.zxwfz.ui.activity.offer.OfferListAdministrationActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandListAdministrationActivity;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.UiManager;

public class AdministratorsActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The title's left listener is this activity, so a tap on the back image lands in onClick.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("管理员").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // In this file the activity is registered as a click listener only on the title's back
        // image, so onClick finishes without checking the view id.
        finish();
    }

    @OnClick({R.id.id_ll_offer_administration, R.id.id_ll_fuel_supply_demand_administration, R.id.id_ll_circle_administration, R.id.id_ll_fuel_equipment_supply_demand_administration})
    public void onViewClicked(View view) {
        // The dispatch uses the tapped view's id; an id outside the four cases does nothing.
        switch (view.getId()) {
            case R.id.id_ll_offer_administration:
                UiManager.startActivity(mActivity, OfferListAdministrationActivity.class);
                break;
            case R.id.id_ll_fuel_supply_demand_administration:
                UiManager.startActivity(mActivity, SupplyDemandListAdministrationActivity.class);
                break;
            case R.id.id_ll_circle_administration:
                UiManager.startActivity(mActivity, CircleAdministrationListActivity.class);
                break;
            case R.id.id_ll_fuel_equipment_supply_demand_administration:
                UiManager.startActivity(mActivity, EquipmentSupplyDemandListAdministrationActivity.class);
                break;
        }
    }

}
