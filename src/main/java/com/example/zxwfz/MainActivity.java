/*
 * Main screen with five fragment pages in a ViewPager and a hand-built bottom tab bar. Tab taps,
 * swipes, the back key and MinaSwitchFragmentBus events move the pager, and radioGroupShow
 * repaints the matching icon and label. At start it runs an update check and fetches member
 * configuration into JGApplication. On every resume of a logged-in user it asks the server about
 * trial membership, unviewed coupons and unviewed orders, and opens a dialog for each that
 * applies. Each request adds the JGApplication access token as an Authorization header when that
 * token is non-empty.
 */
package com.example.zxwfz;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.adapter.mine.TabFragmentPagerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.AdministratorsBus;
import com.example.zxwfz.bus.LoginInBus;
import com.example.zxwfz.bus.MinaSwitchFragmentBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.MemberShowBean;
import com.example.zxwfz.entity.member.FuseMyMemberBean;
import com.example.zxwfz.entity.member.FuseMyMemberListBean;
import com.example.zxwfz.entity.mine.CouponsListBean;
import com.example.zxwfz.entity.mine.OrderNotViewedBean;
import com.example.zxwfz.ui.activity.mine.CouponsListActivity;
import com.example.zxwfz.ui.activity.mine.MemberOrderListActivity;
import com.example.zxwfz.ui.fragment.mine.CircleFragment;
import com.example.zxwfz.ui.fragment.mine.HomePageFragment;
import com.example.zxwfz.ui.fragment.mine.MineFragment;
import com.example.zxwfz.ui.fragment.mine.OfferFragment;
import com.example.zxwfz.ui.fragment.mine.SupplyDemandFragment;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.utlis.UpdateManagerUtils;
import com.example.zxwfz.view.dialog.OrderConfirmationDialog;
import com.example.zxwfz.view.dialog.ReceiveCouponsDialog;
import com.example.zxwfz.view.dialog.TrialMemberDialog;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//应用首页
public class MainActivity extends MyBaseActivity {
    /**
     * The fields below are filled by MainActivity_ViewBinding before they are used. Each tab has
     * an icon and label pair that changingState and radioGroupShow recolour.
     */
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.id_iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.id_tv_circle)
    TextView mTvCircle;
    @BindView(R.id.id_iv_information)
    ImageView mIvInformation;
    @BindView(R.id.id_tv_information)
    TextView mTvInformation;
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_supply_demand)
    ImageView mIvSupplyDemand;
    @BindView(R.id.id_tv_supply_demand)
    TextView mTvSupplyDemand;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;

    private int rgShow;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * The add order in initData fixes the page indices used everywhere else: 0 circle, 1 offer, 2
     * home page, 3 supply-demand, 4 mine.
     */
    ArrayList<Fragment> fragmentArrayList;


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {

        // loadData sends its request asynchronously, so the result lands in JGApplication some
        // time after the view is set up.
        new UpdateManagerUtils(mActivity, 0).Update();
        loadData();
    }

    private void loadData() {
        //获取会员配置
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is skipped for an empty token, so users who are not logged in still request
        // the member configuration.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员配置" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员配置" + response);
                        MemberShowBean memberShowBean = JSON.parseObject(response, MemberShowBean.class);
                        // Only code "000" replaces the stored configuration. Any other code, or a
                        // network error that is only logged, leaves whatever JGApplication already
                        // held.
                        if ("000".equals(memberShowBean.getCode())) {
                            JGApplication.setMemberShowBean(memberShowBean);
                        }
                    }
                });

    }

    @Override
    protected void initData() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new CircleFragment());
        fragmentArrayList.add(new OfferFragment());
        fragmentArrayList.add(new HomePageFragment());
        fragmentArrayList.add(new SupplyDemandFragment());
        fragmentArrayList.add(new MineFragment());
        // The adapter receives the list in the order built above, so page positions match the tab
        // indices in radioGroupShow.
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Called after the adapter is attached so that selecting page 2 has a page to show; the
        // app therefore opens on the home page tab.
        setOldAndNew();
    }

    /**
     * Chooses between the "news" and "old" icon sets in changingState and radioGroupShow. Only
     * setOldAndNew assigns it here, and it sets it to true before the first paint.
     */
    boolean oldAndNew;//新旧控制
    boolean animationShow;//动画

    /**
     * Paints the tab bar for position 2 directly, so the first highlight does not depend on
     * whether the page listener is registered yet.
     */
    public void setOldAndNew() {
        oldAndNew = true;
        radioGroupShow(2);
        mVpFragment.setCurrentItem(2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The three requests are sent only when the login check passes. Because they run on
            // each resume, the coupon and order dialogs can show again whenever the server still
            // reports unviewed items.
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                getMemberData();
                setReceiveCoupons();
                setOrderConfirmation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the user has orders not yet viewed. A true answer opens a dialog whose sure
     * button closes it and opens the member order list.
     */
    private void setOrderConfirmation() {
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看订单列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看订单列表" + response);
                        OrderNotViewedBean orderNotViewedBean = JSON.parseObject(response, OrderNotViewedBean.class);
                        // The value is a primitive boolean, so the dialog appears only when the
                        // parsed data is true.
                        boolean data = orderNotViewedBean.getData();
                        if (data) {
                            OrderConfirmationDialog orderConfirmationDialog = new OrderConfirmationDialog(mActivity);
                            orderConfirmationDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                                startActivity(intent);

                            });
                            orderConfirmationDialog.show();
                        }
                    }
                });
    }

    private void setReceiveCoupons() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the first page (page 0) of up to 20 coupons with useStatus 0.
        params.put("size", "20");
        params.put("page", "0");
        params.put("useStatus", "0");
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .params(params)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看优惠券列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看优惠券列表" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // A response without data shows no dialog and does nothing further.
                        if (couponsListBean.getData() == null) {
                            return;
                        }
                        List content = couponsListBean.getData().getContent();
                        // The raw content list goes into the dialog as is. Its sure button closes
                        // the dialog and opens the coupon list screen.
                        if (content.size() > 0) {
                            ReceiveCouponsDialog dialog = new ReceiveCouponsDialog(mActivity);
                            dialog.setCouponsBeanList(content);
                            dialog.setOnSureButtonClickListener(dialog1 -> {
                                dialog1.dismiss();
                                Intent intent = new Intent(mActivity, CouponsListActivity.class);
                                startActivity(intent);
                            });
                            dialog.show();
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        // Swipes reach radioGroupShow through onPageSelected. The pager also fires onPageSelected
        // when setCurrentItem changes the page, so onEvent and onKeyDown, which only move the
        // pager, still get the tab bar repainted.
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroupShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets every tab to the unselected look, then highlights the one at position. For example,
     * position 1 gives the information icon in its selected form and the colorPrimary label, with
     * the other four grey.
     */
    private void radioGroupShow(int position) {

        LogUtils.i("TAG=" + position);

        // Must run before the switch, or the previously highlighted tab would keep its selected
        // colour.
        changingState();
        switch (position) {
            case 0:
                if (oldAndNew) {
                    mIvCircle.setImageResource(R.mipmap.icon_true_news_circle);
                } else {
                    mIvCircle.setImageResource(R.mipmap.icon_true_old_circle);
                }
                mTvCircle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                if (oldAndNew) {
                    mIvInformation.setImageResource(R.mipmap.icon_true_news_information);
                } else {
                    mIvInformation.setImageResource(R.mipmap.icon_true_old_information);
                }
                mTvInformation.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                if (oldAndNew) {
                    mIvHomePage.setImageResource(R.mipmap.icon_true_news_home_page);
                } else {
                    mIvHomePage.setImageResource(R.mipmap.icon_true_old_home_page);
                }
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                if (oldAndNew) {
                    mIvSupplyDemand.setImageResource(R.mipmap.icon_true_old_supply_demand);
                } else {
                    mIvSupplyDemand.setImageResource(R.mipmap.icon_true_old_supply_demand);
                }
                mTvSupplyDemand.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                if (oldAndNew) {
                    mIvMine.setImageResource(R.mipmap.icon_true_old_mine);
                } else {
                    mIvMine.setImageResource(R.mipmap.icon_true_old_mine);
                }
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            // Positions outside 0 to 4 leave every tab in the unselected state set by
            // changingState.
            default:
                break;
        }
    }

    /**
     * Resets all five icons from the set oldAndNew picks and all five labels to gray_8a8a8a.
     * radioGroupShow then overrides one of them.
     */
    private void changingState() {
        if (oldAndNew) {
            mIvCircle.setImageResource(R.mipmap.icon_false_news_circle);
            mIvInformation.setImageResource(R.mipmap.icon_false_news_information);
            mIvHomePage.setImageResource(R.mipmap.icon_true_news_home_page);
            mIvSupplyDemand.setImageResource(R.mipmap.icon_false_news_supply_demand);
            mIvMine.setImageResource(R.mipmap.icon_false_news_mine);
        } else {
            mIvCircle.setImageResource(R.mipmap.icon_false_old_circle);
            mIvInformation.setImageResource(R.mipmap.icon_false_old_information);
            mIvHomePage.setImageResource(R.mipmap.icon_true_old_home_page);
            mIvSupplyDemand.setImageResource(R.mipmap.icon_false_old_supply_demand);
            mIvMine.setImageResource(R.mipmap.icon_false_old_mine);
        }

        mTvCircle.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvInformation.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvSupplyDemand.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }


    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On any tab other than home page, back jumps to page 2 without animation and skips the
        // superclass handler, so the press goes no further. Only on the home page does the key
        // reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVpFragment.getCurrentItem() != 2) {
                mVpFragment.setCurrentItem(2, false);
                return false;
            } else {
                System.gc();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 圈子统计
     */
    private void circleStatistics() {
        //检测网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // With no network the request is not sent and only a toast appears. The toast is
            // wrapped in try/catch so a failure there cannot escape this method.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Posts with no form fields, only the optional Authorization header. Success and failure
        // are only logged.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("圈子点击统计" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子点击统计" + response);
                    }
                });
    }

    /**
     * Handles a tap on any of the five tab containers. It repaints the bar, then moves the pager
     * to the same index, and that move fires onPageSelected, which repaints the bar again with the
     * same result.
     */
    @OnClick({R.id.id_ll_circle, R.id.id_ll_home_page, R.id.id_ll_offer, R.id.id_ll_supply_demand, R.id.id_ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_circle:
                LogUtils.i("id_ll_home_page");
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);

                // Only the circle tab reports a click to the server. The same happens for
                // MinaSwitchFragmentBus type 5.
                circleStatistics();

                break;
            case R.id.id_ll_offer:
                LogUtils.i("id_ll_offer");
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                // The offer and mine tabs both post an AdministratorsBus for other subscribers
                // after switching pages.
                EventBus.getDefault().post(new AdministratorsBus());
                break;
            case R.id.id_ll_home_page:
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                break;
            case R.id.id_ll_supply_demand:
                LogUtils.i("id_ll_seek");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                break;
            case R.id.id_ll_mine:
                LogUtils.i("id_ll_mine");
                radioGroupShow(4);
                mVpFragment.setCurrentItem(4);
                EventBus.getDefault().post(new AdministratorsBus());
                break;
        }
    }

    /**
     * Runs on the main thread. A LoginInBus with login value 2 clears the stored user type; other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        if (bus.getLogin() == 2) {
            JGApplication.setUserTypeBean(null);
        }
    }


    //获取会员信息
    private void getMemberData() {
        // The stored flag defaults to false, so the member list is requested until
        // setTrialMemberDialog has run once and stored true.
        boolean isTrialMember = SPUtils.get(mActivity, "isTrialMember", false);
        if (!isTrialMember) {
            GetBuilder getBuilder = OkHttpUtils.get()
                    .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                            if ("000".equals(fuseMyMemberListBean.getCode())) {
                                List<FuseMyMemberBean> data = fuseMyMemberListBean.getData();
                                // Every entry named "体验会员" opens a dialog. The flag is written
                                // inside that call, but the loop still finishes, so a list holding
                                // two such entries shows two dialogs.
                                for (FuseMyMemberBean fuseMyMemberBean : data) {
                                    if ("体验会员".equals(fuseMyMemberBean.getMemberFuseName())) {
                                        long startTime = fuseMyMemberBean.getStartTime();
                                        long endTime = fuseMyMemberBean.getExpireTime();
                                        // Whole days between start and expiry, in milliseconds
                                        // divided by 86,400,000 with truncation. For example
                                        // 259,200,000 ms gives 3, and 216,000,000 ms (2.5 days)
                                        // gives 2.
                                        int day = (int) ((endTime - startTime) / (24 * 60 * 60 * 1000));
                                        setTrialMemberDialog(day + "");
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void setTrialMemberDialog(String day) {
        TrialMemberDialog trialMemberDialog = new TrialMemberDialog(mActivity);
        trialMemberDialog.setContentTxt(day);
        trialMemberDialog.show();
        // Storing true after showing the dialog makes later getMemberData calls skip the request,
        // so this dialog appears at most once for as long as the stored value lasts.
        SPUtils.put(mActivity, "isTrialMember", true);
    }

    /**
     * Runs on the main thread. It only moves the pager; the tab bar is repainted through
     * onPageSelected. Type 5 opens page 0 and sends the circle statistics, 3 opens page 1, 4 opens
     * page 3, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus bus) {
        switch (bus.getType()) {
            case 5:
                mVpFragment.setCurrentItem(0);

                circleStatistics();
                break;
            case 3:
                mVpFragment.setCurrentItem(1);
                break;
            case 4://供需
                mVpFragment.setCurrentItem(3);
                break;
        }
    }
}
