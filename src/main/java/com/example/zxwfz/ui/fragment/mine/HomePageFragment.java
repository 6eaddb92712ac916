/*
 * Builds the app's home screen: a dismissible advertisement banner, two notice strips, an offer
 * list, a banner of business cards and a supply/demand list, each filled from its own GET request.
 * initView sets up the list layouts and the arc menu. initData starts the notice and advertisement
 * requests, creates the offer and supply adapters and then calls loadData; pull-to-refresh calls
 * loadData again for offers, cards and supply/demand. Replies are parsed with fastjson, a code of
 * "000" counts as success, and results land in list fields that the adapters keep reading. Taps on
 * items fetch details or open other screens, while menu and section buttons post
 * MinaSwitchFragmentBus events or start activities.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.R2;
import com.example.zxwfz.adapter.businesscard.HomeBusinessCardBannerAdapter;
import com.example.zxwfz.adapter.businesscard.ManufacturerBannerAdapter;
import com.example.zxwfz.adapter.mine.NoticeNewsRecyclerAdapter;
import com.example.zxwfz.adapter.offer.HomeOfferRecyclerAdapter;
import com.example.zxwfz.adapter.supply.HomeSupplyDemandRecyclerAdapter;
import com.example.zxwfz.bus.MinaSwitchFragmentBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.advertisement.AdvertisementBean;
import com.example.zxwfz.entity.advertisement.AdvertisementListBean;
import com.example.zxwfz.entity.advertisement.NoticeBean;
import com.example.zxwfz.entity.advertisement.NoticeListBean;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.entity.businesscard.PowerfulEnterpriseListBean;
import com.example.zxwfz.entity.offer.LikeOfferBean;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.entity.supply.SupplyDemandBean;
import com.example.zxwfz.entity.supply.SupplyDemandRecommendBean;
import com.example.zxwfz.ui.activity.businesscard.BusinessCardListActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufactorListActivity;
import com.example.zxwfz.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.example.zxwfz.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.example.zxwfz.ui.activity.circle.CircleReleaseActivity;
import com.example.zxwfz.ui.activity.equipment.EquipmentSupplyDemandListActivity;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.offer.OfferDetailsActivity;
import com.example.zxwfz.ui.activity.supply.SupplyDemandDetailsActivity;
import com.example.zxwfz.utlis.AdClickUitls;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.utlis.SharedPreferencesHelper;
import com.example.zxwfz.video.activity.VideoInformationActivity;
import com.example.zxwfz.view.ArcMenu;
import com.example.zxwfz.view.AutoPollRecyclerView;
import com.example.zxwfz.view.WrapContentLinearLayoutManager;
import com.example.zxwfz.view.dialog.NoticeNewsDialog;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.banner.OnItemClickListener;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HomePageFragment extends BaseFragment {

    /**
     * These views are bound by ButterKnife from R2 ids; the network callbacks below write to them
     * directly, so each callback expects the fragment's view to still be bound when its reply
     * arrives.
     */
    @BindView(R2.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R2.id.arc_menu)
    ArcMenu mArcMenu;
    @BindView(R2.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;

    @BindView(R2.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R2.id.id_ll_home_offer)
    LinearLayout mLlHomeOffer;
    @BindView(R2.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCar;
    @BindView(R2.id.id_ll_home_supply_demand)
    LinearLayout mLlHomeSupplyDemand;
    @BindView(R2.id.id_ll_news_express_news)
    LinearLayout mLlNewsExpressNews;
    @BindView(R2.id.id_ll_video)
    LinearLayout mLlVideo;
    @BindView(R2.id.id_rl_news)
    RelativeLayout mRlNews;
    @BindView(R2.id.id_rl_old)
    RelativeLayout mRlOld;

    /**
     * Both notice strips show the same list: setNoticeList hands one reply to
     * setOldExpressNewsAdapter and setNewsExpressNewsAdapter and toggles their two containers
     * together.
     */
    @BindView(R2.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    @BindView(R2.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    /**
     * Declared as a BannerView, not a RecyclerView; setHomeBusinessCardRecyclerAdapter feeds it
     * the merged card list and starts it only when there is more than one card.
     */
    @BindView(R2.id.id_recycler_view_home_business_car)
    BannerView mRecyclerViewHomeBusinessCard;
    /**
     * Vertical list of offers, driven by offerRecyclerAdapter over offerList;
     * setOfferRecyclerAdapter attaches the adapter and getOfferList refreshes its data.
     */
    @BindView(R2.id.id_recycler_view_home_offer)
    AutoPollRecyclerView mRecyclerViewOffer;
    @BindView(R2.id.id_recycler_view_home_supply_demand)
    RecyclerView mRecyclerViewHomeSupplyDemand;

    /**
     * Both adapters wrap list fields that are never reassigned, only cleared and refilled, so
     * notifyDataSetChanged is enough for them to show new replies.
     */
    private HomeOfferRecyclerAdapter offerRecyclerAdapter;
    private HomeSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Set to true by every switchVersionView call; switchVersion stores its negation through
     * SharedPreferencesHelper before calling switchVersionView again.
     */
    boolean oldAndNew;
    /**
     * The two card replies arrive independently, so each keeps its own list here;
     * setListBusinessCar concatenates them into businessCardBeanList, letting either reply rebuild
     * the banner without dropping the other's cards.
     */
    List<BusinessCardBean> businessCardBeansTopManufactor = new ArrayList<>();
    List<BusinessCardBean> businessCardBeansRecommend = new ArrayList<>();
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Merged card list shown by the card banner; positions reported by the banner index straight
     * into it in getBusinessCardDetails.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * Advertisements from the latest successful ad reply; banner image i comes from content entry
     * i, so a banner click at position i opens content.get(i).
     */
    private List<AdvertisementBean> content;
    /**
     * Image URLs built from content by setHomePageAdvertisement, in the same order as content.
     */
    ArrayList<String> imageList;
    /**
     * Preference keys for the banner's closed flag and close time, both derived from the ad
     * position in homePageAdvertisement; the close dialog in switchVersionView writes under them.
     */
    private String keyPosition;
    private String keyTime;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Both notice strips scroll sideways; the offer and supply lists below are vertical.
        WrapContentLinearLayoutManager linearLayoutManagerOldExpressNews = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerOldExpressNews.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOldExpressNews.setLayoutManager(linearLayoutManagerOldExpressNews);

        WrapContentLinearLayoutManager linearLayoutManagerNew = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerNew.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(linearLayoutManagerNew);

        WrapContentLinearLayoutManager linearLayoutManagerOffer = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerOffer.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(linearLayoutManagerOffer);

        WrapContentLinearLayoutManager linearLayoutManagerSupplyDemand = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerSupplyDemand.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the supply/demand list gets a divider between rows.
        mRecyclerViewHomeSupplyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewHomeSupplyDemand.setLayoutManager(linearLayoutManagerSupplyDemand);

        // The menu starts with the ITEM_DRAWABLESDARK images; its touch handler swaps each item
        // between that array and ITEM_DRAWABLES.
        initArcMenu(mArcMenu, ITEM_DRAWABLESDARK);

        // Applies the config-driven video entry, forces the new layout and installs the banner's
        // close listener.
        switchVersionView();
    }

    /**
     * Called from initView and again from switchVersion; each call re-reads the video module
     * switch from JGApplication's system config and re-registers the same close listener on the ad
     * banner.
     */
    private void switchVersionView() {

        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mLlVideo.setVisibility(View.VISIBLE);
        } else {
            mLlVideo.setVisibility(View.GONE);
        }
        // The layout choice is fixed here: oldAndNew becomes true and the new layout is shown with
        // the old one hidden, whatever value switchVersion has just saved.
        oldAndNew = true;
        mRlNews.setVisibility(View.VISIBLE);
        mRlOld.setVisibility(View.GONE);

        // Closing the ad asks for confirmation first; cancelling only dismisses the dialog and
        // leaves the banner and the stored flag unchanged.
        mBannerViewHomePage.setOnCloseClickListener(v -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");

            generalDialog.setOnSureButtonClickListener(view -> {
                view.dismiss();
                // The flag and timestamp written here are what homePageAdvertisement checks on the
                // next load to keep the banner hidden for the block period.
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
            generalDialog.show();
        });
    }

    /**
     * Six menu images, one per arc menu position 0 to 5 handled in initArcMenu's switch;
     * ITEM_DRAWABLES below lists the same six resources in the same order, so a press and a
     * release show the same image.
     */
    public static final int[] ITEM_DRAWABLESDARK = { R.mipmap.icon_home_old_equipment, R.mipmap
            .icon_home_old_offer, R.mipmap.icon_ome_old_circle, R.mipmap.icon_home_old_business_card, R.mipmap
            .icon_home_old_supply_demand, R.mipmap.icon_home_old_information };
    public static final int[] ITEM_DRAWABLES = { R.mipmap.icon_home_old_equipment, R.mipmap
            .icon_home_old_offer, R.mipmap.icon_ome_old_circle, R.mipmap.icon_home_old_business_card, R.mipmap
            .icon_home_old_supply_demand, R.mipmap.icon_home_old_information };

    /**
     * Adds one ImageView per drawable to the arc menu and gives each a touch handler keyed on its
     * index: ACTION_DOWN shows the dark image, ACTION_UP restores the normal one and performs the
     * item's action, and other actions are ignored. With the six-entry array passed from initView,
     * the indexes map in order to the equipment list, bus event 3, bus event 5, the business card
     * list, bus event 4 and circle release.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getLifecycleActivity());
            item.setImageResource(itemDrawables[i]);

            // The loop index is copied into a final local because the lambda captures it; the
            // switch then picks the action by that copy.
            final int position = i;
            menu.addItem(item, (v, event) -> {
                switch (position) {
                    case 0:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[0]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[0]);
                                startActivity(new Intent(getLifecycleActivity(), EquipmentSupplyDemandListActivity.class));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[1]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[1]);
                                EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[2]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[2]);
                                EventBus.getDefault().post(new MinaSwitchFragmentBus(5));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[3]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[3]);
                                // Only items 3 and 5 guard against repeated taps with
                                // NoDoubleClickUtils; the others act on every release.
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    startActivity(new Intent(getLifecycleActivity(), BusinessCardListActivity.class));
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[4]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[4]);
                                EventBus.getDefault().post(new MinaSwitchFragmentBus(4));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[5]);
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[5]);
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    // Posting to the circle needs both checks in turn, a logged-in
                                    // user and then complete user data; if either returns false
                                    // the release screen is not opened.
                                    if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。")) {
                                        if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
                                            startActivity(new Intent(getLifecycleActivity(), CircleReleaseActivity.class));
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
                // Every event, handled or not, returns true from this handler.
                return true;
            });
        }
    }

    /**
     * The offer and supply adapters are created before loadData so its callbacks find them set,
     * though the callbacks still create them if null. The notice and ad requests run only here,
     * not on refresh.
     */
    @Override
    protected void initData() {
        setNoticeList();
        homePageAdvertisement();
        setOfferRecyclerAdapter();
        setSupplyRecyclerAdapter();
        loadData();
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh repeats only loadData; load-more is turned off, so the layout offers
        // refresh only.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> loadData());
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);
    }

    /**
     * Starts five requests with no ordering between them: one for offers, two for cards and two
     * for supply/demand. Each reply path calls finishRefresh on its own, without waiting for the
     * others.
     */
    private void loadData() {
        getOfferList();
        getBusinessCardList();
        // The supply/demand list is cleared here because both of its replies append to it; offers
        // and cards are instead replaced inside their own callbacks.
        supplyDemandBeanList.clear();
        getSupplyDemandList();
    }

    /**
     * Fetches notices for annPosition 7 and, on a non-empty successful reply, gives the same list
     * to both notice strips; an empty list hides both containers, while a failed request or a code
     * other than "000" changes nothing on screen.
     */
    private void setNoticeList() {
        Map<String, String> params = new HashMap<>();
        params.put("annPosition", "7");

        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is stored, so requests
        // without a login still go out, just without it. Every request in this class follows the
        // same pattern.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> content = noticeListBean.getData().getContent();
                    if (content != null && content.size() > 0) {
                        mLlOldExpressNews.setVisibility(View.VISIBLE);
                        mLlNewsExpressNews.setVisibility(View.VISIBLE);
                        // Each strip gets its own adapter instance over the same content list.
                        setOldExpressNewsAdapter(content);
                        setNewsExpressNewsAdapter(content);
                    } else {
                        mLlOldExpressNews.setVisibility(View.GONE);
                        mLlNewsExpressNews.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wraps the notices in an adapter for the first strip, starts it and opens a dialog with the
     * notice title on tap; confirming the dialog dials the notice's phone number, or customer
     * service when it has none.
     */
    private void setOldExpressNewsAdapter(List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, content);
        mRecyclerViewOldExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((v, position) -> {
            // The tapped position is reduced modulo the list size before lookup, so any position
            // the adapter reports maps into range: position 7 on a three-notice list picks index 7
            // % 3 = 1.
            NoticeBean noticeBean = content.get(position % content.size());
            NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
            noticeNewsDialog.setContentTxt(noticeBean.getTitle());
            noticeNewsDialog.setOnSureButtonClickListener(view -> {
                // The dialog is dismissed before dialing, so it is gone whichever number is
                // called.
                view.dismiss();
                if (StringUtils.isEmpty(noticeBean.getPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, noticeBean.getPhone());
                }
            });
            noticeNewsDialog.show();
        });
        // start is called on every successful notice reply, right after a new adapter has replaced
        // the previous one.
        mRecyclerViewOldExpressNews.start();
    }

    /**
     * Same as setOldExpressNewsAdapter for the second strip: its own adapter over the shared list,
     * modulo lookup on tap, and the same dial-or-customer-service dialog.
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, content);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((v, position) -> {
            NoticeBean noticeBean = content.get(position % content.size());
            NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
            noticeNewsDialog.setContentTxt(noticeBean.getTitle());
            noticeNewsDialog.setOnSureButtonClickListener(view -> {
                view.dismiss();
                if (StringUtils.isEmpty(noticeBean.getPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, noticeBean.getPhone());
                }
            });
            noticeNewsDialog.show();
        });
        mRecyclerViewNewsExpressNews.start();
    }

    /**
     * Decides whether the home banner may show and, if so, fetches up to 10 ads for position 7,
     * page 0. A closed banner stays hidden without any request until the block period has passed;
     * once it has, the closed flag is cleared and the request goes ahead.
     */
    private void homePageAdvertisement() {
        // The close button on the banner is offered only when the config's ad-block switch is on.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        } else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }

        // With position "7", the preference keys become "7Position" and "7Time"; the close dialog
        // writes under the same keys.
        String position = "7";
        keyPosition = position + "Position";
        keyTime = position + "Time";

        if (SharedPreferencesHelper.getBannerView(keyPosition)) {
            long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
            long currentTimeMillis = System.currentTimeMillis();
            // Milliseconds since the close are turned into days: a close 2.5 days ago gives
            // 216,000,000 / 1000 / 60 / 60 / 24 = 2.5.
            float time = (currentTimeMillis - bannerViewTime) / 1000f / 60f / 60f / 24f;
            int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
            // A configured block period of 0 falls back to 3 days. With that fallback, 2.5 days
            // keeps the banner hidden and returns here, while 3.5 days clears the flag and lets
            // the request run. The comparison is strict, so exactly 3.0 days still counts as
            // blocked.
            if (time > (adBlockDays == 0 ? 3 : adBlockDays)) {
                SharedPreferencesHelper.saveBannerView(keyPosition, false);
            } else {
                mBannerViewHomePage.setVisibility(View.GONE);
                return;
            }
        } else {
            // When the banner has not been closed it is made visible before the reply arrives; on
            // the expired-block path visibility is left to the reply.
            mBannerViewHomePage.setVisibility(View.VISIBLE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("size", "10");
        params.put("page", "0");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("首页广告" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("首页广告" + response);
                AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                if ("000".equals(advertisementListBean.getCode())) {
                    // The list is kept in the content field because banner clicks look ads up by
                    // position long after this reply.
                    content = advertisementListBean.getData().getContent();
                    if (content != null && content.size() > 0) {
                        // Adapter and click handling are set up first, then the banner is made
                        // visible; a successful empty reply hides it instead.
                        setHomePageAdvertisement();
                        mBannerViewHomePage.setVisibility(View.VISIBLE);
                    } else {
                        mBannerViewHomePage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Replaces offerList with the reply's prices on a "000" reply and shows the offer section only
     * when the result is non-empty; a failed request only reports false to the refresh layout.
     */
    private void getOfferList() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getNewPriceList")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("报价列表" + e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("报价列表" + response);
                LikeOfferBean likeOfferBean = JSON.parseObject(response, LikeOfferBean.class);
                if ("000".equals(likeOfferBean.getCode())) {
                    List<OfferBean> data = likeOfferBean.getData();
                    // The adapter normally exists from initData; this recreates it if not, since
                    // notifyDataSetChanged below needs it.
                    if (offerRecyclerAdapter == null) setOfferRecyclerAdapter();
                    // Clear then addAll keeps the same list instance that the adapter holds.
                    offerList.clear();
                    offerList.addAll(data);
                    offerRecyclerAdapter.notifyDataSetChanged();
                    if (offerList.size() > 0) {
                        mLlHomeOffer.setVisibility(View.VISIBLE);
                    } else {
                        mLlHomeOffer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Requests recommended cards and top manufacturers in parallel; each successful reply replaces
     * its own list and rebuilds the merged banner, while either failure hides the card section.
     * Without a network it shows a toast and returns before sending either request.
     */
    private void getBusinessCardList() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                // The toast is wrapped so that any exception it throws is printed rather than
                // passed to the caller.
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                // A failure of either request hides the whole card section, even if the other
                // request has already filled it.
                mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("实力企业" + response);
                PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                    List<BusinessCardBean> data = powerfulEnterpriseListBean.getData();
                    // Replacing only this half and then calling setListBusinessCar keeps the
                    // top-manufacturer cards from the other reply.
                    businessCardBeansRecommend.clear();
                    businessCardBeansRecommend.addAll(data);
                    setListBusinessCar();
                }
            }
        });

        GetBuilder getBuilder2 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder2.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder2.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
                mLlHomeBusinessCar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("置顶实力企业" + response);
                PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                    List<BusinessCardBean> data = powerfulEnterpriseListBean.getData();
                    businessCardBeansTopManufactor.clear();
                    businessCardBeansTopManufactor.addAll(data);
                    setListBusinessCar();
                }
            }
        });
    }

    /**
     * Rebuilds businessCardBeanList as top manufacturers followed by recommended cards, then
     * reports a successful refresh and shows or hides the card section. It runs after each of the
     * two card replies, so on the first load the banner may first hold only one reply's cards:
     * with 2 top and 5 recommended cards, the list goes to 2 or 5 entries and then to 7.
     */
    private void setListBusinessCar() {

        businessCardBeanList.clear();
        businessCardBeanList.addAll(businessCardBeansTopManufactor);
        businessCardBeanList.addAll(businessCardBeansRecommend);

        // A successful refresh is reported even when the merged list is empty.
        mSmartRefreshLayoutHomePage.finishRefresh(true);

        if (businessCardBeanList.size() == 0) {
            mLlHomeBusinessCar.setVisibility(View.GONE);
        } else {
            mLlHomeBusinessCar.setVisibility(View.VISIBLE);
            // A new adapter is built on every rebuild, so the banner shows the current merged
            // list.
            setHomeBusinessCardRecyclerAdapter();
        }
    }

    /**
     * Sends two requests to the same endpoint, supplyType 4 and supplyType 2, and appends both
     * replies to supplyDemandBeanList, which loadData has just cleared, so the order of rows
     * depends on which reply returns first. Each network check returns early, so being offline at
     * the first one sends neither request.
     */
    private void getSupplyDemandList() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyType", "4");

        LogUtils.i(params.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandRecommendBean SupplyDemandRecommendBean = JSON.parseObject(response,
                        SupplyDemandRecommendBean.class);
                List<SupplyDemandBean> data = SupplyDemandRecommendBean.getData();
                // A reply without data, such as an error code, is handled like a failed request.
                if (data == null) {
                    mSmartRefreshLayoutHomePage.finishRefresh(false);
                    return;
                }
                // As with offers, the adapter is recreated only if initData has not already set
                // it.
                if (supplyRecyclerAdapter == null) setSupplyRecyclerAdapter();
                // Appending rather than replacing lets the two supply types share one list; with 3
                // rows of type 4 and 2 of type 2 the list ends with 5, in arrival order.
                supplyDemandBeanList.addAll(data);
                supplyRecyclerAdapter.notifyDataSetChanged();
                mSmartRefreshLayoutHomePage.finishRefresh(true);

                // Visibility is judged on the combined list, so the section stays shown if either
                // reply brought rows.
                if (supplyDemandBeanList.size() == 0) {
                    mLlHomeSupplyDemand.setVisibility(View.GONE);
                } else {
                    mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                }
            }
        });

        Map<String, String> params2 = new HashMap<>();
        params2.put("supplyType", "2");

        LogUtils.i(params2.toString());

        // The second request repeats the network check; if it fails here, the type 4 request
        // already sent still fills the list.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder2 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder2.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder2.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"));
        getBuilder2.params(params2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("供应列表" + e.toString());
                mSmartRefreshLayoutHomePage.finishRefresh(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供应列表" + response);
                SupplyDemandRecommendBean SupplyDemandRecommendBean = JSON.parseObject(response,
                        SupplyDemandRecommendBean.class);
                List<SupplyDemandBean> data = SupplyDemandRecommendBean.getData();
                if (data == null) {
                    mSmartRefreshLayoutHomePage.finishRefresh(false);
                    return;
                }
                if (supplyRecyclerAdapter == null) setSupplyRecyclerAdapter();
                supplyDemandBeanList.addAll(data);
                supplyRecyclerAdapter.notifyDataSetChanged();

                mSmartRefreshLayoutHomePage.finishRefresh(true);

                if (supplyDemandBeanList.size() == 0) {
                    mLlHomeSupplyDemand.setVisibility(View.GONE);
                } else {
                    mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Collects each ad's picture in content order, so image i in the banner corresponds to content
     * entry i.
     */
    private void setHomePageAdvertisement() {
        imageList = new ArrayList<>();
        for (AdvertisementBean bean : content) {
            imageList.add(bean.getPic());
        }
        setBannerAdapter(imageList);
    }

    private void setBannerAdapter(ArrayList<String> imageIds) {
        try {
            // Any exception while building or attaching the adapter is printed and leaves the
            // banner as it was.
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, imageIds.toArray());
            mBannerViewHomePage.setScrollDuration(3000);
            mBannerViewHomePage.setAdapter(bannerAdapter);
            mBannerViewHomePage.setOnItemClickListener((v, position) -> setOnItemClickListener(position));
            // A single ad is shown without starting the banner; two or more start it.
            if (imageIds.size() > 1) {
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the tapped ad by banner position in content and hands it to AdClickUitls; repeated
     * taps caught by NoDoubleClickUtils are ignored.
     */
    private void setOnItemClickListener(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.onAdvertisementClick(mActivity, advertisementBean);
    }

    /**
     * Creates the offer adapter over offerList. A tap requires login first, then passes the
     * double-tap check, then asks getOfferDetails for the offer at the wrapped index.
     */
    private void setOfferRecyclerAdapter() {
        // 为adapter填充数据实例
        offerRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The adapter's position is wrapped into the list: position 12 with 5 offers gives
                // 12 % 5 = 2.
                int subscript = position % offerList.size();
                getOfferDetails(subscript);
            }
        });
    }

    /**
     * 获取报价详情数据
     */
    private void getOfferDetails(int position) {
        // The offer is read from offerList at call time; its id becomes the priceId parameter,
        // turned into a string by the "" concatenation.
        OfferBean offerBean = offerList.get(position);
        String id = offerBean.getId() + "";

        Map<String, String> params = new HashMap<>();
        params.put("priceId", id);

        // Without a network, only a toast is shown and no request is sent.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getDetail")).params(params);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On "000" the reply's data string is passed as the page url, with id and share
                // fields read again from offerList at the same index; string concatenation turns a
                // null field into the text null. Any other code goes to
                // SetViewPermissionDialogUtils with the whole reply and the offer captured before
                // the request.
                if ("000".equals(baseBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseBean.getData());
                    bundle.putString("detailsId", offerList.get(position).getId() + "");
                    bundle.putString("shareDesc", offerList.get(position).getShareContent() + "");
                    bundle.putString("shareTitle", offerList.get(position).getShareTitle() + "");
                    bundle.putString("shareUrl", offerList.get(position).getShareUrl() + "");
                    UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                } else {
                    SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                    setViewPermissionDialogUtils.setOfferViewPermissionDialog(baseBean, offerBean);
                }
            }
        });
    }


    /**
     * Builds a fresh banner adapter over businessCardBeanList with a 3000 scroll duration,
     * primary-color and black indicator points and a point size of 30 by 10. Taps, after the
     * double-tap check, open card details for that position.
     */
    private void setHomeBusinessCardRecyclerAdapter() {
        // 为adapter填充数据实例
        HomeBusinessCardBannerAdapter cardHomeBannerAdapter = new HomeBusinessCardBannerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setScrollDuration(3000);
        mRecyclerViewHomeBusinessCard.setPointFocusDrawable(mActivity.getDrawable(R.color.colorPrimary));
        mRecyclerViewHomeBusinessCard.setPointNormalDrawable(mActivity.getDrawable(R.color.black));
        mRecyclerViewHomeBusinessCard.setPointSize(30, 10);
        mRecyclerViewHomeBusinessCard.setAdapter(cardHomeBannerAdapter);
        mRecyclerViewHomeBusinessCard.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getBusinessCardDetails(position);
            }
        });
        // Only a list with two or more cards starts the banner; a single card stays still.
        if (businessCardBeanList.size() > 1) {
            mRecyclerViewHomeBusinessCard.start();
        }
    }


    /**
     * 获取名片详情数据
     */
    private void getBusinessCardDetails(int position) {
        // The banner position indexes businessCardBeanList directly, and the card's userId is the
        // only request parameter.
        BusinessCardBean businessCardBean = businessCardBeanList.get(position);
        String userId = businessCardBean.getUserId();

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail")).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // On "000" the whole parsed CardDetailBean is passed to
                        // ManufacturerDetailsActivity as a Serializable extra; other codes and
                        // failures only log.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * Creates the supply/demand adapter over supplyDemandBeanList; a tap, after the double-tap
     * check, opens the details screen with the row's id as supplyId.
     */
    private void setSupplyRecyclerAdapter() {
        // 为adapter填充数据实例
        supplyRecyclerAdapter = new HomeSupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewHomeSupplyDemand.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Unlike the offer and notice lists, the position is used without a modulo, so it must
            // already be a valid index into supplyDemandBeanList.
            SupplyDemandBean supplyDemandBean = supplyDemandBeanList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBean.getId() + "");
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * ButterKnife routes all listed views here; the switch below compares R ids while the
     * annotation uses R2 ids.
     */
    @OnClick({R2.id.id_btn_equipment_factory, R2.id.id_btn_other, R2.id.id_btn_packing_station,
            R2.id.id_btn_paper_mill, R2.id.id_ll_more_offer, R2.id.id_ll_more_business_card,
            R2.id.id_ll_more_supply_demand, R2.id.id_ll_customer_service, R2.id.id_iv_old_switch_version,
            R2.id.id_tv_news_switch_version, R2.id.id_ll_news_business_card, R2.id.id_ll_news_equipment,
            R2.id.id_ll_news_offer, R2.id.id_ll_news_supply, R2.id.id_ll_video
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The four manufacturer buttons open the same list screen and differ only in the
            // classification id and display name they pass: id_btn_equipment_factory sends 3,
            // id_btn_packing_station 1, id_btn_other 4 and id_btn_paper_mill 2.
            case R.id.id_btn_equipment_factory:
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "3")
                        .putExtra("manufacturerClassificationName", "设备厂"));
                break;
            case R.id.id_btn_packing_station:
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "1")
                        .putExtra("manufacturerClassificationName", "打包站"));
                break;
            case R.id.id_btn_other:
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "4")
                        .putExtra("manufacturerClassificationName", "其他"));
                break;
            case R.id.id_btn_paper_mill:
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "2")
                        .putExtra("manufacturerClassificationName", "纸厂"));
                break;
            // Offer buttons post index 3 and supply buttons index 4, the same values that arc menu
            // items 1 and 4 post.
            case R.id.id_ll_more_offer:
            case R.id.id_ll_news_offer:
                EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
                break;
            case R.id.id_ll_more_business_card:
                startActivity(new Intent(getLifecycleActivity(), PowerfulEnterpriseActivity.class));
                break;
            case R.id.id_ll_more_supply_demand:
            case R.id.id_ll_news_supply:
                EventBus.getDefault().post(new MinaSwitchFragmentBus(4));
                break;
            // Both version-switch controls share one handler.
            case R.id.id_iv_old_switch_version:
            case R.id.id_tv_news_switch_version:
                switchVersion();
                break;
            case R.id.id_ll_customer_service:
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_ll_news_business_card:
                startActivity(new Intent(getLifecycleActivity(), BusinessCardListActivity.class));
                break;
            case R.id.id_ll_news_equipment:
                startActivity(new Intent(getLifecycleActivity(), EquipmentSupplyDemandListActivity.class));
                break;
            case R.id.id_ll_video:
                startActivity(new Intent(getLifecycleActivity(), VideoInformationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Saves the negation of oldAndNew, reapplies the layout, then tells the host activity; the
     * cast requires the fragment to be hosted by MainActivity. Since switchVersionView always sets
     * oldAndNew to true, the value saved here is false.
     */
    private void switchVersion() {
        SharedPreferencesHelper.saveOldAndNew(!oldAndNew);
        switchVersionView();
        ((MainActivity) getLifecycleActivity()).setOldAndNew();
    }

    /**
     * Copies the custom_phone string resource to the clipboard as plain text labelled "text" and
     * confirms with a short toast.
     */
    public void copyNumber() {
        //获取剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getLifecycleActivity().getSystemService
                (Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", getResources().getString(R.string.custom_phone));//复制的内容
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(mActivity, " 已复制", Toast.LENGTH_SHORT).show();
    }

}
