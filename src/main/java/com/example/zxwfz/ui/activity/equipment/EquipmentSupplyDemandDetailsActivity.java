/*
 * Shows one equipment supply or purchase listing, fetched by the id passed in the intent, and lets
 * the user act on it. loadData requests the detail, keeps the result in entity and fills the
 * banner and text views; every later action reads entity and does nothing until that load has
 * succeeded. A drop-down menu from the title bar offers share, customer service, collect and
 * report. The listing's owner also gets a bottom bar to delete or edit it. A deletion posts
 * SupplyDemandRefreshBus, and this screen reloads its detail whenever that event arrives.
 */
package com.example.zxwfz.ui.activity.equipment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.example.zxwfz.utlis.CheckLoginDialog;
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

public class EquipmentSupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_details_type)
    TextView mTvDetailsType;
    @BindView(R.id.id_tv_price)
    TextView mTvPrice;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_old_new)
    TextView mTvOldNew;
    @BindView(R.id.id_tv_manufacturer)
    TextView mTvManufacturer;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mLlDetailBottomSupplyDemand;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;

    /**
     * Read from the intent extra "equipmentSupplyId" in initView and sent as the only parameter of
     * the detail request.
     */
    String equipmentSupplyId = "";
    /**
     * Stays null until a detail response with code "000" arrives; every click handler that reads
     * it checks for null first.
     */
    private EquipmentSupplyDemandDetailsBean.DataBean entity;
    private PopupWindow popupWindow;
    private View viewMore;
    /**
     * Banner item URLs, shared by setBannerAdapter for the banner and setOnItemClickListener for
     * the preview, so a banner position indexes straight into this array.
     */
    private String split[];
    TextView mTvMoreCollection;

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_details;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Nothing is checked here, so a missing extra reaches the request as a null map value.
        equipmentSupplyId = getIntent().getStringExtra("equipmentSupplyId");

        loadData();
    }

    /**
     * Requests the detail with a GET and an optional bearer header, then fills the screen. A
     * failed request is only logged, and any response code other than "000" leaves the screen as
     * it was.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", equipmentSupplyId);
        LogUtils.i(map.toString());
        // With no network it only shows a toast and returns, so nothing on screen is filled.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so a guest still gets the
        // detail.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        EquipmentSupplyDemandDetailsBean bean = JSON.parseObject(response, EquipmentSupplyDemandDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            entity = bean.getData();
                            String pic = entity.getPic();
                            String videoUrl = entity.getVideoUrl();
                            // With a video and pics "a.jpg,b.jpg", pic becomes
                            // "v.mp4,a.jpg,b.jpg", so position 0 is the video and the pictures
                            // follow. With only a video, pic is just the video URL.
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                // the video is shown as the first banner item
                                pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
                                // The video URL is handed to the application's proxy here, before
                                // the banner adapter is built.
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }
                            // The banner starts hidden and is shown only by setBannerAdapter after
                            // a non-empty split. A listing with no pic and no video therefore
                            // keeps it hidden.
                            mBannerViewSupplyDemand.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(pic)) {
                                split = pic.split(",");
                                setBannerAdapter();
                            }
                            // This runs even when there is no media, because the text fields
                            // depend only on entity.
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * Writes entity into the text views. Type "9" gets the supply label and any other value, null
     * included, gets the purchase label. An empty total price shows a negotiable-price text in its
     * place.
     */
    private void setSupplySeekDetails() {
        if ("9".equals(entity.getEquipmentSupplyType())) {
            mTvDetailsTitle.setText(entity.getTitle());
            mTvDetailsType.setText("供应");
        } else {
            mTvDetailsType.setText("采购");
            mTvDetailsTitle.setText(entity.getTitle());
        }
        if (StringUtils.isEmpty(entity.getTotalPrice())) {
            mTvPrice.setText("价　　格：" + "电议" + "元/台");
        } else {
            mTvPrice.setText("价　　格：" + entity.getTotalPrice() + "元/台");
        }
        mTvAddress.setText("所在地区：" + entity.getDistrict());

        mTvOldNew.setText("新旧程度：" + entity.getOldAndNewDegree());
        mTvManufacturer.setText("生产厂家：" + entity.getManufacturer());
        // updateTime is formatted as a year-month-day date by DateUtils.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        // This first shows whatever phone value the detail response carries. getShelterContact
        // later overwrites it once the server grants the number.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());

        // The bottom bar with delete and edit appears only when the listing's userId equals the
        // userId stored in SPUtils. A guest's stored default "" matches no real id. A null userId
        // in the response would throw here.
        if (entity.getUserId().equals(SPUtils.get(mActivity, "userId", ""))) {
            mLlDetailBottomSupplyDemand.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottomSupplyDemand.setVisibility(View.GONE);
        }

        // This reads mTvMoreCollection, so it depends on initTitle having already run
        // setMorePopupWindow.
        if (entity.isCollect()) {
            mTvMoreCollection.setText("已收藏");
        } else {
            mTvMoreCollection.setText("收藏");
        }
    }

    private void setBannerAdapter() {
        try {
            // split can be empty even after the non-empty check in loadData. For example,
            // ",".split(",") yields an array of length zero, and this branch then keeps the banner
            // hidden.
            if (split.length > 0) {
                ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                // Sets how long the banner takes to slide between items, in milliseconds; it does
                // not set how long an item stays on screen.
                mBannerViewSupplyDemand.setScrollDuration(3000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                mBannerViewSupplyDemand.setOnItemClickListener((view, position) -> {
                    setOnItemClickListener(position);
                });
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image preview at the tapped position with the full URL list, the video URL
     * included. Tapping item 2 of "v.mp4,a.jpg,b.jpg" opens the preview on b.jpg.
     */
    private void setOnItemClickListener(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // The back image and the second right image both send clicks to this activity's onClick,
        // which tells them apart by view id.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设备详情")
                .setRightImageRes2(R.mipmap.icon_more)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
        // Building the popup here makes mTvMoreCollection ready before any detail response tries
        // to set its text.
        setMorePopupWindow();
    }

    /**
     * Sizes the menu from the screen. On a 1080×1920 display it is 216 px wide (width / 5) and 320
     * px tall (height / 6), and it slides down from −320 to 0 over 500 ms. The PopupWindow is
     * built only once, but the animation and click listeners are reattached on every call.
     */
    private void setMorePopupWindow() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight() / 6;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, -height, 0.0f);
        animation.setDuration(500);
        if (popupWindow == null) {
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            mTvMoreCollection = viewMore.findViewById(R.id.id_tv_more_collection);
            popupWindow = new PopupWindow(viewMore, width / 5, height);
            // A transparent background drawable, together with being outside-touchable and
            // focusable, lets a tap outside close the menu.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            viewMore.setFocusableInTouchMode(true);
        }

        viewMore.setAnimation(animation);
        viewMore.startAnimation(animation);
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(view -> {
            // Sharing needs the share fields from entity, so before the load it does nothing, and
            // the menu stays open.
            if (entity == null) return;
            share();
            popupWindow.dismiss();
        });

        viewMore.findViewById(R.id.id_tv_customer_service).setOnClickListener(view -> {
            // Customer service is the only menu action that does not need entity.
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            popupWindow.dismiss();
        });

        // The collect action requires a login. It reads entity, which stays null until the detail
        // load succeeds, so tapping before then does nothing.
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(view -> {
            if (entity == null) return;
            // When the user is not logged in, CheckLoginDialog handles the prompt and the tap ends
            // here.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了收藏看信息。")) return;
            // An item already collected goes through a confirm dialog before cancelling, while
            // collecting happens at once.
            if (entity.isCollect()) {
                cancelCollection();
            } else {
                collection(false);
            }
            popupWindow.dismiss();
        });

        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(view -> {
            if (entity == null) return;
            Bundle bundle = new Bundle();
            // The report screen gets the id from entity rather than from equipmentSupplyId.
            bundle.putString("equipmentSupplyId", entity.getId());
            UiManager.startActivity(this, EquipmentSupplyDemandReportActivity.class, bundle);
            popupWindow.dismiss();
        });
    }

    /**
     * Asks before uncollecting. Only the confirm button calls collection(true); the other button
     * just closes the dialog.
     */
    private void cancelCollection() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    /**
     * b picks the endpoint: true posts to the cancel URL, false to the add URL. On a "000"
     * response it flips entity's collect flag and the menu label locally instead of reloading the
     * detail. Because of that, two requests that both succeed would leave the flag flipped twice.
     */
    private void collection(boolean b) {
        String httpUrl = b ? InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/cancel") : InterfaceUrl.getInterfaceUrl("/equipmentSupply/collect/add");
        Map<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", entity.getId());

        // The network check comes after entity.getId() has already been read, so entity must be
        // non-null before calling.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(httpUrl)
                .params(map)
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
                            // The toast shows the server's own message.
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            entity.setCollect(!entity.isCollect());
                            if (entity.isCollect()) {
                                mTvMoreCollection.setText("已收藏");
                            } else {
                                mTvMoreCollection.setText("收藏");
                            }
                        }
                    }
                });
    }

    /**
     * Opens the share screen. The title is prefixed with a supply or purchase tag using the same
     * "9" test as the type label.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("9".equals(entity.getEquipmentSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }

        bundle.putString("shareType", "1");
        // These static fields on WXCallBack are set before the share screen starts, so the WeChat
        // callback can see which listing and module the share came from.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "11";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Each case first drops rapid repeat taps with NoDoubleClickUtils, and then returns without
     * action until entity has loaded.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_ll_supply_demand_close, R.id.id_ll_supply_demand_edit, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Revealing the contact needs a login; when the user is not logged in the dialog
                // utility handles the prompt and nothing is requested.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) return;

                // The contact reveal is skipped until the detail has loaded, as are the close,
                // edit and phone cases.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            //关闭供应求购
            case R.id.id_ll_supply_demand_close:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) return;
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条供求信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                // The dialog is dismissed before the removal request starts. The screen closes
                // only when the server answers "000".
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    supplyDemandClose();
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
            //编辑供应求购
            case R.id.id_ll_supply_demand_edit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) return;
                supplyDemandEdit();
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) return;
                // This dials whatever userPhone entity holds, which is the number from the detail
                // or the one revealed by getShelterContact.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }

    /**
     * Posts the listing id as "ids" to the remove endpoint. On "000" it shows the server message,
     * closes this screen and posts SupplyDemandRefreshBus for any subscribers.
     */
    private void supplyDemandClose() {
        Map<String, String> map = new HashMap<>();
        map.put("ids", entity.getId() + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/remove"))
                .params(map)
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
     * Passes the whole entity as a Serializable extra, so the edit screen gets the fields already
     * loaded here and not a fresh copy from the server.
     */
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        UiManager.startActivity(mActivity, EquipmentSupplyDemandModificationActivity.class, bundle);
    }

    /**
     * Asks the server for the listing owner's phone number, sending the listing id and the stored
     * userId. Success reveals the contact row and hides the cover image. Any other code passes the
     * entity and the response to SetViewPermissionDialogUtils to decide what to show.
     */
    private void getShelterContact() {
        Map<String, String> map = new HashMap<>();
        map.put("equipmentSupplyId", entity.getId());
        // The stored userId defaults to "" when none is saved.
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/getUserPhone"))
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
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            // Storing the number back into entity makes the phone button dial the
                            // revealed number.
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setEquipmentDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;
            // Clicks from the second right title image open or close the more menu.
            case R.id.title_right_imageview2:
                more(view);
                break;
        }
    }

    /**
     * Toggles the menu just under the anchor, offset by 1 px vertically. It relies on initTitle
     * having created popupWindow.
     */
    private void more(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, 0, 1);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Runs on the main thread for every SupplyDemandRefreshBus posted while this activity is
     * registered, and repeats the full detail load so the banner and fields show the current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        loadData();
    }
}
