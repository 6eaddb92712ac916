/*
 * Shows one supply or purchase listing, identified by the "supplyId" intent extra, and lets the
 * user act on it. initView reads the id and loadData fetches /supply/getDetail. The parsed entity
 * and status then drive the title icon, the banner, the text fields and whether the owner's bottom
 * bar is shown. Title-bar taps open a popup (share, customer service, collect, report) or a
 * confirm dialog that posts enable or disable and then reloads. The bottom bar deletes, edits,
 * reveals the contact or dials, and a SupplyDemandRefreshBus event on the main thread reloads the
 * details.
 */
package com.example.zxwfz.ui.activity.supply;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.SupplyDemandRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.supply.SupplyDemandDetailsBean;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.DateUtils;
import com.example.zxwfz.utlis.SetViewPermissionDialogUtils;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.wxapi.WXCallBack;
import com.example.zxwfz.adapter.businesscard.ManufacturerBannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the title bar's back, more and status buttons all route into
 * onClick. The Butterknife-bound views below are reached only through onViewClicked and the load
 * callbacks.
 */
public class SupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_details_type)
    TextView mTvDetailsType;
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    /**
     * Overwritten in initView by getStringExtra, which yields null when the extra is absent. It is
     * sent as the supplyId or ids parameter by the detail, collect, report, enable and disable
     * calls, while supplyDemandClose and getShelterContact send entity.getId() instead.
     */
    String supplyId = "";
    /**
     * Banner URLs from the last successful load, with the video first when present.
     * setBannerAdapter and the preview click handler both read this array, so a clicked banner
     * position indexes the same list the banner shows.
     */
    private Object[] split;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlDetailBottomSupplyDemand;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private TitleBuilderView titleBuilder;
    private View viewMore;
    /**
     * Built once in setMorePopupWindow during initTitle, so more() can toggle it without a null
     * check.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the first successful detail load. The popup actions, share, collection and the
     * bottom buttons dereference it, so they do nothing before the load finishes.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Copied from entity on each successful load and read by showDialog to choose between
     * disabling (value 1) and enabling. Before the first load it holds the int default 0, so the
     * dialog offers enable.
     */
    private int status;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details_administration;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initTitle() {
        // The middle title is a placeholder that setSupplyDemandDetails replaces once the supply
        // type is known. Right image 2 is swapped after each load according to status.
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightImageRes1(R.mipmap.icon_more)
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setRightImage1Listener(this)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
        setMorePopupWindow();
    }

    /**
     * Sizes the popup to a fifth of the screen width and a sixth of the height. The window and its
     * view are created only once, but the entrance animation and all four item listeners are set
     * again on every call.
     */
    private void setMorePopupWindow() {

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        //设置弹窗的高度及位置
        float dis = -heights / 6;
        Animation action = new TranslateAnimation(0, 0, dis, 0);
        action.setDuration(500);
        // The null check lets repeat calls reuse the same window and inflated view instead of
        // stacking new ones.
        if (popupWindow == null) {
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            popupWindow = new PopupWindow(viewMore, widths / 5, heights / 6);

            // The transparent background, outside-touchable and focusable settings let a tap
            // outside or Back dismiss the popup without drawing a visible frame around the
            // inflated layout.
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            viewMore.setFocusableInTouchMode(true);
        }
        viewMore.setAnimation(action);
        viewMore.startAnimation(action);
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(view -> {
            share();
            popupWindow.dismiss();
        });
        viewMore.findViewById(R.id.id_tv_customer_service).setOnClickListener(view -> {
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            popupWindow.dismiss();
        });
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(view -> {
            if (entity == null) {
                return;
            }
            // An already-collected listing goes through a confirmation dialog that calls
            // collection(true) to cancel. Otherwise collection(false) adds it at once. Either way
            // the popup closes before the server replies.
            if (entity.isCollect()) {
                cancelCollection();
            } else {
                collection(false);
            }
            popupWindow.dismiss();
        });
        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(view -> {
            // Only the id is passed to the report screen; it does not need the loaded entity, so
            // this item works even before the first load finishes.
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            UiManager.startActivity(mActivity, SupplyDemandReportActivity.class, bundle);
            popupWindow.dismiss();
        });
    }

    /**
     * Builds the ShareActivity bundle from the loaded entity. The title prefix follows supplyType:
     * "2" with share title "X" gives "【供应】X", and any other value gives "【采购】X". shareType is
     * always "1".
     */
    private void share() {
        if (entity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("2".equals(entity.getSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        // These static fields on WXCallBack are set before ShareActivity starts, so they hold this
        // listing's id and the module type "6" for whatever reads them after sharing.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "6";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void cancelCollection() {
        // Confirms before cancelling. Only the sure button sends the request; the other button
        // just closes the dialog.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");

        dialog.setOnSureButtonClickListener((dialog12) -> {
            collection(true);
            dialog12.dismiss();
        });
        dialog.setOnCureButtonClickListener((dialog1) -> dialog1.dismiss());
        dialog.show();
    }

    /**
     * The boolean parameter chooses the endpoint: true cancels the collection, false adds it. It
     * shadows the status field and has nothing to do with the enable or disable state.
     */
    private void collection(boolean status) {
        String url;
        if (status) {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("supplyId", supplyId);
        // When the device is offline, the method shows a toast and returns before any request is
        // built, so no local flag changes. The try block keeps a failing toast from breaking the
        // click.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is attached only when a token exists, as "bearer" followed
        // directly by the token. Without a token the request is sent with no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(mapParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean mDataEntity = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success. Other codes are dropped without a
                        // message, and transport errors are only logged in onError.
                        if ("000".equals(mDataEntity.getCode())) {
                            ToastUtil.showShort(mActivity, mDataEntity.getMessage());
                            // The local flag is flipped rather than set from the response. It
                            // stays in step with the server only while each request matches the
                            // flag value read when the popup item was tapped.
                            entity.setCollect(!entity.isCollect());
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // supplyId must be set before loadData, because loadData sends it as the only request
        // parameter.
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Fetches the listing. It is called from initView, again after a successful enable or disable,
     * and on every SupplyDemandRefreshBus event, so each call rebuilds the view state from the
     * server.
     */
    private void loadData() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("supplyId", supplyId);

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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
                .params(mapParam).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SupplyDemandDetailsBean supplyDemandDetailsWay = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        // Non-"000" replies leave entity, status and all views as they were, so a
                        // failed reload keeps showing the previous data.
                        if ("000".equals(supplyDemandDetailsWay.getCode())) {
                            entity = supplyDemandDetailsWay.getData();
                            status = entity.getStatus();
                            // The icon follows the same status split that showDialog uses: status
                            // 1 shows icon_start_up and makes the dialog offer disabling; any
                            // other value shows icon_shield and offers enabling.
                            if (status == 1) {
                                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                            }
                            String urlStr = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            // The banner is hidden first so it stays hidden when there are neither
                            // pictures nor video; setBannerAdapter makes it visible again only
                            // when it has entries.
                            mBannerViewSupply.setVisibility(View.GONE);

                            if (StringUtils.isNotEmpty(videoUrl)) {
                                // The video is prepended so it takes banner position 0. A video
                                // "v" with pics "a,b" gives "v,a,b". With no pics it gives "v".
                                urlStr = StringUtils.isNotEmpty(urlStr) ? videoUrl + "," + urlStr : videoUrl;

                                //  获取代理的地址
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }

                            if (StringUtils.isNotEmpty(urlStr)) {
                                // String.split drops trailing empty strings. "v,a,b" gives three
                                // entries, "a," gives one, and "," gives an empty array, which
                                // setBannerAdapter handles by keeping the banner hidden.
                                split = urlStr.split(",");
                                setBannerAdapter();
                            }

                            // Every load hides the contact row behind the shelter image again,
                            // even if getShelterContact had revealed it. The number is shown again
                            // only after another getShelterContact.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplyDemandDetails();
                        }

                    }
                });
    }

    /**
     * Fills the text views from entity, so it must run only after a successful load. supplyType
     * "2" selects the supply labels and title; any other value gets the purchase wording.
     */
    private void setSupplyDemandDetails() {
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText(entity.getTitle());
            mTvAddress.setText("发货地址：" + entity.getDistrict());
            titleBuilder.setMiddleTitleText("供应详情");
            mTvDetailsType.setText("供应");

        } else {
            mTvDetailsType.setText("采购");
            titleBuilder.setMiddleTitleText("采购详情");
            mTvDetailsTitle.setText(entity.getTitle());
            mTvAddress.setText("采购地址：" + entity.getDistrict());
        }
        // updateTime is formatted as a day only through DateUtils with the "yyyy-MM-dd" pattern,
        // dropping the time of day.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // An empty count shows only the label. Otherwise count and unit are joined with no space,
        // so count "10" with unit "kg" shows "数量：10kg".
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvDetailNum.setText("数量：");
        } else {
            mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        }
        if (StringUtils.isEmpty(entity.getCategoryDesc())) {
            mTvClassification.setText("分类:");
        } else {
            mTvClassification.setText("分类:" + entity.getCategoryDesc());
        }

        // The edit and delete bar is shown only when the listing's userId equals the "userId"
        // stored in SPUtils. The stored default is "", so a user with no saved id never sees the
        // bar for a listing with a real user id.
        if (entity.getUserId().equals(SPUtils.get(mActivity, "userId", ""))) {
            mLlDetailBottomSupplyDemand.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottomSupplyDemand.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner from split. Any exception from the adapter or the banner is caught and
     * printed, which leaves the banner in the hidden state that loadData set.
     */
    private void setBannerAdapter() {
        try {
            if (split.length > 0) {
                ManufacturerBannerAdapter adapter = new ManufacturerBannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(adapter);
                // Clicks are routed to setOnItemClickListener with the adapter position. That
                // position matches the index in split, so index 0 is the video URL when one was
                // prepended.
                mBannerViewSupply.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
                mBannerViewSupply.start();
                mBannerViewSupply.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupply.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies split into an ArrayList because the Bundle needs a string list; the cast assumes
     * every element came from String.split. The position is passed unchanged, so the preview opens
     * on the tapped entry.
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> backgroundImage = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            backgroundImage.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", backgroundImage);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {

        // Only the back button is guarded against double taps. Repeated taps on the status icon
        // open a dialog each time, and repeated taps on more toggle the popup.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;
            case R.id.title_right_imageview2:
                showDialog();
                break;
            case R.id.title_right_imageview1:
                more(view);
                break;
        }
    }

    /**
     * Toggles the popup. It drops down one pixel below the tapped icon, and a second tap closes
     * it.
     */
    private void more(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, 0, 1);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads status twice: once to word the dialog and once when the user confirms. A reload that
     * finishes in between can therefore change the action from what the text said.
     */
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条供求，是否继续");
            dialog.setYesTxt("启动");
        }

        dialog.setCureTxt("取消");

        dialog.setOnSureButtonClickListener((dialog12) -> {
            dialog12.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener((dialog1) -> dialog1.dismiss());
        dialog.show();
    }

    /**
     * Posts ids=supplyId to /supply/enable. On "000" it reloads, so status, the title icon and the
     * dialog wording update from the server. No toast is shown either way.
     */
    private void startUp() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("ids", supplyId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
                .params(mapParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * Mirrors startUp but posts to /supply/disable. It too only reloads on success and only logs
     * errors.
     */
    private void shield() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("ids", supplyId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
                .params(mapParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        BaseBean querySupplyBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(querySupplyBean.getCode())) {
                            loadData();
                        }

                    }
                });
    }

    /**
     * Butterknife binds these four views to this handler. Each case first rejects a double tap,
     * and all four do nothing until entity has loaded.
     */
    @OnClick({R.id.id_ll_supply_demand_edit, R.id.id_ll_supply_demand_close, R.id.id_iv_shelter_contact, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // Deletion needs confirmation. Only the sure button calls supplyDemandClose, after
                // closing the dialog.
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("是否删除此条供求信息");
                dialog.setYesTxt("马上删除");
                dialog.setCureTxt("稍后再去");
                dialog.setOnSureButtonClickListener((dialog1) -> {
                    dialog1.dismiss();
                    supplyDemandClose();
                });
                dialog.setOnCureButtonClickListener((dialog12) -> dialog12.dismiss());
                dialog.show();
                break;
            case R.id.id_ll_supply_demand_edit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                supplyDemandEdit();
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }

    /**
     * Sends the loaded entity's id, turned into a string by concatenation, rather than supplyId.
     * On "000" it shows the server message, finishes, then posts SupplyDemandRefreshBus so
     * subscribers can reload.
     */
    private void supplyDemandClose() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("ids", entity.getId() + "");

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/remove"))
                .params(mapParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * Hands the whole loaded entity to the edit screen as a Serializable extra. This screen's
     * fields change again only when a SupplyDemandRefreshBus event or another action calls
     * loadData.
     */
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
    }

    /**
     * Asks the server for the hidden phone number using the listing id and the stored "userId"
     * (empty when none is saved). Unlike the other requests, it has no network check, so offline
     * failures only reach onError and are logged.
     */
    private void getShelterContact() {
        Map<String, String> map = new HashMap<>();
        map.put("supplyId", entity.getId());
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));

        GetBuilder getBuilder = OkHttpUtils.get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // On success the number is written into entity too, so the dial button
                            // uses the revealed number. The contact row then replaces the shelter
                            // image until the next load hides it again.
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            // Any other code hands the entity and the whole response to
                            // SetViewPermissionDialogUtils, which decides what to show for the
                            // refused request.
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                        }
                    }
                });

    }


    /**
     * Runs on the main thread because loadData's callback updates views. It fires for every
     * SupplyDemandRefreshBus post, including the one supplyDemandClose sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        loadData();
    }

}
