/*
 * Binds HomePageFragment's sixteen view fields and sends clicks from fifteen views to its single
 * onClick method. The constructor first resolves the plain fields, then for each click target
 * looks the view up, keeps it in a private field of this class and attaches a
 * DebouncingOnClickListener that forwards to onClick. Only mLlVideo is both a fragment field and a
 * click target; the other fourteen click targets are known only to this class. unbind clears the
 * fragment's fields first and then detaches every listener, and it may run only once.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.example.zxwfz.view.ArcMenu;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    /**
     * Each of these fifteen fields holds a click target only so that unbind can later remove its
     * listener.
     */
    private View viewLlVideo;

    private View viewBtnPackingStation;

    private View viewBtnPaperMill;

    private View viewBtnEquipmentFactory;

    private View viewBtnOther;

    private View viewLlNewsOffer;

    private View viewLlMoreOffer;

    private View viewLlNewsSupply;

    private View viewLlMoreSupplyDemand;

    private View viewLlNewsBusinessCard;

    private View viewLlNewsEquipment;

    private View viewLlMoreBusinessCard;

    private View viewIvOldSwitchVersion;

    private View viewTvNewsSwitchVersion;

    private View viewLlCustomerService;

    /**
     * target is final so the anonymous listeners below can capture it; they keep calling it until
     * unbind removes them.
     */
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or has a different view type, so a
        // layout lacking any of these ids fails here rather than at first use.
        target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
        target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
        // The ids named "tv" resolve to AutoPollRecyclerView, so the layout elements must be of
        // that type for the cast to succeed.
        target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
        target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_news_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
        target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
        target.mArcMenu = Utils.findRequiredViewAsType(source, R.id.arc_menu, "field 'mArcMenu'", ArcMenu.class);
        target.mRlOld = Utils.findRequiredViewAsType(source, R.id.id_rl_old, "field 'mRlOld'", RelativeLayout.class);
        target.mRlNews = Utils.findRequiredViewAsType(source, R.id.id_rl_news, "field 'mRlNews'", RelativeLayout.class);
        target.mLlHomeOffer = Utils.findRequiredViewAsType(source, R.id.id_ll_home_offer, "field 'mLlHomeOffer'", LinearLayout.class);
        target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_offer, "field 'mRecyclerViewOffer'", AutoPollRecyclerView.class);
        target.mLlHomeBusinessCar = Utils.findRequiredViewAsType(source, R.id.id_ll_home_business_car, "field 'mLlHomeBusinessCar'", LinearLayout.class);
        // This field takes a BannerView, the same type as mBannerViewHomePage below.
        target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", BannerView.class);
        target.mLlHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_home_supply_demand, "field 'mLlHomeSupplyDemand'", LinearLayout.class);
        target.mRecyclerViewHomeSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_supply_demand, "field 'mRecyclerViewHomeSupplyDemand'", RecyclerView.class);
        target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
        // mLlVideo is the one view bound as both a field and a click target, hence
        // findRequiredView followed by castView with a separate description for each use.
        view = Utils.findRequiredView(source, R.id.id_ll_video, "field 'mLlVideo' and method 'onClick'");
        target.mLlVideo = Utils.castView(view, R.id.id_ll_video, "field 'mLlVideo'", LinearLayout.class);
        viewLlVideo = view;
        // Every listener in this constructor forwards the clicked view to the same onClick, so
        // onClick has to tell the fifteen sources apart from that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, each view is found, stored in this class and given a listener, but no
        // fragment field receives it.
        view = Utils.findRequiredView(source, R.id.id_btn_packing_station, "method 'onClick'");
        viewBtnPackingStation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_paper_mill, "method 'onClick'");
        viewBtnPaperMill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_equipment_factory, "method 'onClick'");
        viewBtnEquipmentFactory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_other, "method 'onClick'");
        viewBtnOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The "news" and "more" offer controls are separate views with separate listeners, even
        // though both end in the same onClick.
        view = Utils.findRequiredView(source, R.id.id_ll_news_offer, "method 'onClick'");
        viewLlNewsOffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_more_offer, "method 'onClick'");
        viewLlMoreOffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_news_supply, "method 'onClick'");
        viewLlNewsSupply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Supply and demand follows the same pattern as the offer pair above.
        view = Utils.findRequiredView(source, R.id.id_ll_more_supply_demand, "method 'onClick'");
        viewLlMoreSupplyDemand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two business-card ids and one equipment id follow, each with its own stored view and
        // listener.
        view = Utils.findRequiredView(source, R.id.id_ll_news_business_card, "method 'onClick'");
        viewLlNewsBusinessCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_news_equipment, "method 'onClick'");
        viewLlNewsEquipment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_more_business_card, "method 'onClick'");
        viewLlMoreBusinessCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two version-switch controls come in a pair, one with the "old" id and one with the
        // "news" id, matching the mRlOld and mRlNews containers bound above.
        view = Utils.findRequiredView(source, R.id.id_iv_old_switch_version, "method 'onClick'");
        viewIvOldSwitchVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_news_switch_version, "method 'onClick'");
        viewTvNewsSwitchVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last click target. A new one needs three matching pieces: a private field, a block like
        // this one and a detach pair in unbind.
        view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
        viewLlCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // A second call finds this.target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the sixteen fragment fields are cleared here; the fourteen click-only views have no
        // field on the fragment.
        target.mSmartRefreshLayoutHomePage = null;
        target.mLlOldExpressNews = null;
        target.mRecyclerViewOldExpressNews = null;
        target.mLlNewsExpressNews = null;
        target.mRecyclerViewNewsExpressNews = null;
        target.mArcMenu = null;
        target.mRlOld = null;
        target.mRlNews = null;
        target.mLlHomeOffer = null;
        target.mRecyclerViewOffer = null;
        target.mLlHomeBusinessCar = null;
        target.mRecyclerViewHomeBusinessCard = null;
        target.mLlHomeSupplyDemand = null;
        target.mRecyclerViewHomeSupplyDemand = null;
        target.mBannerViewHomePage = null;
        target.mLlVideo = null;

        // Detaching each listener drops the view's reference to the anonymous listener that
        // captured the fragment, and each stored view reference is then cleared.
        viewLlVideo.setOnClickListener(null);
        viewLlVideo = null;
        viewBtnPackingStation.setOnClickListener(null);
        viewBtnPackingStation = null;
        viewBtnPaperMill.setOnClickListener(null);
        viewBtnPaperMill = null;
        viewBtnEquipmentFactory.setOnClickListener(null);
        viewBtnEquipmentFactory = null;
        viewBtnOther.setOnClickListener(null);
        viewBtnOther = null;
        viewLlNewsOffer.setOnClickListener(null);
        viewLlNewsOffer = null;
        viewLlMoreOffer.setOnClickListener(null);
        viewLlMoreOffer = null;
        viewLlNewsSupply.setOnClickListener(null);
        viewLlNewsSupply = null;
        viewLlMoreSupplyDemand.setOnClickListener(null);
        viewLlMoreSupplyDemand = null;
        viewLlNewsBusinessCard.setOnClickListener(null);
        viewLlNewsBusinessCard = null;
        viewLlNewsEquipment.setOnClickListener(null);
        viewLlNewsEquipment = null;
        viewLlMoreBusinessCard.setOnClickListener(null);
        viewLlMoreBusinessCard = null;
        viewIvOldSwitchVersion.setOnClickListener(null);
        viewIvOldSwitchVersion = null;
        viewTvNewsSwitchVersion.setOnClickListener(null);
        viewTvNewsSwitchVersion = null;
        viewLlCustomerService.setOnClickListener(null);
        viewLlCustomerService = null;
    }
}
